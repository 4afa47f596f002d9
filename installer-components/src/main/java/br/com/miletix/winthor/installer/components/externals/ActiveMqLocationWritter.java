/*
 * Reads the server host and the message broker port from the installer's data loader, joins them
 * into a tcp URL and stores it as the URL_MENSAGEIRO parameter through ParamDAO. Any failure is
 * logged and reported to the installer handler instead of being thrown, so the install process
 * itself goes on.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActiveMqLocationWritter {

    private static final Logger LOG = LoggerFactory.getLogger(ActiveMqLocationWritter.class);

    public void run(AbstractUIProcessHandler handler,
                    String[] args) {
        try {
            LOG.info("Iniciando processamento do Message Broker");
            TempVariables tempVar = TempVariables.getInstance();

            String mqUrl = tempVar.getDataLoader().getValue(Variavel.SERVER_HOST);
            String mqPort = tempVar.getDataLoader().getValue(Variavel.MESSAGE_BROKER);

            final String mqServer = build(mqUrl, mqPort);
            LOG.info("Servidor: '{}'", mqServer);

            // The DAO opens its own connection for each call, built from the same data loader's
            // connection settings.
            ParamDAO dao = new ParamDAO(tempVar.getDataLoader());
            dao.salvarParametro("URL_MENSAGEIRO", mqServer);

            LOG.info("Servidor de mensageiro salvo com sucesso!");

        } catch (Exception ex) {
            LOG.error("Falha ao atualizar parâmetro do servidor mensageiro...", ex);
            handler.emitError("Falha ao atualizar parâmetro do servidor mensageiro", ex.getMessage());
        }
    }

    private String build(final String url, final String port) {
        return String.format("tcp://%s:%s", url, port);
    }

}
