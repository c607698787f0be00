/*
 * Start and end indices, a weight and a 24-slot term array.
 */
package com.dalnolin.core;

final class TermWorkspace {
    int startIndex;
    int endIndex;
    double weight = 0.0;
    double[] terms = new double[24];
}
