/*
 * Logs CPU and memory details from OSHI as a standalone check. main takes the hardware layer from
 * one shared SystemInfo and hands its processor and memory views to the two print methods, which
 * only log.
 */
package br.com.miletix.winthor.installer.components.checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.util.FormatUtil;

public final class TesteHardware {
	private static final SystemInfo systemInfo = new SystemInfo();
	private static final Logger LOG = LoggerFactory.getLogger(TesteHardware.class);

	public static void main(final String[] args) {
		final HardwareAbstractionLayer hal = systemInfo.getHardware();
		printProcessor(hal.getProcessor());
		printMemory(hal.getMemory());
	}

	private static void printProcessor(final CentralProcessor processor) {
		LOG.info("Processador: '{}'", processor);
		LOG.info("'{}' physical CPU(s)", processor.getPhysicalProcessorCount());
		LOG.info("'{}' logical CPU(s)", processor.getLogicalProcessorCount());
		LOG.info("Identifier: {}", processor.getIdentifier());
		LOG.info("ProcessorID: {}", processor.getProcessorID());

	}

	private static void printMemory(final GlobalMemory memory) {
		final long min = CheckerSystemRequirement.MIN_MEMORY;
		// Available memory is what is free right now, not the installed total, and it is logged
		// beside the required minimum without being compared to it.
		final long ram = memory.getAvailable();
		LOG.info("Min Memory: '{}'", FormatUtil.formatValue(min, "B"));
		LOG.info("Actual Memory: '{}'", FormatUtil.formatValue(ram, "B"));
	}

}
