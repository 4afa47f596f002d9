/*
 * Stores the installation server's host and HTTP port as the IPMOBILE and PORTAMOBILE parameters,
 * reading both from the installer's data loader. Errors are logged and shown through the handler
 * instead of being rethrown.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServidorInstalacaoWritter {

    private static final Logger LOG = LoggerFactory.getLogger(ServidorInstalacaoWritter.class);

    public void run(AbstractUIProcessHandler handler,
                    String[] args) {
        try {
            LOG.info("Iniciando processamento de Servidor Instalação");
            TempVariables tempVar = TempVariables.getInstance();

            String serverURL = tempVar.getDataLoader().getValue(Variavel.SERVER_HOST);
            String serverPort = tempVar.getDataLoader().getValue(Variavel.HTTP);

            LOG.info("Servidor: '{}':'{}'", serverURL, serverPort);

            ParamDAO dao = new ParamDAO(tempVar.getDataLoader());
            // Each save opens its own connection; if the second save fails, IPMOBILE stays written
            // while PORTAMOBILE keeps its old value.
            dao.salvarParametro("IPMOBILE", serverURL);
            dao.salvarParametro("PORTAMOBILE", serverPort);

            LOG.info("Servidor de instalação salvo com sucesso!");

        } catch (Exception ex) {
            LOG.error("Falha ao atualizar parâmetro do servidor de instalação...", ex);
            handler.emitError("Falha ao atualizar parâmetro do servidor de instalação", ex.getMessage());
        }
    }

}
