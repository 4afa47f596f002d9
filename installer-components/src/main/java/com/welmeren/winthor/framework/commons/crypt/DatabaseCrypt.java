/*
 * Encrypts and decrypts strings with AES under a fixed built-in key, and exchanges ciphertext as
 * Base64 text. Each call builds a new Cipher from the bare AES name, so mode and padding are the
 * provider's defaults. Only values produced by encryptAES under the same key and provider defaults
 * can be decrypted.
 */
package com.welmeren.winthor.framework.commons.crypt;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.Validate;

public final class DatabaseCrypt {

	private static final String ALGORITHM = "AES";

	/**
	 * These bytes are used directly as the key, so their length must be a valid AES size of 16, 24
	 * or 32 bytes.
	 */
	private static final byte[] KEY_WORD = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);

	private static Key generateKey() throws Exception {
		return new SecretKeySpec(KEY_WORD, ALGORITHM);
	}
	
	private DatabaseCrypt() {
	}

	private static void validateArgument(String encryptedText) {
        // Rejects null, empty or whitespace-only input with an exception before any cipher work.
        Validate.notBlank(encryptedText, "Argumento informado inválido");
	}

	public static String decryptAES(String encryptedText)
			throws Exception {
	    validateArgument(encryptedText);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, generateKey());
		byte[] bytesValue = base64(encryptedText);
		// Decrypted bytes are decoded with the platform default charset, so non-ASCII text
		// round-trips only where encryption used the same default.
		return new String(cipher.doFinal(bytesValue));
	}

	private static byte[] base64(String encryptedText) {
		return Base64.getDecoder().decode(encryptedText.getBytes());
	}

	public static String encryptAES(String plainText) throws Exception {
	    validateArgument(plainText);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, generateKey());
		// Encodes with the platform default charset, which must match the one decryptAES uses.
		byte[] encVal = cipher.doFinal(plainText.getBytes());
        return Base64.getEncoder().encodeToString(encVal);
	}
}
