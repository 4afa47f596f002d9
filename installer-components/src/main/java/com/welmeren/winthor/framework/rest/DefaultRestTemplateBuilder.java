package com.welmeren.winthor.framework.rest;

import com.welmeren.winthor.framework.commons.crypt.WinthorCryptoUtils;
import com.welmeren.winthor.framework.commons.crypt.constants.CryptoConstants;
import com.welmeren.winthor.framework.commons.errors.UmbrellaException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.message.BasicHeader;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.Base64Utils;
import org.springframework.web.client.RestTemplate;

/**
 * Facilitador da criação do RestTemplate, que realiza requisições HTTPs
 */
public class DefaultRestTemplateBuilder {
    private List<Header>       headers      =  new ArrayList<>();
    private CredentialsProvider credsProvider =  new BasicCredentialsProvider();
    /**
     * Calls accumulate in these fields and buildTemplate uses them directly, so use one builder
     * per RestTemplate.
     */
    private HttpClientBuilder   clientBuilder = HttpClientBuilder.create();

    /**
     * Cria um objeto para auxiliar a Construção da Requisição
     *
     * @return {@link com.welmeren.winthor.framework.rest.DefaultRestTemplateBuilder DefaultRestTemplateBuilder
     *         Objecto da Requisição }
     */
    public static DefaultRestTemplateBuilder init() {
        return new DefaultRestTemplateBuilder();
    }

    /**
     * Requisição com autenticação básica como adicional
     *
     * @param username nome de usuário
     * @param password senha
     */
    public DefaultRestTemplateBuilder basic(final String username, final String password) {
        // The server receives the SHA-256 form of the password, never the plain one, so it must
        // check against the same encoding.
        String passwordSha256 = WinthorCryptoUtils.encodeToSha256(password);
        String auth = username + ":" + passwordSha256;
        
        auth = Base64Utils.encodeToString(auth.getBytes(CryptoConstants.UTF_8));
        
        // Each call adds one more Authorization header; calling it twice sends two.
        this.headers.add(new BasicHeader("Authorization", "Basic " + auth));
        
        return this;
    }

    /**
     * Define parâmetros de conexão quando houver proxy
     *
     * @param proxyAuth habilita o proxy
     * @param proxyHost o proxy HTTP / IPv4
     * @param proxyUser usuário do proxy
     * @param proxyPass senha do proxy
     */
    public DefaultRestTemplateBuilder proxy(final boolean proxyAuth, final HttpHost proxyHost, final String proxyUser, final String proxyPass) {
        // When false nothing is set; useSystemProperties may still apply a proxy from JVM
        // properties.
        if (proxyAuth) {
        	//Credenciais
        	this.credsProvider.setCredentials(new AuthScope(proxyHost.getHostName(), proxyHost.getPort()), 
        									  new UsernamePasswordCredentials(proxyUser, proxyPass)); 
        	//ProxyHost 
        	this.clientBuilder.setProxy(new HttpHost(proxyHost.getHostName(), proxyHost.getPort()));
        	//Autenticação de Proxy
        	this.clientBuilder.setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy());
        }
        return this;
    }

    /**
     * Constrói o Template para ser executado.
     *
     * @return RestTemplate
     */
    public RestTemplate buildTemplate() {
        try {

            // An explicit proxy set in proxy takes precedence over system proxy properties.
            CloseableHttpClient httpClient                 =  this.clientBuilder
                                                                  .useSystemProperties()
                                                                  .setDefaultCredentialsProvider(this.credsProvider)
                                                                  .build();
            HttpComponentsClientHttpRequestFactory factory =  new HttpComponentsClientHttpRequestFactory();

            factory.setHttpClient(httpClient);

            RestTemplate restTemplate                      =  new RestTemplate();
            restTemplate.setRequestFactory(factory);
            // Headers go on each request, so HttpClient keeps them when it retries after a 407.
            restTemplate.getInterceptors().add((request, body, execution) -> {
                this.headers.forEach(header -> request.getHeaders().add(header.getName(), header.getValue()));
                return execution.execute(request, body);
            });

            return restTemplate;

        } catch (Error error) {            
        	// Only Errors are converted here; runtime exceptions from building pass through
        	// unchanged.
        	throw new UmbrellaException("Falha ao montar restTemplate");
		}

    }
}
