/*
 * Encrypts and decrypts UTF-8 text with AES under a key derived from a password, and returns the
 * ciphertext as Base64. The key is fixed at construction. Each encrypt or decrypt call creates its
 * own Cipher from the instance's Bouncy Castle provider, using ECB mode with ISO 7816-4 padding.
 * Failures are wrapped in UmbrellaException.
 */
package com.welmeren.winthor.framework.commons.crypt;

import com.welmeren.winthor.framework.commons.errors.UmbrellaException;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class WinthorAes {

    private static final String AES_ECB_ISO7816_4_PADDING = "AES/ECB/ISO7816-4Padding";
    /**
     * The provider is passed on each getInstance call, so the transformation resolves without
     * registering the provider in the JVM.
     */
    private final BouncyCastleProvider provider = new BouncyCastleProvider();
    private final Key key;

    public WinthorAes(byte[] password) throws NoSuchAlgorithmException {
        this.key = generateKey(password);
    }

    /**
     * Hashes the password with SHA-1 (20 bytes) and keeps the first 16 bytes, which gives an
     * AES-128 key; any password length yields a valid key.
     */
    public Key generateKey(byte[] key) throws NoSuchAlgorithmException {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            return new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException ex) {
            throw new UmbrellaException("Falha ao gerar chave de criptografia");
        }
    }

    public String encrypt(String text) {
        try {
            // ISO 7816-4 padding appends 0x80 and then zeros up to a 16-byte boundary, so 5 bytes
            // of text become one 16-byte block and 16 bytes become 32.
            Cipher cipher = Cipher.getInstance(AES_ECB_ISO7816_4_PADDING, provider);
            cipher.init(Cipher.ENCRYPT_MODE, this.key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new UmbrellaException("Falha ao gerar criptografar");
        }
    }

    public String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(AES_ECB_ISO7816_4_PADDING, provider);
            cipher.init(Cipher.DECRYPT_MODE, this.key);
            // A wrong key or corrupt input surfaces as UmbrellaException with the cause attached,
            // whereas encrypt drops the cause.
            byte[] bytesValue = Base64.getDecoder().decode(text.getBytes());
            return new String(cipher.doFinal(bytesValue), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new UmbrellaException("Falha ao decriptografar", e);
        }
    }
}
