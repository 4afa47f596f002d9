package com.welmeren.winthor.framework.commons.errors;

/**
 * Classe genérica para repassar Exceções do tipo {@link com.welmeren.winthor.framework.commons.errors.WelmerenError
 * WelmerenError}
 */
public class WelmerenException extends RuntimeException {

    /**
     * Carries both the response body and its status; DefaultExceptionAdvisor returns them as the
     * HTTP response.
     */
    private final WelmerenError error;
    /**
     * Not checked here; HttpStatus.valueOf in the advisor throws for a code it does not define.
     */
    private final int httpStatusCode;

    /**
     * @param code código do erro
     * @param message mensagem de erro
     * @param detailedMessage mensagem detalhada do erro
     * @param httpStatusCode HTTP Status-Code para ser usado no response
     */
    public WelmerenException(final String code, final String message, final String detailedMessage, final int httpStatusCode) {
        this(new WelmerenError.Builder(code, message, detailedMessage).build(), httpStatusCode);
    }

    /**
     * @param error objeto {@linkplain com.welmeren.winthor.framework.commons.errors.WelmerenError WelmerenError}
     * @param httpStatusCode HTTP Status-Code para ser usado no response
     */
    public WelmerenException(final WelmerenError error, final int httpStatusCode) {
        // The Throwable message is the error's formatted text, so getMessage and logs show that
        // text.
        super(error.getFormattedMessage());
        this.error = error;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * @param error objeto {@linkplain com.welmeren.winthor.framework.commons.errors.WelmerenError WelmerenError}
     * @param cause {@link java.lang.Throwable Throwable}
     * @param httpStatusCode HTTP Status-Code para ser usado no response
     */
    public WelmerenException(final WelmerenError error, final Throwable cause, final int httpStatusCode) {
        super(error.getFormattedMessage(), cause);
        this.error = error;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Get error.
     */
    public WelmerenError getError() {
        return error;
    }

    /**
     * Get HTTP Status-Code.
     */
    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
