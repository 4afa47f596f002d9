/*
 * Console counterpart of the final panel. It adds nothing of its own and passes the panel view
 * straight to the simple finish console panel.
 */
package br.com.miletix.winthor.installer.components.panels;

import com.izforge.izpack.installer.console.ConsolePanel;
import com.izforge.izpack.installer.panel.PanelView;
import com.izforge.izpack.panels.simplefinish.SimpleFinishConsolePanel;

public class WTAFinalConsolePanel extends SimpleFinishConsolePanel {

	public WTAFinalConsolePanel(PanelView<ConsolePanel> panel) {
		super(panel);
	}

}
