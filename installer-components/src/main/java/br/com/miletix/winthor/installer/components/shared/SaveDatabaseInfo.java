/*
 * Writes the database connection settings that OracleDatabase builds from the installer variables
 * to the WinThor properties file as JSON. save gets the file through winthorPropertiesFile, which
 * creates the file and its parent directories when absent. Jackson then serialises a one-element
 * array into it.
 */
package br.com.miletix.winthor.installer.components.shared;

import br.com.miletix.winthor.installer.components.database.DatabaseConfigParams;
import br.com.miletix.winthor.installer.components.database.OracleDatabase;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.Validate;

public class SaveDatabaseInfo {

	private final ObjectMapper mapper = new ObjectMapper();

	private final DataLoader dataLoader;

	public SaveDatabaseInfo(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void save() throws Exception {
		DatabaseConfigParams database = OracleDatabase.create(this.dataLoader);
		try (FileOutputStream out = new FileOutputStream(this.winthorPropertiesFile())) {
			// The single entry is wrapped in an array, so the file holds a one-item JSON list, and
			// any earlier content is overwritten.
			this.mapper.writeValue(out, new DatabaseConfigParams[] { database });
		}
	}

	private File winthorPropertiesFile() throws IOException {
		String path = WinthorDirUtils.winthorPropertiesPath();
		File file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			// createNewFile returns false if the file appeared in the meantime, and
			// Validate.isTrue then throws IllegalArgumentException with this message.
			boolean created = file.createNewFile();
			Validate.isTrue(created, "Não foi possível salvar arquivo de configuração de banco!");
		}
		return file;
	}

}
