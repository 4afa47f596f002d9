/*
 * Runnable that reads an InputStream line by line and passes each line to a Consumer, so the
 * draining can happen on a thread of its own.
 */
package br.com.miletix.winthor.installer.components.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.function.Consumer;

public class StreamGobbler implements Runnable {

	private final InputStream inputStream;
	private final Consumer<String> consumer;

	public StreamGobbler(InputStream inputStream, Consumer<String> consumer) {
		this.inputStream = inputStream;
		this.consumer = consumer;
	}

	@Override
	public void run() {
		// Decodes with the platform default charset. Lines reach the consumer in order on the
		// running thread, and run returns only when the stream ends.
		new BufferedReader(new InputStreamReader(inputStream)).lines().forEach(consumer);
	}
}
