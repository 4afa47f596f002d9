/*
 * Jackson view of a database config. The vendor property in the JSON picks the concrete class, and
 * oracle is the only name mapped, to OracleDatabase. Each accessor fixes the JSON key used for its
 * value.
 */
package br.com.miletix.winthor.installer.components.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "vendor")
@JsonSubTypes({
    @JsonSubTypes.Type(value = OracleDatabase.class, name = "oracle")
})
public interface DatabaseConfigParams {

	@JsonProperty("hostname")
	String hostname();

	@JsonProperty("port")
	int port();

	@JsonProperty("dbusername")
	String dbusername();

	@JsonProperty("dbpassword")
	String dbpassword();
	
	@JsonProperty("schema")
	String schema();

	@JsonProperty("extraParams")
	Map<String, Object> extraParams();

}
