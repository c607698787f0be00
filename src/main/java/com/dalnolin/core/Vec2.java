/*
 * Mutable pair of doubles, both set by the constructor.
 */
package com.dalnolin.core;

final class Vec2 {
    double x;
    double y;

    Vec2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
