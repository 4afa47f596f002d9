/*
 * Shows the final screen of the graphical installer. Its content depends on whether the install
 * succeeded. On success it shows a check icon and the success text with the configured HTTP port
 * put after "localhost", plus the uninstaller path when an uninstaller is written. On failure it
 * shows only the fail text. Validation always passes, and the panel is built once per activation
 * by adding components and then completing the layout.
 */
package br.com.miletix.winthor.installer.components.panels;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.api.GuiId;
import com.izforge.izpack.api.data.Panel;
import com.izforge.izpack.api.resource.Resources;
import com.izforge.izpack.gui.IzPanelLayout;
import com.izforge.izpack.gui.LabelFactory;
import com.izforge.izpack.gui.log.Log;
import com.izforge.izpack.installer.data.GUIInstallData;
import com.izforge.izpack.installer.data.UninstallDataWriter;
import com.izforge.izpack.installer.gui.InstallerFrame;
import com.izforge.izpack.panels.simplefinish.SimpleFinishPanel;

import java.io.File;

import javax.swing.JLabel;

/**
 * Painel final
 *
 */
public class WTAFinalPanel extends SimpleFinishPanel {

	private static final long serialVersionUID = 8903641130429667413L;
	private UninstallDataWriter uninstallDataWriter;
	private final Log log;

	@SuppressWarnings("SpellCheckingInspection")
	public WTAFinalPanel(Panel panelMetadata, InstallerFrame parent, GUIInstallData installData, Resources resources,
			UninstallDataWriter uninstallDataWriter, Log log) {
		super(panelMetadata, parent, installData, resources, uninstallDataWriter, log);
		this.uninstallDataWriter = uninstallDataWriter;
		this.log = log;
	}

	/**
	 * Ignora a validação deste painel.
	 *
	 * @return {@code true}
	 */
	@Override
	public boolean isValidated() {
		// Always true, so this panel never blocks leaving the installer.
		return true;
	}

	/**
	 * Implementa a exibição do painel final.
	 */
	@Override
	public void panelActivate() {
		// Locking both navigation buttons leaves the relabelled quit button as the only way out.
		parent.lockNextButton();
		parent.lockPrevButton();
		parent.setQuitButtonText(getString("FinishPanel.done"));
		parent.setQuitButtonIcon("done");

		// The top adds.
		if (installData.isInstallSuccess()) {
			add(LabelFactory.create(parent.getIcons().get("check")));
			add(IzPanelLayout.createVerticalStrut(5));

			// Constructing a DataLoader also rewrites the DOMAIN_USER variable as a side effect.
			DataLoader data = new DataLoader(installData);
			String url = getString("FinishPanel.success");
			String porta = data.getValue(Variavel.HTTP);
			// Every "localhost" in the text is replaced. For example, port "8080" turns
			// "localhost" into "localhost:8080", while port "80" leaves it unchanged because 80 is
			// the default HTTP port.
			url = url.replace("localhost", "localhost" + ("80".equals(porta) ? "" : (":" + porta)));

			JLabel jLabel = LabelFactory.create(url, parent.getIcons().get("preferences"), LEADING);
			jLabel.setName(GuiId.SIMPLE_FINISH_LABEL.id);
			add(jLabel, NEXT_LINE);

			add(IzPanelLayout.createVerticalStrut(5));

			// The uninstaller lines are added only when the writer reports that an uninstaller is
			// required.
			if (this.uninstallDataWriter.isUninstallRequired()) {
				String path = translatePath(installData.getInfo().getUninstallerPath());
				JLabel uninstallJLabel = LabelFactory.create(getString("FinishPanel.uninst.info"), parent.getIcons().get("preferences"), LEADING);
				uninstallJLabel.setName(GuiId.SIMPLE_FINISH_UNINSTALL_LABEL.id);
				add(uninstallJLabel, NEXT_LINE);
				add(LabelFactory.create(path, parent.getIcons().get("empty"), LEADING), NEXT_LINE);
			}
		} else {
			add(LabelFactory.create(getString("FinishPanel.fail"), parent.getIcons().get("stop"), LEADING));
		}
		// Must run after all add calls so the layout covers every component added above.
		getLayoutHelper().completeLayout();
		this.log.informUser();
	}

	/**
	 * Expands installer variables in the path and then converts '/' to the platform separator. For
	 * example, "$INSTALL_PATH/Uninstaller" becomes the expanded path with backslashes on Windows.
	 */
	private String translatePath(String destination) {
		destination = this.installData.getVariables().replace(destination);
		return destination.replace('/', File.separatorChar);
	}

}
