/*
 * Turns a non-blank string into Base64 text of its AES encryption, using a key fixed in the class.
 */
package br.com.miletix.winthor.installer.components.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.Validate;

public final class EncriptadorUtils {
    
    private static final String ALGORITHM = "AES"; 
    private static final byte[] KEY_WORD = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; 
    
    private EncriptadorUtils(){
    }
    
    /**
     * Blank, empty or null input fails Validate.notBlank before any cipher work. The "AES"
     * transformation uses the provider's default mode and padding, and getBytes() encodes the text
     * with the platform default charset.
     */
    public static String encryptAES(String plainText) throws Exception { 
        Validate.notBlank(plainText, "Argumento informado inválido");
        Cipher cipher = Cipher.getInstance(ALGORITHM); 
        cipher.init(Cipher.ENCRYPT_MODE, generateKey());
        byte[] encVal = cipher.doFinal(plainText.getBytes()); 
        return new Base64().encodeAsString(encVal);
    } 
    
    private static Key generateKey() throws Exception { 
        return new SecretKeySpec(KEY_WORD, ALGORITHM); 
    } 
    
}
