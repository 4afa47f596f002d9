/*
 * Holds a shared default key as raw ASCII bytes for callers that need one.
 */
package com.welmeren.winthor.framework.commons.crypt;

import java.nio.charset.StandardCharsets;

public class WinthorKeys {

    public static final byte[] DEFAULT_KEY = "REPLACE_WITH_DEFAULT_KEY".getBytes(StandardCharsets.US_ASCII);

}
