/*
 * Process-wide store for values copied from installer variables, reached through a lazily created
 * singleton. Lookups return the marker "VALUE NOT FOUND" for a null variable and for a blank or
 * missing value.
 */
package br.com.miletix.winthor.installer.components.shared;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class TempVariables {

	private static final String VALUE_NOT_FOUND = "VALUE NOT FOUND";

	private static TempVariables instance;
	/**
	 * Static, unlike the values map, so it survives reset and is shared by every instance.
	 */
	private static DataLoader dataLoader;
	private final Map<String, String> values = new HashMap<>();

	public void setValue(Variavel variavel, String value) {
		this.values.put(variavel.getNome(), value);
	}

	public String getValue(Variavel variavel) {
		if (variavel != null) {
			String value = this.values.get(variavel.getNome());
			// defaultIfBlank also turns whitespace-only values such as "  " into the marker.
			return StringUtils.defaultIfBlank(value, TempVariables.VALUE_NOT_FOUND);
		} else {
			return TempVariables.VALUE_NOT_FOUND;
		}
	}

	/**
	 * Singleton
	 */
	public static synchronized TempVariables getInstance() {
		if (TempVariables.instance == null) {
			TempVariables.instance = new TempVariables();
		}
		return TempVariables.instance;
	}

	/**
	 * Drops all stored values by replacing the instance. Callers still holding the old reference
	 * keep seeing the old map.
	 */
	public static synchronized void reset() {
		TempVariables.instance = new TempVariables();
	}

	public DataLoader getDataLoader() {
		return TempVariables.dataLoader;
	}

	public void setDataLoader(DataLoader dataLoader) {
		TempVariables.dataLoader = dataLoader;
	}

}
