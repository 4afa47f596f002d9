/*
 * Runs the built IzPack installer as a child JVM in unattended mode and checks what it leaves
 * behind. A local HttpServer answers every request with 200 so the proxy check can pass. Free
 * ports and the install path are written into a copy of auto-install.xml, and the ParamDAO rows
 * are read first and written back in finally. After the run it checks the log marker, the database
 * JSON, the rewritten etc files, settings.xml and the parameter rows.
 */
package br.com.miletix.winthor.installer.components;

import static br.com.miletix.winthor.installer.components.Support.restoring;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.winthor.installer.components.externals.ParamDAO;
import br.com.miletix.winthor.installer.components.shared.DataLoader;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the built installer unattended, with the Oracle stand-in on its class path. */
class InstallerIT {

	@TempDir
	Path tmp;

	@Test
	void unattendedInstallRunsEveryJob() throws Throwable {
		// Port 0 lets the system choose a free port; the chosen number later replaces @PROXY@.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		proxy.createContext("/", exchange -> {
			// A length of -1 means no response body, so a bare 200 is enough for the proxy check.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		proxy.start();
		ParamDAO dao = new ParamDAO(new DataLoader(DatabaseJobsTest.database()));
		String[] before = new String[DatabaseJobsTest.ROWS.length];
		for (int i = 0; i < before.length; i++) {
			before[i] = dao.obterParametro(DatabaseJobsTest.ROWS[i]);
		}
		// The HTTP and broker ports are kept in variables because they are asserted later; RMI and
		// SSH only need to be free.
		String http = InstallerJobsTest.freePort();
		String broker = InstallerJobsTest.freePort();
		Path install = tmp.resolve("wta");
		Path auto = tmp.resolve("auto-install.xml");
		Files.writeString(auto, Files.readString(Paths.get("src/test/resources/auto-install.xml"))
				.replace("@HTTP@", http).replace("@RMI@", InstallerJobsTest.freePort())
				.replace("@SSH@", InstallerJobsTest.freePort()).replace("@BROKER@", broker)
				.replace("@PROXY@", String.valueOf(proxy.getAddress().getPort()))
				.replace("@INSTALL_PATH@", install.toString()));
		try {
			restoring(DatabaseJobsTest.JSON, () -> {
				// The class path joins the two jars named by the installer.jar and standin.jar
				// system properties. The error stream is merged into the log file that the
				// assertions read.
				Process run = new ProcessBuilder("java", "-cp", System.getProperty("installer.jar") + File.pathSeparator
						+ System.getProperty("standin.jar"), "com.izforge.izpack.installer.bootstrap.Installer",
						auto.toString()).redirectErrorStream(true).redirectOutput(tmp.resolve("log").toFile()).start();
				// waitFor returns false if the process is still running after five minutes, which
				// fails the test.
				assertTrue(run.waitFor(5, TimeUnit.MINUTES));
				String log = Files.readString(tmp.resolve("log"));
				assertTrue(log.contains("[ Automated installation done ]"), log);
				assertEquals("ORCL", DatabaseJobsTest.json().get("schema").asText());
				Path etc = install.resolve("etc");
				assertTrue(Files.readString(etc.resolve("org.apache.karaf.management.cfg")).contains("rmiRegistryPort"));
				assertTrue(Files.readString(etc.resolve("org.ops4j.pax.web.cfg")).contains("port = " + http));
				// The Java literal holds four backslashes, so the file must contain DOMINIO
				// followed by two backslashes and servico.
				assertTrue(Files.readString(etc.resolve("windows-wrapper.conf")).contains("DOMINIO\\\\servico"));
				assertTrue(Files.readString(etc.resolve("bootstrap.xml")).contains("broker.xml"));
				// The broker URL combines localhost with the port that replaced @BROKER@.
				assertEquals("tcp://localhost:" + broker, dao.obterParametro("URL_MENSAGEIRO"));
				assertEquals(http, dao.obterParametro("PORTAMOBILE"));
				assertTrue(Files.readString(install.resolve("settings.xml")).contains("<username>proxy</username>"));
			});
		} finally {
			// Runs even when the install fails, so the proxy server stops and the parameter rows
			// get their earlier values back.
			proxy.stop(0);
			for (int i = 0; i < before.length; i++) {
				dao.salvarParametro(DatabaseJobsTest.ROWS[i], before[i]);
			}
		}
	}
}
