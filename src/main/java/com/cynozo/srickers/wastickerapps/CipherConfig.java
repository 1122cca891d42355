package com.cynozo.srickers.wastickerapps;

/**
 * The AES key of the app's hidden strings. Placeholder: not a valid AES key length, so every
 * decryption with it fails.
 */
public final class CipherConfig {
    public static String key = "AES_KEY_PLACEHOLDER";
}
