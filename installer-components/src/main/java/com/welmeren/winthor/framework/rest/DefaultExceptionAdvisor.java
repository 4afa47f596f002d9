package com.welmeren.winthor.framework.rest;

import com.welmeren.winthor.framework.commons.errors.WelmerenError;
import com.welmeren.winthor.framework.commons.errors.WelmerenException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Gerencia Exceções padrão do Winthor entre os Resources.
 *
 */
public abstract class DefaultExceptionAdvisor {

    protected DefaultExceptionAdvisor() {
    }

    /**
     * {@linkplain java.lang.RuntimeException RuntimeException} handler
     *
     * @param rte {@linkplain java.lang.RuntimeException RuntimeException}
     * @return {@link com.welmeren.winthor.framework.commons.errors.WelmerenError WelmerenError}
     */
    @ResponseBody
    @ExceptionHandler(value = { RuntimeException.class })
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public WelmerenError runtime(final RuntimeException rte) {
        // Spring picks the handler with the closest exception type. WelmerenException goes to its own
        // handler, and other runtime exceptions come here with 400. UmbrellaException lands here
        // too, so its status and error list are not used.
        return new WelmerenError.Builder("UNK-ERR", "Erro de Requisição", rte.getMessage()).build();
    }

    /**
     * {@linkplain java.lang.Exception Exception} handler
     *
     * @param exception {@linkplain java.lang.Exception Exception}
     * @return {@link com.welmeren.winthor.framework.commons.errors.WelmerenError WelmerenError}
     */
    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public WelmerenError exception(final Exception exception) {
        // The exception message reaches the client as the detailed message, and may be null.
        return new WelmerenError.Builder("UNK-ERR", "Erro interno do Servidor", exception.getMessage()).build();
    }

    /**
     * {@linkplain com.welmeren.winthor.framework.commons.errors.WelmerenException WelmerenException} handler
     *
     * @param exception {@linkplain com.welmeren.winthor.framework.commons.errors.WelmerenException WelmerenException}
     *        exception
     * @return {@link com.welmeren.winthor.framework.commons.errors.WelmerenError WelmerenError}
     */
    @ResponseBody
    @ExceptionHandler(value = { WelmerenException.class })
    public ResponseEntity<WelmerenError> winthorException(final WelmerenException exception) {
        // Status comes from the exception itself; an undefined code makes HttpStatus.valueOf
        // throw.
        return new ResponseEntity<>(exception.getError(), HttpStatus.valueOf(exception.getHttpStatusCode()));
    }
}
