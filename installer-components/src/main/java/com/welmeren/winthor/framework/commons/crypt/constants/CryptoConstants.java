/*
 * Shares the UTF-8 charset as a constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.welmeren.winthor.framework.commons.crypt.constants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CryptoConstants {

	public static final Charset UTF_8 = StandardCharsets.UTF_8;

	private CryptoConstants() {
	}
}
