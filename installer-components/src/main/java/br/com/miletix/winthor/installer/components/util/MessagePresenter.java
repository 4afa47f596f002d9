/*
 * Shows a message in the installer's process panel, with the severity taken from the second
 * argument.
 */
package br.com.miletix.winthor.installer.components.util;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

public class MessagePresenter {

    /**
     * args must hold at least two entries, the message first and the type second. The match is
     * exact and case-sensitive, so any type other than WARN or ERROR, lowercase spellings
     * included, becomes a plain notification.
     */
    public void run(AbstractUIProcessHandler handler, String[] args) {
        String message = args[0];
        String type = args[1];
        switch(type){
            case "WARN":
                handler.emitWarning("Alerta!", message);
                break;
            case "ERROR":
                handler.emitError("Erro!", message);
                break;
            case "NOTIFY":
            default:
                handler.emitNotification(message);
                break;
        }
    }

}
