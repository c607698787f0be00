/*
 * Holds an int index and two double bounds, all starting at zero.
 */
package com.dalnolin.core;

final class Bracket {
    int index = 0;
    double lowerBound = 0.0;
    double upperBound = 0.0;
}
