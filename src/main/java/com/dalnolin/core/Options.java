/*
 * Holds four strings built by StringDecoder.decode when the class initializes, only the first of
 * them public. It also holds three public, non-final bit flags with values 1024, 2048 and 4096.
 */
package com.dalnolin.core;

public final class Options {
    private Options() {
        // Private constructor to prevent instantiation
    }

    public static final String encodedPrimary = StringDecoder.decode("@o@r\\(.\\orSj\\djr\\(.\\trorSj\\djr\\(.\\r");

    static final String encodedSecondary = StringDecoder.decode("Wz{j^xdj@`x^");

    static final String encodedTertiary = StringDecoder.decode("j\\xjvxs@^{^");

    static final String encodedQuaternary = StringDecoder.decode("j\\UdI\\?@^{^");

    public static int flagSmall = 1 << 10;

    public static int flagMedium = 1 << 11;

    public static int flagLarge = 1 << 12;
}
