package com.welmeren.winthor.framework.rest.mappers;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Interface funcional para ser usada na conversão de um
 * valueEntity para value para encaminhamento ao front-end.
 *
 * @param <T> Tipo do valueEntity de origem.
 * @param <D>  Tipo de saída da operação.
 */
@FunctionalInterface
public interface Transform<T, D> {
    /**
     * Acão da interface. Realiza a conversão do valueEntity recebido e retorna novo
     * valueEntity convertido.
     *
     * @param value
     *            valueEntity a ser convertido
     * @return valueEntity convertido
     */
    D parse(T value);

    /**
     * Acão da interface para um Optional. Realiza a conversão do valueEntity recebido e retorna novo
     * valueEntity convertido.
     *
     * @param optional
     *            Optional com o valueEntity a ser convertido
     * @return valueEntity convertido, ou null se o Optional for nulo ou vazio
     */
    default D parse(final Optional<T> optional) {

    	// A null or empty Optional gives null instead of an exception.
    	if (optional != null && optional.isPresent()) {
    		return parse(optional.get());
    	}
    	return null;
    }

    /**
     * Acão da interface para uma lista. Realiza a conversão de cada valueEntity da lista e retorna
     * nova lista convertida.
     *
     * @param list
     *            lista de valueEntity a ser convertida
     * @return lista de valueEntity convertida
     */
    default List<D> list(final List<? extends T> list) {

    	// The list itself must not be null. Element order is kept, and null elements are passed to
    	// parse unchanged.
    	return list.stream().map(this::parse).collect(Collectors.toList());
    }
}
