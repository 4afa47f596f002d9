/*
 * Stops the install when the machine has less available RAM than MIN_MEMORY. valueOf takes the
 * GlobalMemory from OSHI, checar reads its available amount, and on failure both figures go into
 * the message in readable units.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.shared.InstaladorException;

import oshi.SystemInfo;
import oshi.hardware.GlobalMemory;
import oshi.util.FormatUtil;

public final class CheckerSystemRequirement {

	/**
	 * Decimal bytes: four billion, which is less than 4 GiB.
	 */
	static final long MIN_MEMORY = 4_000_000_000L;

	private final GlobalMemory memory;

	private CheckerSystemRequirement(GlobalMemory memory) {
		this.memory = memory;
	}

	public static CheckerSystemRequirement valueOf() {
		return new CheckerSystemRequirement(new SystemInfo().getHardware().getMemory());
	}

	public void checar() {
		// The figure is available memory, not total memory, so RAM already in use by other
		// programs counts against the minimum.
		final long ram = memory.getAvailable();
		if (ram < MIN_MEMORY) {
			throw new InstaladorException(String.format("Memória insuficiente: '%s' disponível, mínimo de '%s'",
					FormatUtil.formatValue(ram, "B"), FormatUtil.formatValue(MIN_MEMORY, "B")));
		}
	}
}
