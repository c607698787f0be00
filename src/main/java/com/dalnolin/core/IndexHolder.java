/*
 * Wraps one mutable public int that can be shared and updated in place.
 */
package com.dalnolin.core;

public final class IndexHolder {
    public int value;
}
