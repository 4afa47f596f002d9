/*
 * Base for the installer's panel validators, holding one message that serves as both the error
 * text and the warning text.
 */
package br.com.miletix.winthor.installer.components.validator;

import com.izforge.izpack.api.installer.DataValidator;

abstract class AbstractDataValidator implements DataValidator {
    
    /**
     * Subclasses set this only on failure or warning paths and never clear it. After an OK result
     * it still holds the last earlier message, or null if there was none.
     */
    private String mensagem;
    
    void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public String getErrorMessageId() {
        return mensagem;
    }
    
    @Override
    public String getWarningMessageId() {
        return mensagem;
    }

    @Override
    public boolean getDefaultAnswer() {
        return true;
    }

    public String getMensagem() {
        return mensagem;
    }

}
