/*
 * Finds a working Oracle connection style. factory tries the service-name factory and then the SID
 * factory, and returns the first whose getUrl connects. Each createUrl writes IS_SID into the
 * shared DataLoader, so the flag ends up matching the last factory tried. tnsValidate probes TNS
 * alias mode and turns known driver errors into messages for the user.
 */
package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ConnectionUrlBuilder {

	private ConnectionUrlBuilder() {
	}

	public static String valueOf(DataLoader dataLoader) throws Exception {
		return factory(dataLoader).getUrl();
	}

	public static void tnsValidate(DataLoader dataLoader) throws Exception {
		try {
			final OracleTnsConnectionFactory oracleTnsConnectionFactory = new OracleTnsConnectionFactory(dataLoader);

			oracleTnsConnectionFactory.getUrl();

		} catch (final Exception ex) {
			// Errors are matched by a substring of the driver's message, and any other error is
			// wrapped with that message appended.
			if (ex.getMessage().contains("could not resolve the connect identifier")) {
				throw new Exception("Falha ao configurar conexão com o ALIAS informado.");

			} else if (ex.getMessage().contains("invalid username/password")) {
				throw new Exception("Usuário e/ou senha do banco de dados inválido(s).");

			} else {
				throw new Exception(
						"Erro na configuração dos dados do TNS. Detalhes técnicos: " + ex.getMessage());
			}
		}

	}

	public static ConnectionFactory factory(DataLoader dataLoader) throws Exception {
		final Iterator<ConnectionFactory> iterator = factories(dataLoader).iterator();

		while (iterator.hasNext()) {
			try {
				final ConnectionFactory factory = iterator.next();
				factory.getUrl();
				return factory;
			} catch (final Exception ex) {

				// Earlier failures are dropped so the next style can be tried, and only the last
				// factory's exception reaches the caller.
				if (!iterator.hasNext()) {
					throw ex;
				}
			}
		}

		// Reached only when the factory list is empty.
		throw new IllegalArgumentException(
				"Não foi possível conectar ao banco de dados, verifique os dados de conexão");
	}

	private static List<ConnectionFactory> factories(DataLoader dataLoader) {
		final List<ConnectionFactory> factories = new LinkedList<>();
		factories.add(new OracleServiceNameConnectionFactory(dataLoader));
		factories.add(new OracleSidConnectionFactory(dataLoader));
		return factories;
	}

}
