/*
 * Groups a shared static long pool, scale and offset values, and a fifty-slot int array.
 */
package com.dalnolin.core;

final class CoefficientTable {
    static long[] pool = null;

    final byte bufferLength = 50;
    double scale = 1.0;
    double offset = 0.0;
    int[] indices = new int[bufferLength];
}
