/*
 * When USE_PROXY is exactly "true", makes one GET to EXTERNAL_URL through a proxy built from
 * PROXY_URL, PROXY_PORT, PROXY_USER and PROXY_PASS; otherwise it does nothing. Every exception,
 * including a non-numeric port, becomes ProxyConnectionFailureException, so callers see one error
 * whatever went wrong.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.proxy.ProxyConnectionFailureException;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.welmeren.winthor.framework.rest.DefaultRestTemplateBuilder;

import org.apache.http.HttpHost;

/**
 * Verifica se os servidores externos respondem através do proxy informado
 */
public class PCSistemasUrlChecker {

	private final DataLoader dataLoader;

	public PCSistemasUrlChecker(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void checar() {
		if (!"true".equals(dataLoader.getValue(Variavel.USE_PROXY))) {
			return;
		}
		try {
			HttpHost proxy = new HttpHost(dataLoader.getValue(Variavel.PROXY_URL),
					Integer.parseInt(dataLoader.getValue(Variavel.PROXY_PORT)));
			// The response body is discarded; the only thing that counts is whether the call
			// completes without throwing.
			DefaultRestTemplateBuilder.init()
					.proxy(true, proxy, dataLoader.getValue(Variavel.PROXY_USER), dataLoader.getValue(Variavel.PROXY_PASS))
					.buildTemplate()
					.getForObject(dataLoader.getValue(Variavel.EXTERNAL_URL), String.class);
		} catch (Exception ex) {
			throw new ProxyConnectionFailureException();
		}
	}
}
