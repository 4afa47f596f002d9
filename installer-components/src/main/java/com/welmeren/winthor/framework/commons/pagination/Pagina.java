/*
 * Extends Spring Data's PageImpl to shape a page for Jackson: content is written as items, hasNext
 * as hasNext, and each other page getter overridden here is hidden with JsonIgnore. The three
 * constructors differ in where hasNext comes from, either PageImpl's own result from the given
 * total or a flag the caller supplies. start is held alongside the page but never serialized.
 */
package com.welmeren.winthor.framework.commons.pagination;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Representa o objeto de paginação
 * 
 *
 * @param <T> Tipo do objeto paginado
 */
public class Pagina<T> extends PageImpl<T> {

    private static final long serialVersionUID = -6405936942759448574L;

    private long              start;
    /**
     * Taken from the totals, or from the caller in the boolean constructor.
     */
    private boolean           hasNext;

    public Pagina(List<T> content, Pageable pageable, final long totalElements, final long start) {
        super(content, pageable, totalElements);
        this.start = start;
        // Read after the super constructor has run, so it uses PageImpl's answer for this content,
        // pageable and total.
        this.hasNext = super.hasNext();
    }

    public Pagina(List<T> content, Pageable pageable, long total) {
        super(content, pageable, total);
        // Without an explicit start this constructor and the boolean one store 0.
        this.start = 0;
        this.hasNext = super.hasNext();
    }

    public Pagina(List<T> content, Pageable pageable, boolean hasNext) {
        // The total is passed as 0 and hasNext is taken from the argument instead of
        // super.hasNext(), so a page can be built without counting all rows.
        super(content, pageable, 0);
        this.start = 0;
        this.hasNext = hasNext;
    }

    @JsonIgnore
    public long getStart() {
        return this.start;
    }

    @JsonIgnore
    @Override
    public int getTotalPages() {
        return super.getTotalPages();
    }

    @JsonIgnore
    @Override
    public long getTotalElements() {
        return super.getTotalElements();
    }

    @JsonProperty("hasNext")
    public boolean hasNext() {
        // Returns the stored flag rather than recomputing it, which is what lets the boolean
        // constructor's value reach the JSON.
        return this.hasNext;
    }

    @JsonIgnore
    @Override
    public boolean isLast() {
        return super.isLast();
    }

    @JsonIgnore
    @Override
    public int getNumber() {
        return super.getNumber();
    }

    @JsonIgnore
    @Override
    public int getSize() {
        return super.getSize();
    }

    @JsonIgnore
    @Override
    public int getNumberOfElements() {
        return super.getNumberOfElements();
    }

    @JsonProperty("items")
    @Override
    public List<T> getContent() {
        // Renamed to items in the JSON; the list itself is PageImpl's.
        return super.getContent();
    }

    @JsonIgnore
    @Override
    public Sort getSort() {
        return super.getSort();
    }

    @JsonIgnore
    @Override
    protected <S> List<S> getConvertedContent(Converter<? super T, ? extends S> converter) {
        return super.getConvertedContent(converter);
    }
}
