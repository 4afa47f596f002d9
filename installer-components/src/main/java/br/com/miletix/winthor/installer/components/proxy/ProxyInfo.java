/*
 * Mutable holder for the proxy protocol, host, port and credentials. It is filled either from the
 * installer's DataLoader or through the setters. empty() gives an instance with null strings and
 * port 0.
 */
package br.com.miletix.winthor.installer.components.proxy;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Informações de proxy, com os mesmos nomes do proxy das configurações do Maven
 */
public class ProxyInfo {

	private String protocol;
	private String host;
	private int port;
	private String username;
	private String password;

	public ProxyInfo() {
	}

	/**
	 * Copies PROXY_PROTOCOL, PROXY_URL, PROXY_PORT, PROXY_USER and PROXY_PASS at construction;
	 * later changes to the loader don't reach this object.
	 */
	public ProxyInfo(DataLoader dataLoader) {
		this.protocol = dataLoader.getValue(Variavel.PROXY_PROTOCOL);
		this.host = dataLoader.getValue(Variavel.PROXY_URL);
		// NumberUtils.toInt returns 0 for null or non-numeric text instead of throwing: "3128"
		// gives 3128, while "abc" or a missing value gives 0.
		this.port = NumberUtils.toInt(dataLoader.getValue(Variavel.PROXY_PORT));
		this.username = dataLoader.getValue(Variavel.PROXY_USER);
		this.password = dataLoader.getValue(Variavel.PROXY_PASS);
	}

	public static ProxyInfo empty() {
		return new ProxyInfo();
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
