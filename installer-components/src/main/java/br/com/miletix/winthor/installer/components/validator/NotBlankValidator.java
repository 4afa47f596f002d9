/*
 * An IzPack user-input validator that accepts a field group only when every field holds
 * non-whitespace text.
 */
package br.com.miletix.winthor.installer.components.validator;

import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;
import com.izforge.izpack.panels.userinput.validator.Validator;

import org.apache.commons.lang3.StringUtils;

public final class NotBlankValidator implements Validator {

	@Override
	public boolean validate(ProcessingClient client) {
		String value;
		for (int i = 0; i < client.getNumFields(); i++) {
			value = client.getFieldContents(i);
			// Stops at the first null, empty or whitespace-only field; with zero fields the loop
			// never runs and the input passes.
			if (StringUtils.isBlank(value)) {
				return false;
			}
		}
		return true;
	}

}
