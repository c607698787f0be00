/*
 * Mutable scratch state: a six-slot state array, a 24-slot history array, two optional arrays and
 * many scalar counters and values, all returned to their initial values by reset.
 */
package com.dalnolin.core;

final class PerturbationState {
    double[] state = new double[6];
    double[] history = new double[24];
    double[] buffer = null;
    double[] values = null;
    int stepIndex = 0;
    int order = 0;
    int sampleCount = 0;
    long seed = 0;
    int phase = 0;
    double epoch = 0.0;
    double stepSize = 0.0;
    double rate = 0.0;
    double tolerance = 0.0;
    double lastValue = 0.0;
    double offsetA = 0.0;
    double offsetB = 0.0;
    double scaleA = 0.0;
    double scaleB = 0.0;
    double gamma = 0.0;
    double delta = 0.0;
    double sum = 0.0;
    double total = 0.0;
    int mode = 0;
    double factor = 0.0;
    int lowIndex = 0;
    int highIndex = 0;

    /**
     * Zeroes every scalar and clears state and history in place, so other holders of those arrays
     * see the zeros. buffer and values go back to null, their initial value.
     */
    final void reset() {
        stepIndex = 0;
        order = 0;
        sampleCount = 0;
        seed = 0;
        phase = 0;
        epoch = 0.0;
        stepSize = 0.0;
        rate = 0.0;
        tolerance = 0.0;
        lastValue = 0.0;
        offsetA = 0.0;
        offsetB = 0.0;
        scaleA = 0.0;
        scaleB = 0.0;
        gamma = 0.0;
        delta = 0.0;
        sum = 0.0;
        total = 0.0;
        mode = 0;
        factor = 0.0;
        lowIndex = 0;
        highIndex = 0;

        for ( int i = 0; i < state.length; i++ ) {
            state[i] = 0.0;
        }

        for ( int i = 0; i < history.length; i++ ) {
            history[i] = 0.0;
        }

        buffer = null;
        values = null;
    }
}
