/*
 * Immutable error body holding a code, a message and a detailed message. The private constructor
 * means instances come only from the nested Builder, whose constructor takes all three values at
 * once. Jackson picks up the three getters, while getFormattedMessage is kept out of the JSON by
 * JsonIgnore and only joins the fields into one line.
 */
package com.welmeren.winthor.framework.commons.errors;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Corpo de erro retornado pelos Resources do WinThor
 */
public class WelmerenError {

    private final String code;
    private final String message;
    private final String detailedMessage;

    private WelmerenError(final Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.detailedMessage = builder.detailedMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    /**
     * Código, mensagem e mensagem detalhada em uma linha.
     */
    @JsonIgnore
    public String getFormattedMessage() {
        // Example: code "E1", message "Falha" and a null detail give "[E1] Falha - null", because
        // %s prints null as the text null.
        return String.format("[%s] %s - %s", code, message, detailedMessage);
    }

    /**
     * Keeps the three values it was given. Each build call makes a new WelmerenError with those
     * same fields.
     */
    public static class Builder {
        private final String code;
        private final String message;
        private final String detailedMessage;

        public Builder(final String code, final String message, final String detailedMessage) {
            this.code = code;
            this.message = message;
            this.detailedMessage = detailedMessage;
        }

        public WelmerenError build() {
            return new WelmerenError(this);
        }
    }
}
