/*
 * Seven named double coefficients plus a 37-element coefficient array, all starting at zero.
 */
package com.dalnolin.core;

final class StateBuffer {
    double coefB, coefC, coefD, coefE, coefF, coefG, coefH;
    double[] coefficients = new double[37];
}
