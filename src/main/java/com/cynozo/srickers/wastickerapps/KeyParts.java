package com.cynozo.srickers.wastickerapps;

/**
 * The six ciphertext parts of the store addresses that StickerContentProvider decrypts in pairs.
 * Placeholders: the real parts are not in this tree, so decryption fails and the addresses come
 * from the stored settings (prefs stickerurl1..3).
 */
public final class KeyParts {
    public static String keyPart1 = "";
    public static String keyPart2 = "";
    public static String keyPart3 = "";
    public static String keyPart4 = "";
    public static String keyPart5 = "";
    public static String keyPart6 = "";
}
