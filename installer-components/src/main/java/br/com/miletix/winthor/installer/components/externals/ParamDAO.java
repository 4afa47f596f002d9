/*
 * Reads and updates rows of the PCPARAMFILIAL table, where NOME identifies the parameter and VALOR
 * holds its value. Each call opens a fresh connection from the data loader's settings, choosing an
 * Oracle TNS factory or a URL-built one, and closes it through try-with-resources. A read failure
 * and a missing row surface as different unchecked exceptions, while every update failure becomes
 * ParamUpdateException.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.connection.ConnectionUrlBuilder;
import br.com.miletix.winthor.installer.components.connection.OracleTnsConnectionFactory;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.DatabaseException;
import br.com.miletix.winthor.installer.components.shared.ParamReadException;
import br.com.miletix.winthor.installer.components.shared.ParamUpdateException;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamDAO {

    private static final Logger LOG = LoggerFactory.getLogger(ParamDAO.class);

    /**
     * LIKE lets a name containing % or _ act as a pattern; only the first returned row is read.
     */
    private static final String PARAMSQL = "SELECT * FROM PCPARAMFILIAL WHERE NOME LIKE ?";
    private static final String PARAMUPDATESQL = "UPDATE PCPARAMFILIAL SET VALOR=? WHERE NOME=?";

    private final DataLoader dataLoader;

    public ParamDAO(DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    public String obterParametro(String parametro) {
        LOG.info("Buscando o parâmetro '{}' na 132", parametro);

        try (Connection connection = this.getConnection();
             PreparedStatement statement = connection.prepareStatement(PARAMSQL)) {

            statement.setString(1, parametro);

            try (ResultSet resultSet = statement.executeQuery()) {
                if (resultSet.next()) {
                    return resultSet.getString("VALOR");
                }
            }

        } catch (Exception ex) {
            // Any connection, SQL or read error is replaced by a DatabaseException built from the
            // loader, without the original exception.
            throw new DatabaseException(this.dataLoader);
        }

        // Reached only when the query returned no rows.
        throw new ParamReadException(parametro, null);
    }

    public void salvarParametro(String parametro, String valor) {
        LOG.info("Atualizando o parâmetro '{}' para o valor '{}'", parametro, valor);

        try (final Connection connection = this.getConnection();
             final PreparedStatement updateParam = connection.prepareStatement(PARAMUPDATESQL)) {

            updateParam.setString(1, valor);
            updateParam.setString(2, parametro);

            // The row count is not checked, so a NOME with no row completes without error.
            updateParam.executeUpdate();

        } catch (Exception ex) {
            throw new ParamUpdateException(parametro, ex);
        }
    }

    private Connection getConnection() throws Exception {
        if (isTNS()) {
            OracleTnsConnectionFactory oracleTnsConnectionFactory = new OracleTnsConnectionFactory(this.dataLoader);
            return oracleTnsConnectionFactory.createConnection();

        } else {
            return ConnectionUrlBuilder.factory(this.dataLoader).createConnection();
        }
    }

    private boolean isTNS() {
        String tns = this.dataLoader.getDirectValue(Variavel.IS_TNS);
        // Only the exact lowercase "true" selects TNS; null or "TRUE" falls back to the URL
        // builder.
        return StringUtils.equals(tns, "true");
    }

}
