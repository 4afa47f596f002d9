/*
 * Makes sure the HTTP, RMI, SSH and message-broker ports taken from the DataLoader are free.
 * checar binds a ServerSocket to each in turn and closes it at once. The first port that can't be
 * bound or isn't a number stops the loop with InstaladorException.portaInvalida for that variable.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.InstaladorException;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import java.net.ServerSocket;

public final class PortChecker {

	private static final Variavel[] PORTAS = { Variavel.HTTP, Variavel.RMI, Variavel.SSH, Variavel.MESSAGE_BROKER };

	private final DataLoader dataLoader;

	private PortChecker(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public static PortChecker valueOf(DataLoader dataLoader) {
		return new PortChecker(dataLoader);
	}

	public void checar() {
		for (Variavel porta : PORTAS) {
			// The try-with-resources frees the port straight away, so the check leaves nothing
			// bound. A parse failure or an out-of-range number lands in the same catch. A value of
			// 0 would bind any free port and pass.
			try (ServerSocket socket = new ServerSocket(Integer.parseInt(dataLoader.getValue(porta)))) {
				socket.getLocalPort();
			} catch (Exception ex) {
				throw InstaladorException.portaInvalida(dataLoader, porta);
			}
		}
	}
}
