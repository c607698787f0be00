/*
 * Scratch storage: a two-element pair, a 3×3 matrix and three accumulators. reset zeroes all of
 * them in place without replacing the arrays.
 */
package com.dalnolin.core;

final class Rotation3Buffer {
    double[] pair = new double[2];
    double[][] matrix = new double[3][3];
    double accumX = 0.0;
    double accumY = 0.0;
    double accumZ = 0.0;

    final void reset() {
        accumX = accumY = accumZ = 0.0;

        for ( int i = 0; i < pair.length; i++ ) {
            pair[i] = 0.0;
        }

        for ( int i = 0; i < matrix.length; i++ ) {
            for ( int j = 0; j < matrix[i].length; j++ ) {
                matrix[i][j] = 0.0;
            }
        }
    }
}
