package com.dalnolin.core;

/**
 * Stand-in: the app's own string decoding is not part of this source, and its hidden strings stay
 * hidden. decode returns its argument unchanged.
 */
public final class StringDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
