/*
 * Holds an error title and a list of detail messages, the error model shown in the Swagger docs.
 * The constructors chain from no arguments down to the two-argument form, so a default instance
 * has an empty title and a new empty list.
 */
package com.welmeren.winthor.framework.commons.errors;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Representação da entidade de erros
 * 
 *
 */
@ApiModel(description="Objeto de representação de erros do WinThor")
public class FormatedError {
	private String mensagem;
	private List<String> erros;

	public FormatedError() {
		this("");
	}

	public FormatedError(String mensagem) {
		this(mensagem, new ArrayList<String>());
	}

	/**
	 * The list is stored as passed, so a null list stays null and later changes to it show through
	 * getErros.
	 */
	public FormatedError(String mensagem, List<String> erros) {
		this.mensagem = mensagem;
		this.erros = erros;
	}

	@ApiModelProperty( value = "Título do Erro")
	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String msg) {
		this.mensagem = msg;
	}

	@ApiModelProperty( value = "Conjunto de mensagens de erro")
	public List<String> getErros() {
		return erros;
	}

	public void setErros(List<String> erros) {
		this.erros = erros; 
	}

	@Override
	public String toString() {
		// Only the title is printed; the detail list is left out.
		return "Erro: " + mensagem;
	}
}
