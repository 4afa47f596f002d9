/*
 * Holds the connection settings that Jackson reads into and writes out of a database config, and
 * exposes them through the DatabaseConfigParams accessors. The constructor sets the five core
 * fields, and extraParams starts as an empty map that subclasses may replace.
 */
package br.com.miletix.winthor.installer.components.database;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractDatabase implements DatabaseConfigParams {
	protected String hostname;
	protected int port;
	protected String dbusername;
	protected String dbpassword;
	protected String schema;
	protected Map<String, Object> extraParams = new HashMap<>();
	
	@JsonCreator
	public AbstractDatabase(
			@JsonProperty("hostname") String hostname,
			@JsonProperty("port") int port,
			@JsonProperty("dbusername") String dbusername,
			@JsonProperty("dbpassword") String dbpassword, 
			@JsonProperty("schema") String schema
	) {
		this.hostname = hostname;
		this.port = port;
		this.dbusername = dbusername;
		this.dbpassword = dbpassword;
		this.schema = schema;
	}

	@Override
	public String hostname() {
		return hostname;
	}

	@Override
	public int port() {
		return port;
	}
	
	@Override
	public String dbusername() {
		return dbusername;
	}
	
	@Override
	public String dbpassword() {
		return dbpassword;
	}
	
	@Override
	public String schema() {
		return schema;
	}

	@Override
	public Map<String, Object> extraParams() {
		// Returns the held map itself, so changes a caller makes show up in this object.
		return this.extraParams;
	}

	@Override
	public String toString() {
		// Lists every field, including dbpassword and extraParams.
		return "Database [hostname=" + hostname + ", port=" + port + ", dbusername=" + dbusername + ", dbpassword="
				+ dbpassword + ", schema=" + schema + ", extraParams=" + extraParams + "]";
	}
}
