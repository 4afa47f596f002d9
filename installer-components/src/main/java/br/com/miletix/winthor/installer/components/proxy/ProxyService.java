package br.com.miletix.winthor.installer.components.proxy;

public interface ProxyService {

	/**
	 * Obtem as informações de proxy gravadas
	 * 
	 * @return configurações do proxy
	 */
	public ProxyInfo get();

	/**
	 * Salva as informações de proxy
	 * 
	 * @param proxyInfo configurações do proxy
	 * @return objeto salvo
	 */
	public ProxyInfo save(ProxyInfo proxyInfo);

	/**
	 * Remove as informações de proxy gravadas
	 * 
	 * @return configurações do proxy após a remoção
	 */
	public ProxyInfo delete();

}
