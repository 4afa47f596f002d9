package com.welmeren.winthor.framework.commons.pagination;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

/**
 * Provê funções utilitárias para a paginação de dados
 * 
 *
 */
public final class PagerUtils {

    private PagerUtils() {

    }

    /**
     * Cria uma requisição de paginação
     * 
     * @param page página atual
     * @param size tamanho da página atual
     * @return PagerRequest
     */
    public static PagerRequest pagerRequest(final int page, final int size) {
        // Page is zero-based: page 2, size 10 gives start 21 and length 30. A large page*size
        // overflows int.
        int start = ((page * size) + 1);
        int length = (page * size) + size;
        return new PagerRequest(start, length);
    }

    /**
     * Cria o objeto Pageable
     * 
     * @param page página atual
     * @param size tamanho da página atual
     * @return {@code PageRequest}
     */
    public static Pageable pageable(final int page, final int size) {
        // Spring rejects a negative page or a size below 1.
        return new PageRequest(page, size);
    }
}
