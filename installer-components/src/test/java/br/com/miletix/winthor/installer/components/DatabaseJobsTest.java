/*
 * Runs the database-facing installer steps against a live database at localhost:3306, schema ORCL,
 * user wta: DatabaseDataValidator, the parameter writers through ParamDAO, DatabaseWriter and
 * TesteBancoOracle. Tests that write the WinThor properties JSON do so inside
 * Support.restoring(JSON, ...). The parameter test reads its rows first and writes them back in
 * finally. The writers read from the TempVariables singleton, so those tests set its DataLoader
 * before running them.
 */
package br.com.miletix.winthor.installer.components;

import static br.com.miletix.winthor.installer.components.Support.data;
import static br.com.miletix.winthor.installer.components.Support.handler;
import static br.com.miletix.winthor.installer.components.Support.restoring;
import static com.izforge.izpack.api.installer.DataValidator.Status.ERROR;
import static com.izforge.izpack.api.installer.DataValidator.Status.OK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winthor.installer.components.database.DatabaseWriter;
import br.com.miletix.winthor.installer.components.externals.ActiveMqLocationWritter;
import br.com.miletix.winthor.installer.components.externals.ParamDAO;
import br.com.miletix.winthor.installer.components.externals.ServidorInstalacaoWritter;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.util.EncriptadorUtils;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;
import br.com.miletix.winthor.installer.components.validator.DatabaseDataValidator;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.izforge.izpack.api.data.AutomatedInstallData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Against the Oracle stand-in (stubs/), over the MariaDB that stubs/start-mariadb.sh starts. */
class DatabaseJobsTest {

	/**
	 * Properties JSON that the validator and DatabaseWriter save; json() reads it back.
	 */
	static final Path JSON = Paths.get(WinthorDirUtils.winthorPropertiesPath());
	/**
	 * Parameter rows changed by the writers. They are read before and written back after, here and
	 * in InstallerIT.
	 */
	static final String[] ROWS = { "URL_MENSAGEIRO", "IPMOBILE", "PORTAMOBILE" };

	@TempDir
	Path tmp;

	/**
	 * Base connection data. extra holds name/value pairs applied after the defaults, so a later
	 * pair wins: database("dbpassword", "x") keeps everything but swaps the password. An odd
	 * number of arguments throws ArrayIndexOutOfBoundsException at extra[i + 1].
	 */
	static AutomatedInstallData database(String... extra) {
		AutomatedInstallData data = data("hostname", "localhost", "port", "3306", "sid", "ORCL", "dbusername", "wta",
				"dbpassword", "wta123", "loja", "L1", "empresa", "E1");
		for (int i = 0; i < extra.length; i += 2) {
			data.setVariable(extra[i], extra[i + 1]);
		}
		return data;
	}

	static JsonNode json() throws Exception {
		// Reads only element 0, so the tests expect the saved connection to be the first entry of
		// a JSON array.
		return new ObjectMapper().readTree(JSON.toFile()).get(0);
	}

	@Test
	void serviceNameConnectsAndSavesJson() throws Throwable {
		restoring(JSON, () -> {
			AutomatedInstallData data = database();
			assertEquals(OK, new DatabaseDataValidator().validateData(data));
			// Without isSID the URL takes the service-name form host:port/ORCL; compare the SID
			// form host:port:ORCL in testButtonConnects.
			assertEquals("jdbc:oracle:thin:@localhost:3306/ORCL", data.getVariable("dburl"));
			JsonNode json = json();
			assertEquals("oracle localhost 3306 ORCL", json.get("vendor").asText() + " " + json.get("hostname").asText()
					+ " " + json.get("port").asText() + " " + json.get("schema").asText());
			// The stored password must equal a fresh encryptAES of "wta123", which holds only if
			// the same input always encrypts to the same text.
			assertEquals(EncriptadorUtils.encryptAES("wta123"), json.get("dbpassword").asText());
			assertFalse(json.get("dbpassword").asText().contains("wta123"));
		});
	}

	@Test
	void failedTryLeavesNoSidFlag() throws Throwable {
		restoring(JSON, () -> {
			// First try with a wrong password must give ERROR; the second, with the right one,
			// must pass.
			AutomatedInstallData data = database("dbpassword", "x");
			assertEquals(ERROR, new DatabaseDataValidator().validateData(data));
			data.setVariable("dbpassword", "wta123");
			assertEquals(OK, new DatabaseDataValidator().validateData(data));
			// The later success must save extraParams without any sid key, so nothing from the
			// failed try is carried over.
			assertFalse(json().get("extraParams").has("sid"));
		});
	}

	@Test
	void tnsAliasConnectsOrExplains() throws Throwable {
		// tnsnames.ora in the temp dir defines alias ORCLTNS for the same host, port and service
		// name as the direct tests.
		Path tns = Files.writeString(tmp.resolve("tnsnames.ora"), "ORCLTNS =\n  (DESCRIPTION =\n    (ADDRESS = "
				+ "(PROTOCOL = TCP)(HOST = localhost)(PORT = 3306))\n    (CONNECT_DATA = (SERVICE_NAME = ORCL)))\n");
		restoring(JSON, () -> {
			String[] vars = { "isTNS", "true", "tnsnames", tns.toString(), "sid", "ORCLTNS" };
			DatabaseDataValidator validator = new DatabaseDataValidator();
			assertEquals(OK, validator.validateData(database(vars)));
			assertTrue(json().get("extraParams").get("tns").asBoolean());
			// tnslocation holds the directory that contains tnsnames.ora, not the file path.
			assertEquals(tmp.toString(), json().get("extraParams").get("tnslocation").asText());
			// Same TNS variables plus a wrong password: the error names the credentials.
			assertEquals(ERROR, validator.validateData(database(vars[0], vars[1], vars[2], vars[3], vars[4], vars[5], "dbpassword", "x")));
			assertEquals("Usuário e/ou senha do banco de dados inválido(s).", validator.getErrorMessageId());
			// vars[5] is the sid value; replacing ORCLTNS with an unknown alias gives the alias
			// error instead.
			assertEquals(ERROR, validator.validateData(database(vars[0], vars[1], vars[2], vars[3], vars[4], "NADA")));
			assertEquals("Falha ao configurar conexão com o ALIAS informado.", validator.getErrorMessageId());
		});
	}

	@Test
	void paramsAreReadAndWrittenByTheJobs() {
		DataLoader loader = new DataLoader(database("serverhost", "srv.local", "brokerport", "61617", "http", "8282"));
		ParamDAO dao = new ParamDAO(loader);
		String[] before = new String[ROWS.length];
		for (int i = 0; i < ROWS.length; i++) {
			// Saved so the finally block can write them back even when an assertion fails.
			before[i] = dao.obterParametro(ROWS[i]);
		}
		try {
			// Seeds IPMOBILE with a known value, so the later assertion proves
			// ServidorInstalacaoWritter overwrote it.
			dao.salvarParametro("IPMOBILE", "antes");
			assertEquals("antes", dao.obterParametro("IPMOBILE"));
			// The writers take their input from the TempVariables singleton, not from their
			// arguments, so the loader has to be set first. They run here with a null handler and
			// no arguments.
			TempVariables.getInstance().setDataLoader(loader);
			new ActiveMqLocationWritter().run(null, new String[0]);
			new ServidorInstalacaoWritter().run(null, new String[0]);
			assertEquals("tcp://srv.local:61617", dao.obterParametro("URL_MENSAGEIRO"));
			assertEquals("srv.local", dao.obterParametro("IPMOBILE"));
			assertEquals("8282", dao.obterParametro("PORTAMOBILE"));
		} finally {
			for (int i = 0; i < ROWS.length; i++) {
				dao.salvarParametro(ROWS[i], before[i]);
			}
		}
	}

	@Test
	void databaseWriterSavesJson() throws Throwable {
		restoring(JSON, () -> {
			// isSID true should make DatabaseWriter record extraParams.sid as true.
			TempVariables.getInstance().setDataLoader(new DataLoader(database("isSID", "true")));
			List<String> calls = new ArrayList<>();
			// handler(calls) records each handler call as text, so an "emitError" entry means the
			// writer reported a failure.
			new DatabaseWriter().run(handler(calls), new String[0]);
			assertFalse(calls.toString().contains("emitError"), calls.toString());
			assertEquals("oracle", json().get("vendor").asText());
			assertTrue(json().get("extraParams").get("sid").asBoolean());
		});
	}

	@Test
	void testButtonConnects() {
		AutomatedInstallData data = database();
		assertTrue(new TesteBancoOracle(data).execute());
		// TesteBancoOracle stores the SID form host:port:ORCL, where the validator stored
		// host:port/ORCL.
		assertEquals("jdbc:oracle:thin:@localhost:3306:ORCL", data.getVariable("dburl"));
		assertFalse(new TesteBancoOracle(database("dbpassword", "x")).execute());
	}
}
