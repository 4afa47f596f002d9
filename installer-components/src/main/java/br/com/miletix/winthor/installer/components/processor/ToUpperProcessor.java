/*
 * Upper-cases the first field of a user-input field through IzPack's processor hook. A null field
 * content stays null, because StringUtils.upperCase returns null for null.
 */
package br.com.miletix.winthor.installer.components.processor;

import com.izforge.izpack.panels.userinput.processor.Processor;
import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;

import org.apache.commons.lang3.StringUtils;

public class ToUpperProcessor implements Processor {

	@Override
	public String process(ProcessingClient client) {
		String fieldContents = client.getFieldContents(0);
		return StringUtils.upperCase(fieldContents);
	}

}
