/*
 * Oracle variant of the database config. Jackson builds it through the private constructor, and
 * create builds it from installer answers held in a DataLoader. create encrypts the password with
 * AES, so dbpassword holds ciphertext. It also records the connection style and the store and
 * company names in extraParams.
 */
package br.com.miletix.winthor.installer.components.database;

import br.com.miletix.winthor.installer.components.checker.CheckerDatabase;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.util.EncriptadorUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OracleDatabase extends AbstractDatabase {

	@JsonCreator
	private OracleDatabase(
			@JsonProperty("hostname") String hostname,
			@JsonProperty("port") Integer port,
			@JsonProperty("dbusername") String dbusername,
			@JsonProperty("dbpassword") String dbpassword,
			@JsonProperty("schema") String schema,
			@JsonProperty("extraParams") Map<String, Object> extraParams
	) {
		super(hostname, port, dbusername, dbpassword, schema);
		
		// A JSON without extraParams keeps the empty map set by the parent.
		if (!Objects.isNull(extraParams)) {
			this.extraParams = extraParams;
		}
	}
	
	public static DatabaseConfigParams create(DataLoader dataLoader) throws Exception {
		final CheckerDatabase checkerDatabase = new CheckerDatabase(dataLoader);
		
		String hostname = dataLoader.getDirectValue(Variavel.DB_HOST);
		// A non-numeric port throws NumberFormatException here, before the connection style is
		// checked.
		Integer port = Integer.parseInt(dataLoader.getDirectValue(Variavel.DB_PORT));
		String dbUsername = dataLoader.getDirectValue(Variavel.DB_USERNAME);
		String dbPassword = dataLoader.getDirectValue(Variavel.DB_PASSWORD);
		String encryptedPassword = EncriptadorUtils.encryptAES(dbPassword);
		String schema = dataLoader.getDirectValue(Variavel.DB_SID);
		String loja = dataLoader.getDirectValue(Variavel.NOME_LOJA);
		String empresa = dataLoader.getDirectValue(Variavel.NOME_EMPRESA);

		Map<String, Object> extraParams = new HashMap<>();

		// TNS is checked first, so it wins over SID. A TNS setup stores an empty hostname, port 0,
		// tns true and the TNS file's directory as tnslocation. A service-name setup adds no style
		// flag.
		if (checkerDatabase.isTNS()) {
			File tnsFile = new File(dataLoader.getValue(Variavel.TNSFILE));
			hostname = "";
			port = 0;
			extraParams.put("tns", true);
			extraParams.put("tnslocation", tnsFile.getParent());
		} else if (checkerDatabase.isSID()) {
			extraParams.put("sid", true);
		}

		// These names are added in every mode.
		extraParams.put("loja", loja);
		extraParams.put("empresa", empresa);

		return new OracleDatabase(hostname, port, dbUsername, encryptedPassword, schema, extraParams);
	}
}
