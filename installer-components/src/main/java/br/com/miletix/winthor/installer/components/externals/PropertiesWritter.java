/*
 * Installer process step that applies the configured replacements to every file path passed in
 * args, in order, logging progress to the handler.
 */
package br.com.miletix.winthor.installer.components.externals;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

import java.io.IOException;

import org.apache.commons.configuration.ConfigurationException;

public class PropertiesWritter {

    public void run(AbstractUIProcessHandler handler,
                    String[] args) {
        handler.logOutput("Iniciando processamento de configurações do WinThor...", false);
        try {
            // One Replacers is built per run, so choices it makes at construction, such as
            // skipping the service credentials, hold for all files.
            Replacers replacers = new Replacers();
            for (String fileName : args) {
                this.replace(handler, replacers, fileName);
            }
            handler.logOutput("Processamento de configurações finalizado...", false);

        } catch (Exception ex) {
            // The first failing file ends the loop; later files are left untouched and the error
            // is shown by the handler.
            handler.emitError("Falha ao configurar arquivos do WinThor", ex.getMessage());
        }
    }

    private void replace(AbstractUIProcessHandler handler, Replacers replacers, String fileName) throws ConfigurationException, IOException {
        handler.logOutput("Carregando o arquivo " + fileName, false);
        replacers.replace(fileName);
        handler.logOutput("Arquivo " + fileName + " configurado com sucesso!", false);
    }
}
