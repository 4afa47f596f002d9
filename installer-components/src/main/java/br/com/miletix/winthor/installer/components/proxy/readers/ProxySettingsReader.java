/*
 * Keeps proxy data in a Maven settings file. Every operation re-reads the file through the Maven
 * settings builder, edits the parsed model and rewrites the whole file. save first calls delete to
 * drop the first existing proxy, then adds the new entry and returns what get reads back. get
 * returns the active proxy, or an empty ProxyInfo when there is none. ModelMapper copies fields
 * between ProxyInfo and Maven's Proxy by matching property names. Nothing is cached between calls,
 * so the file on disk is the only state.
 */
package br.com.miletix.winthor.installer.components.proxy.readers;

import br.com.miletix.winthor.installer.components.proxy.ProxyInfo;
import br.com.miletix.winthor.installer.components.proxy.ProxyService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Optional;

import org.apache.maven.settings.Proxy;
import org.apache.maven.settings.Settings;
import org.apache.maven.settings.building.DefaultSettingsBuilder;
import org.apache.maven.settings.building.DefaultSettingsBuilderFactory;
import org.apache.maven.settings.building.DefaultSettingsBuildingRequest;
import org.apache.maven.settings.building.SettingsBuildingRequest;
import org.apache.maven.settings.building.SettingsBuildingResult;
import org.apache.maven.settings.io.xpp3.SettingsXpp3Writer;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementação de {@link ProxyService} que utiliza as configurações do Maven
 * para ler as informações de proxy
 * 
 */
public class ProxySettingsReader implements ProxyService {

	private static final Logger LOG = LoggerFactory.getLogger(ProxySettingsReader.class);

	/**
	 * The file must already exist and be readable, since every operation starts by reading it.
	 */
	private final File settingsFile;
	/**
	 * Maps fields by name in both directions: Proxy to ProxyInfo in get, and ProxyInfo to Proxy in
	 * save.
	 */
	private final ModelMapper mapper;

	public ProxySettingsReader(File settingsFile) {
		this.settingsFile = settingsFile;
		this.mapper = new ModelMapper();
	}

	public ProxySettingsReader(String settingsFile) {
		this.settingsFile = Paths.get(settingsFile).toFile();
		this.mapper = new ModelMapper();
	}

	@Override
	public ProxyInfo get() {
		LOG.info("Obtendo informações do proxy...");
		// Maven returns the first proxy marked active, or null when no proxy is active.
		Proxy mavenProxy = readSettings().getActiveProxy();
		if (Objects.isNull(mavenProxy)) {
			return ProxyInfo.empty();
		}
		return mapper.map(mavenProxy, ProxyInfo.class);
	}

	@Override
	public ProxyInfo save(ProxyInfo proxyInfo) {
		try {
			// delete removes only the first proxy, so a file that held one proxy ends up with just
			// the new entry.
			delete();
			Settings mavenSettings = readSettings();
			Proxy newProxy = mapper.map(proxyInfo, Proxy.class);
			mavenSettings.addProxy(newProxy);
			updateFile(mavenSettings);
		} catch (IOException e) {
			throw new ProxySaveFailureException(e);
		}
		// Returns the proxy re-read from disk, not the argument, so the caller sees what was
		// actually stored.
		return get();
	}

	@Override
	public ProxyInfo delete() {
		try {
			Settings mavenSettings = readSettings();
			// Only the first listed proxy is removed. An empty list leaves the settings unchanged,
			// but the file is still rewritten.
			Optional<Proxy> proxy = mavenSettings.getProxies().stream().findFirst();
			proxy.ifPresent(mavenSettings::removeProxy);
			updateFile(mavenSettings);
		} catch (IOException ex) {
			throw new ProxySaveFailureException(ex);
		}
		// After a successful removal this normally yields ProxyInfo.empty(), unless another active
		// proxy remains.
		return get();
	}

	/**
	 * Synchronized on this reader object, so writes are serialised only among callers sharing one
	 * instance.
	 */
	private synchronized void updateFile(Settings settings) throws IOException {
		// The stream truncates the file and the writer serialises the parsed model, so comments
		// and formatting in the original XML are not kept.
		try (OutputStream out = new FileOutputStream(settingsFile)) {
			new SettingsXpp3Writer().write(out, settings);
		}
	}

	private Settings readSettings() {
		LOG.debug("Carregando arquivo de configurações do maven...");
		// A missing file, a directory or an unreadable file all lead to
		// ProxySettingsNotFoundException rather than a build attempt.
		if (settingsFile.isFile() && settingsFile.canRead()) {
			try {
				DefaultSettingsBuilderFactory factory = new DefaultSettingsBuilderFactory();
				DefaultSettingsBuilder builder = factory.newInstance();

				SettingsBuildingRequest request = new DefaultSettingsBuildingRequest();
				request.setUserSettingsFile(settingsFile);

				SettingsBuildingResult result = builder.build(request);
				if (!result.getProblems().isEmpty()) {
					LOG.error("O Arquivo maven informado possui erros!");
					throw new InvalidProxySettingsException(result.getProblems());
				}

				return result.getEffectiveSettings();
			} catch (Exception ex) {
				throw new InvalidProxySettingsException(ex);
			}
		} else {
			LOG.error("Não foi possível encontrar o arquivo maven especificado em '{}'", settingsFile.getAbsolutePath());
			throw new ProxySettingsNotFoundException(settingsFile.getAbsolutePath());
		}
	}

}
