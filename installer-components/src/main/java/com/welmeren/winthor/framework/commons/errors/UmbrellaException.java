package com.welmeren.winthor.framework.commons.errors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Exception principal da aplicação
 * 
 *
 */
public class UmbrellaException extends RuntimeException {
	private static final long serialVersionUID = 1L;

    /**
     * HTTP Status-Code 400: Bad Request.
     */
    private static final int     BAD_REQUEST = 400;

    /**
     * Never null through the constructors without a list, which store an empty one. The list
     * constructors store the given list as is, and a null there makes getErros throw.
     */
    private final List<String> erros;

    /**
     * Defaults to 400 when a constructor takes no status; no range check is made.
     */
    private final int          statusCode;

    public UmbrellaException() {
        this(BAD_REQUEST);
    }

    /**
     * @param statusCode int
     */
    public UmbrellaException(final int statusCode) {
        // Message stays null, so ErroMapper passes a null title.
        super();
        this.erros = Collections.emptyList();
        this.statusCode = statusCode;
    }

    /**
     * @param message String
     * @param cause Throwable
     */
    public UmbrellaException(String message, Throwable cause) {
        this(message, cause, BAD_REQUEST);
    }

    /**
     * @param message String
     * @param cause Throwable
     * @param statusCode int
     */
    public UmbrellaException(String message, Throwable cause, final int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
        this.erros = Collections.emptyList();

    }

    /**
     * @param message String
     * @param cause Throwable
     * @param erros list
     */
    public UmbrellaException(String message, Throwable cause, List<String> erros) {
        this(message, cause, erros, BAD_REQUEST);
    }

    /**
     * @param message String
     * @param cause Throwable
     * @param erros list
     * @param statusCode int
     */
    public UmbrellaException(String message, Throwable cause, List<String> erros, final int statusCode) {
        super(message, cause);
        this.erros = erros;
        this.statusCode = statusCode;
    }

    /**
     * @param message String
     */
    public UmbrellaException(String message) {
        this(message, BAD_REQUEST);
    }

    /**
     * @param message String
     * @param statusCode int
     */
    public UmbrellaException(String message, final int statusCode) {
        super(message);
        this.erros = Collections.emptyList();
        this.statusCode = statusCode;
    }

    /**
     * @param message message
     * @param erros list
     */
    public UmbrellaException(String message, List<String> erros) {
        this(message, erros, BAD_REQUEST);
    }

    /**
     * @param message String
     * @param erros list
     * @param statusCode int
     */
    public UmbrellaException(String message, List<String> erros, final int statusCode) {
        super(message);
        this.erros = erros;
        this.statusCode = statusCode;
    }

    /**
     * @param message String
     * @param erro String
     */
    public UmbrellaException(String message, String erro) {
        this(message, erro, BAD_REQUEST);
    }

    /**
     * @param message String
     * @param erro String
     * @param statusCode int
     */
    public UmbrellaException(String message, String erro, final int statusCode) {
        super(message);
        // Fixed-size list of exactly one entry; a null erro becomes a null entry, not an empty
        // list.
        this.erros = Arrays.asList(erro);
        this.statusCode = statusCode;
    }

    /**
     * @param cause Throwable
     */
    public UmbrellaException(Throwable cause) {
        this(cause, BAD_REQUEST);
    }

    /**
     * @param cause Throwable
     * @param statusCode int
     */
    public UmbrellaException(Throwable cause, final int statusCode) {
        // Throwable then uses cause.toString() as the message when the cause is not null.
        super(cause);
        this.erros = Collections.emptyList();
        this.statusCode = statusCode;
    }

    /**
     * @param cause Throwable
     * @param erros list
     */
    public UmbrellaException(Throwable cause, List<String> erros) {
        this(cause, erros, BAD_REQUEST);
    }

    /**
     * @param cause Throwable
     * @param erros list
     * @param statusCode int
     */
    public UmbrellaException(Throwable cause, List<String> erros, final int statusCode) {
        super(cause);
        this.erros = erros;
        this.statusCode = statusCode;
    }

    public List<String> getErros() {
        // Read-only view over the stored list, not a copy; changes the creator makes to that list
        // still show.
        return Collections.unmodifiableList(this.erros);
    }

    /**
     * @see #statusCode
     */
    public int getStatusCode() {
        return this.statusCode;
    }
	
}
