/*
 * Checks that Maven's settings and toolchains readers parse the same document from a file, a
 * Reader and an InputStream. They must reject an unknown element unless strict mode is switched
 * off through the options map, and report the line of a malformed document. Each reader gets a
 * minimal XML template whose %s slot takes either nothing or the extra element.
 */
package com.welmeren.winthor.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.maven.settings.io.DefaultSettingsReader;
import org.apache.maven.settings.io.SettingsParseException;
import org.apache.maven.settings.io.SettingsReader;
import org.apache.maven.toolchain.io.DefaultToolchainsReader;
import org.apache.maven.toolchain.io.ToolchainsParseException;
import org.apache.maven.toolchain.io.ToolchainsReader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MavenReadersTest {

	/**
	 * localRepository gives each successful read a value to check; %s is where the unknown element
	 * goes.
	 */
	static final String SETTINGS = "<settings><localRepository>/repo</localRepository>%s</settings>";
	static final String TOOLCHAINS = "<toolchains><toolchain><type>jdk</type></toolchain>%s</toolchains>";

	/**
	 * JUnit supplies a fresh temporary folder per test for the file-based reads.
	 */
	@TempDir
	Path tmp;

	@Test
	void settingsFromFileReaderAndStream() throws Exception {
		DefaultSettingsReader reader = new DefaultSettingsReader();
		String xml = String.format(SETTINGS, "");
		assertEquals("/repo", reader.read(Files.writeString(tmp.resolve("s.xml"), xml).toFile(), null).getLocalRepository());
		assertEquals("/repo", reader.read(new StringReader(xml), null).getLocalRepository());
		assertEquals("/repo", reader.read(new ByteArrayInputStream(xml.getBytes()), null).getLocalRepository());
		String bad = String.format(SETTINGS, "<estranho/>");
		// Null options mean strict parsing, so the unknown element fails; with IS_STRICT set to
		// "false" it is skipped and the rest still reads.
		assertThrows(SettingsParseException.class, () -> reader.read(new StringReader(bad), null));
		assertEquals("/repo", reader.read(new StringReader(bad), Map.of(SettingsReader.IS_STRICT, "false")).getLocalRepository());
		assertEquals(3, assertThrows(SettingsParseException.class,
				() -> reader.read(new StringReader("<settings>\n<proxies>\n</settings>"), null)).getLineNumber());
	}

	@Test
	void toolchainsFromFileReaderAndStream() throws Exception {
		DefaultToolchainsReader reader = new DefaultToolchainsReader();
		String xml = String.format(TOOLCHAINS, "");
		assertEquals("jdk", reader.read(Files.writeString(tmp.resolve("t.xml"), xml).toFile(), null).getToolchains().get(0).getType());
		assertEquals(1, reader.read(new StringReader(xml), null).getToolchains().size());
		assertEquals(1, reader.read(new ByteArrayInputStream(xml.getBytes()), null).getToolchains().size());
		String bad = String.format(TOOLCHAINS, "<estranho/>");
		assertThrows(ToolchainsParseException.class, () -> reader.read(new StringReader(bad), null));
		assertEquals(1, reader.read(new StringReader(bad), Map.of(ToolchainsReader.IS_STRICT, "false")).getToolchains().size());
		assertEquals(3, assertThrows(ToolchainsParseException.class,
				() -> reader.read(new StringReader("<toolchains>\n<toolchain>\n</toolchains>"), null)).getLineNumber());
	}
}
