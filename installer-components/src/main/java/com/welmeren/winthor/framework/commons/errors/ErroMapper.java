package com.welmeren.winthor.framework.commons.errors;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.validation.FieldError;

/**
 * Realiza o mapeamento de exceções e mensagens para FormatedError
 * 
 *
 */
public final class ErroMapper {
	

	/**
	 * 
	 * @param erro Throwable
	 * @param <T>
	 * @return FormatedError
	 */
	public <T extends Throwable> FormatedError erro(T erro) {
		// Overloads are chosen by static type, so an UmbrellaException held as a Throwable is sent
		// on to its own overload to keep its error list.
		if (erro instanceof UmbrellaException) {
			return erro((UmbrellaException) erro);
		}
		return erro(erro.getMessage(), Collections.emptyList());
	}


	/**
	 * 
	 * 
	 * @param erro UmbrellaException
	 * @param <T>
	 * @return FormatedError
	 */
	public <T extends UmbrellaException> FormatedError erro(T erro) {
		// Carries the exception's extra messages into the list; getErros gives a read-only view.
		return erro(erro.getMessage(), erro.getErros());
	}
	
	/**
	 * 
	 * @param mensagem String
	 * @param mensagens List<String>
	 * @return FormatedError
	 */
	public static FormatedError erro(String mensagem, List<String> mensagens) {
		return new FormatedError(mensagem, mensagens);
	}
	
	/**
	 * 
	 * @param erros List<FieldError>
	 * @param mensagem String
	 * @return FormatedError
	 */
	public static FormatedError erro(List<FieldError> erros, String mensagem) {
		// One entry per FieldError, in the list's order.
		List<String> errosAjustados = erros.stream()
				.map((erro) -> erro.getDefaultMessage())
				.collect(Collectors.toList());
		return new FormatedError(mensagem, errosAjustados);
	}
	

	public static FormatedError erro(String message) {
		return erro(message, Collections.emptyList());
	}
}
