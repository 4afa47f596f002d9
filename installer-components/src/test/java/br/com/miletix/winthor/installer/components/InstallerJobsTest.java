/*
 * Checks the installer's validators, writers and helpers one by one, mostly through
 * AutomatedInstallData built by Support.data. Validators are called directly, and the tests
 * compare their Status and getErrorMessageId. Writers run with Support.handler, which collects
 * handler calls as strings, so an emitError can be spotted. TempVariables is a singleton shared by
 * validators and writers, so reset() clears it before every test. Files in real WinThor locations
 * are changed only inside Support.restoring, while copied templates go to a JUnit temp directory.
 */
package br.com.miletix.winthor.installer.components;

import static br.com.miletix.winthor.installer.components.Support.client;
import static br.com.miletix.winthor.installer.components.Support.data;
import static br.com.miletix.winthor.installer.components.Support.handler;
import static br.com.miletix.winthor.installer.components.Support.restoring;
import static com.izforge.izpack.api.installer.DataValidator.Status.ERROR;
import static com.izforge.izpack.api.installer.DataValidator.Status.OK;
import static com.izforge.izpack.api.installer.DataValidator.Status.WARNING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winthor.installer.components.checker.TesteHardware;
import br.com.miletix.winthor.installer.components.externals.PropertiesWritter;
import br.com.miletix.winthor.installer.components.processor.ToUpperProcessor;
import br.com.miletix.winthor.installer.components.proxy.ProxyInfo;
import br.com.miletix.winthor.installer.components.proxy.ProxyWritter;
import br.com.miletix.winthor.installer.components.proxy.readers.ProxySettingsReader;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.LoadTempVariables;
import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.util.MessagePresenter;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;
import br.com.miletix.winthor.installer.components.validator.AccountDataValidator;
import br.com.miletix.winthor.installer.components.validator.DefaultInstallerValidator;
import br.com.miletix.winthor.installer.components.validator.ExistingArtemisValidator;
import br.com.miletix.winthor.installer.components.validator.ExistingIPAdressValidator;
import br.com.miletix.winthor.installer.components.validator.ExistingJdkValidator;
import br.com.miletix.winthor.installer.components.validator.ExistingWtaInstallValidator;
import br.com.miletix.winthor.installer.components.validator.JwtKeyGeneratorValidator;
import br.com.miletix.winthor.installer.components.validator.MSNetValidator;
import br.com.miletix.winthor.installer.components.validator.NotBlankValidator;
import br.com.miletix.winthor.installer.components.validator.ServiceStopperValidator;
import br.com.miletix.winthor.installer.components.validator.SystemRequirementValidator;

import com.izforge.izpack.api.data.AutomatedInstallData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerJobsTest {

	/**
	 * Relative path, so the tests must run with the module directory as the working directory.
	 */
	static final Path FILES = Paths.get("src/main/izpack/files");

	@TempDir
	Path tmp;

	@BeforeEach
	void reset() {
		// Clears the shared TempVariables, so values saved by one test's validator can't satisfy
		// another test's assertions.
		TempVariables.reset();
	}

	@Test
	void hardwareReportPrintsMemory() {
		// TesteHardware prints to System.err, so the stream is swapped for an in-memory one and
		// put back in finally, even if main throws.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			TesteHardware.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertTrue(out.toString().contains("Min Memory: '4 GB'"), out.toString());
		assertTrue(out.toString().contains("Actual Memory:"));
	}

	@Test
	void machineValidatorsPass() {
		AutomatedInstallData data = data();
		// Called with no variables, so each of these must pass on the test machine exactly as it
		// is.
		assertEquals(OK, new SystemRequirementValidator().validateData(data));
		assertEquals(OK, new MSNetValidator().validateData(data));
		assertEquals(OK, new ServiceStopperValidator().validateData(data));
		assertEquals(OK, new JwtKeyGeneratorValidator().validateData(data));
		// The generated key is stored as jwtKey and must be exactly 32 ASCII letters or digits.
		assertTrue(data.getVariable("jwtKey").matches("[A-Za-z0-9]{32}"));
	}

	@Test
	void existingInstallGivesWarning() throws Throwable {
		AutomatedInstallData data = data();
		// Assumes no wtahost.properties exists yet: then the validator passes and marks the server
		// host as empty.
		assertEquals(OK, new ExistingWtaInstallValidator().validateData(data));
		assertEquals("true", data.getVariable("empty.serverhost"));
		Path file = Paths.get(WinthorDirUtils.winthorPath(), "etc", "wtahost.properties");
		restoring(file, () -> {
			Files.createDirectories(file.getParent());
			// An empty file is enough. Its mere presence turns the result into WARNING and
			// empty.serverhost into false.
			Files.write(file, new byte[0]);
			assertEquals(WARNING, new ExistingWtaInstallValidator().validateData(data));
			assertEquals("false", data.getVariable("empty.serverhost"));
		});
	}

	@Test
	void sameVersionSkipsJdkAndArtemis() throws Throwable {
		Path jdk = Paths.get(WinthorDirUtils.jdkPath(), "version.properties");
		Path artemis = Paths.get(WinthorDirUtils.artemisPath(), "version.properties");
		// Both version files are written only inside nested restoring calls, one per path.
		restoring(jdk, () -> restoring(artemis, () -> {
			Files.createDirectories(jdk.getParent());
			Files.createDirectories(artemis.getParent());
			Files.write(jdk, "jdk.version=17".getBytes());
			Files.write(artemis, "artemis.version=2.31".getBytes());
			// The requested versions equal the installed ones, so both installs are skipped:
			// jdk.install and artemis.install become false.
			AutomatedInstallData data = data("jdk.version", "17", "artemis.version", "2.31");
			assertEquals(OK, new ExistingJdkValidator().validateData(data));
			assertEquals(OK, new ExistingArtemisValidator().validateData(data));
			assertEquals("false", data.getVariable("jdk.install"));
			assertEquals("false", data.getVariable("artemis.install"));
			// Different requested versions (21 and 2.40) against the same files turn both flags to
			// true; the status is not checked here.
			data = data("jdk.version", "21", "artemis.version", "2.40");
			new ExistingJdkValidator().validateData(data);
			new ExistingArtemisValidator().validateData(data);
			assertEquals("true", data.getVariable("jdk.install"));
			assertEquals("true", data.getVariable("artemis.install"));
		}));
	}

	/**
	 * Binds port 0 so the system picks a free port, then closes the socket and returns the number;
	 * the port is known free only at that moment.
	 */
	static String freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return String.valueOf(socket.getLocalPort());
		}
	}

	/**
	 * A simple install with four fresh ports, host localhost, hostserver.use true, the proxy off
	 * and an external URL. extra pairs override these in order, as in DatabaseJobsTest.database.
	 */
	static AutomatedInstallData server(String... extra) throws Exception {
		AutomatedInstallData data = data("install.type", "simples", "http", freePort(), "rmi", freePort(), "ssh",
				freePort(), "brokerport", freePort(), "serverhost", "localhost", "hostserver.use", "true", "useProxy",
				"false", "external.url", "http://externo.test/");
		for (int i = 0; i < extra.length; i += 2) {
			data.setVariable(extra[i], extra[i + 1]);
		}
		return data;
	}

	@Test
	void defaultInstallerValidatesServer() throws Exception {
		DefaultInstallerValidator validator = new DefaultInstallerValidator();
		// An advanced install type passes with no other data at all.
		assertEquals(OK, validator.validateData(data("install.type", "avancada")));
		AutomatedInstallData data = server();
		assertEquals(OK, validator.validateData(data));
		// Passing validation copies the values into TempVariables, where later writers read them.
		assertEquals(data.getVariable("http"), TempVariables.getInstance().getValue(Variavel.HTTP));
		// Keeping busy open holds the port, so binding it fails and the message ends with the HTTP
		// port text and its number.
		try (ServerSocket busy = new ServerSocket(0)) {
			data.setVariable("http", String.valueOf(busy.getLocalPort()));
			assertEquals(ERROR, validator.validateData(data));
			assertTrue(validator.getErrorMessageId().endsWith("Porta HTTP não está disponível em: " + busy.getLocalPort()));
		}
	}

	@Test
	void proxyIsTriedOnTheExternalUrl() throws Exception {
		// This HttpServer acts as the proxy. A request sent through it carries the absolute target
		// URI, which is recorded in asked.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		List<String> asked = new ArrayList<>();
		proxy.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		proxy.start();
		try {
			DefaultInstallerValidator validator = new DefaultInstallerValidator();
			String[] proxyVars = { "useProxy", "true", "proxyurl", "localhost", "proxyport",
					String.valueOf(proxy.getAddress().getPort()), "proxyuser", "u", "proxypass", "p" };
			assertEquals(OK, validator.validateData(server(proxyVars)));
			// Exactly one request, for the full external URL, shows the check went through the
			// proxy.
			assertEquals(List.of("http://externo.test/"), asked);
			// Index 5 is the proxy port value. A just-closed port has nothing listening, so the
			// request fails and the proxy error comes back.
			proxyVars[5] = freePort();
			assertEquals(ERROR, validator.validateData(server(proxyVars)));
			assertTrue(validator.getErrorMessageId().endsWith("utilizando o proxy informado"));
		} finally {
			proxy.stop(0);
		}
	}

	@Test
	void accountIsSkippedOrRequired() {
		AccountDataValidator validator = new AccountDataValidator();
		// With account.skip true, validation passes without a password, and the skip flag is
		// stored in TempVariables.
		assertEquals(OK, validator.validateData(data("account.skip", "true", "account.name", "x")));
		assertEquals("true", TempVariables.getInstance().getValue(Variavel.ACCOUNT_SKIP));
		assertEquals(ERROR, validator.validateData(data("account.skip", "false", "account.name", "", "account.password", "s")));
		// The message is the variable's description followed by "não informado(a)".
		assertEquals("Conta usuário não informado(a)", validator.getErrorMessageId());
	}

	@Test
	void fieldValidatorsAndProcessor() {
		// client(...) supplies the field values; a whitespace-only second value fails
		// NotBlankValidator.
		assertTrue(new NotBlankValidator().validate(client("a", "b")));
		assertFalse(new NotBlankValidator().validate(client("a", " ")));
		assertFalse(new ExistingIPAdressValidator().validate(client("127.0.0.1")));
		for (String ip : ExistingIPAdressValidator.obterListaIp()) {
			assertTrue(new ExistingIPAdressValidator().validate(client("x", ip)));
		}
		// Example: the field "orcl" comes back as "ORCL".
		assertEquals("ORCL", new ToUpperProcessor().process(client("orcl")));
	}

	static Path[] copyFiles(Path to) throws Exception {
		// The first five paths go to PropertiesWritter in this order; settings.xml at index 5 is
		// for ProxyWritter.
		String[] names = { "etc/org.apache.karaf.management.cfg", "etc/org.apache.karaf.shell.cfg",
				"etc/org.ops4j.pax.web.cfg", "etc/windows-wrapper.conf", "etc/bootstrap.xml", "settings.xml" };
		Path[] copies = new Path[names.length];
		for (int i = 0; i < names.length; i++) {
			// Copies land flat in the target directory under their file names, so
			// etc/bootstrap.xml becomes bootstrap.xml.
			copies[i] = Files.copy(FILES.resolve(names[i]), to.resolve(Paths.get(names[i]).getFileName()));
		}
		return copies;
	}

	@Test
	void propertiesWritterRewritesTheFiles() throws Exception {
		// One pass with the account in use and one with it skipped, each in its own subdirectory
		// so the copies don't collide.
		for (String skip : new String[] { "false", "true" }) {
			Path[] files = copyFiles(Files.createDirectories(tmp.resolve(skip)));
			// PropertiesWritter reads the values that LoadTempVariables.save stored, so they have
			// to be saved before it runs.
			LoadTempVariables.valueOf(new DataLoader(data("http", "8282", "rmi", "1199", "ssh", "8202", "account.skip",
					skip, "account.name", "DOM\\wta", "account.password", "s3"))).save();
			List<String> calls = new ArrayList<>();
			String[] args = new String[5];
			for (int i = 0; i < 5; i++) {
				args[i] = files[i].toString();
			}
			new PropertiesWritter().run(handler(calls), args);
			assertFalse(calls.toString().contains("emitError"), calls.toString());
			assertTrue(Files.readString(files[0]).contains("rmiRegistryPort = 1199"));
			assertTrue(Files.readString(files[1]).contains("sshPort = 8202"));
			assertTrue(Files.readString(files[2]).contains("org.osgi.service.http.port = 8282"));
			// The account DOM\wta is written to the file with its backslash doubled when it is
			// used; when it is skipped the wrapper gets LocalSystem instead.
			assertEquals(skip.equals("false"), Files.readString(files[3]).contains("wrapper.ntservice.account = DOM\\\\wta"));
			assertEquals(skip.equals("true"), Files.readString(files[3]).contains("account = LocalSystem"));
			// bootstrap.xml must point the broker configuration at the artemis bin directory.
			assertTrue(Files.readString(files[4]).contains("configuration=\"file:/opt/miletix/produtos/artemis/bin"));
		}
	}

	@Test
	void proxyWritterSavesTheProxy() throws Exception {
		Path settings = copyFiles(tmp)[5];
		// ProxyWritter reads from TempVariables. The non-ASCII user checks that the name survives
		// the round trip through settings.xml.
		TempVariables.getInstance().setDataLoader(new DataLoader(data("useProxy", "true", "proxyprotocol", "http",
				"proxyurl", "proxy.local", "proxyport", "3128", "proxyuser", "joão", "proxypass", "p")));
		List<String> calls = new ArrayList<>();
		new ProxyWritter().run(handler(calls), new String[] { settings.toString() });
		assertFalse(calls.toString().contains("emitError"), calls.toString());
		ProxySettingsReader reader = new ProxySettingsReader(settings.toFile());
		ProxyInfo proxy = reader.get();
		assertEquals("proxy.local:3128 joão", proxy.getHost() + ":" + proxy.getPort() + " " + proxy.getUsername());
		// delete returns settings with a null host and takes the proxy out of the file, as the
		// next line checks.
		assertEquals(null, reader.delete().getHost());
		assertFalse(Files.readString(settings).contains("proxy.local"));
	}

	@Test
	void messagePresenterByType() {
		List<String> calls = new ArrayList<>();
		for (String type : new String[] { "WARN", "ERROR", "NOTIFY" }) {
			new MessagePresenter().run(handler(calls), new String[] { "m", type });
		}
		// Each type maps to its own handler method: WARN and ERROR add a title, while NOTIFY
		// passes only the message.
		assertEquals(List.of("emitWarning[Alerta!, m]", "emitError[Erro!, m]", "emitNotification[m]"), calls);
	}
}
