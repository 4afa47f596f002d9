/*
 * Gives each installer setting one constant that pairs a Portuguese label with the key its value
 * is stored and read under. Other classes pass these constants to DataLoader and TempVariables
 * instead of raw key strings, so the nome string is the part that has to match the installer's
 * variable names. Every key is distinct across the constants, and some contain dots, such as
 * account.name.
 */
package br.com.miletix.winthor.installer.components.shared;

public enum Variavel {
    /**
     * INSTALLATION_TYPE and INSTALL_TYPE are separate constants with different keys.
     * DefaultInstallerValidator reads INSTALL_TYPE, so the two cannot be swapped.
     */
    INSTALLATION_TYPE("Tipoe de instalação", "installtype"),
    DB_URL("Url de conexão com o banco de dados", "dburl"),
    DB_HOST("Endereço do banco de dados", "hostname"),
    DB_PORT("Porta banco de dados", "port"),
    DB_SID("SID do banco de dados", "sid"),
    EMPTY_SERVERHOST("Arquivo com porta salva não existe", "empty.serverhost"),
    IS_SERVICENAME("ServiceName do banco de dados", "serviceName"),
    JWTKEY("Chave de Segurança do JWT", "jwtKey"),
    DB_USERNAME("Usuário de conexão com o banco de dados", "dbusername"),
    DB_PASSWORD("Password do usuário do banco de dados", "dbpassword"),
    NOME_LOJA("Nome da loja", "loja"),
    NOME_EMPRESA("Nome da empresa", "empresa"),
    HTTP("Porta HTTP", "http"),
    RMI("Porta RMI", "rmi"),
    MESSAGE_BROKER("Porta Mensageiro", "brokerport"),
    SSH("Porta SSH", "ssh"),
    IS_TNS("Utilizar TNS", "isTNS"),
    IS_SID("Utilizar SID", "isSID"),
    TNSFILE("Arquivo TNSNAMES", "tnsnames"),
    ACCOUNT_NAME("Conta usuário", "account.name"),
    ACCOUNT_PASSWORD("Senha usuário", "account.password"),
    ACCOUNT_SKIP("Não informar usuário", "account.skip"),
    INSTALL_TYPE("Tipo da Instalação", "install.type"),
    WTA_INSTALL("Instalar WTA", "wta.install"),
    ARTEMIS_INSTALL("Instalar Artemis", "artemis.install"),
    JDK_INSTALL("Instalar JDK", "jdk.install"),
    HOST_URL("Url com hostname do servidor de instalação", "hosturl"),
    HOST_API_URL("Url com API do servidor de instalação", "hostapi"),
    USE_PROXY("Utilizar proxy", "useProxy"),
    PROXY_PROTOCOL("Protocolo do Proxy", "proxyprotocol"),
    PROXY_URL("Endereço do Proxy", "proxyurl"),
    PROXY_PORT("Porta do Proxy", "proxyport"),
    PROXY_USER("Usuário do Proxy", "proxyuser"),
    PROXY_PASS("Porta do Proxy", "proxypass"),
    EXTERNAL_URL("Url externa para validar o proxy", "external.url"),
    JDK_VERSION("Versão da JDK", "jdk.version"),
    ARTEMIS_VERSION("Versão do Artemis", "artemis.version"),
    USE_HOSTNAME("Utilizar hostname ao invés de IP", "hostserver.use"),
    SERVER_HOST("Host do servidor WTA", "serverhost");

    private final String descricao;
    /**
     * Storage key passed to the data stores. The label in descricao is only for display.
     */
    private final String nome;

    Variavel(String descricao, String nome) {
        this.descricao = descricao;
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Returns the label rather than the constant name, so string concatenation and display lists
     * show the description. Use name() when the identifier is needed and getNome() when the key is
     * needed.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
