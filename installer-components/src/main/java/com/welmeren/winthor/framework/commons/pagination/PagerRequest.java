/*
 * Carries the start index and length of a page request as a mutable bean, documented for Swagger.
 */
package com.welmeren.winthor.framework.commons.pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Representa a objeto de requisição de paginação
 * 
 *
 */
@ApiModel(description="Objeto de requisição de paginação")
public class PagerRequest {
    private int start;
    private int length;

    /**
     * Both fields stay 0 until set.
     */
    public PagerRequest() {
        super();
    }

    /**
     * PagerUtils.pagerRequest fills these as a 1-based start and an end index, so page 2 with size
     * 10 gives start 21 and length 30.
     */
    public PagerRequest(int start, int length) {
        super();
        this.start = start;
        this.length = length;
    }

    @ApiModelProperty( value = "Índice de início da paginação")

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @ApiModelProperty( value = "Quantidade de valores a serem paginados")

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
