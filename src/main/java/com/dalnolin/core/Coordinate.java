package com.dalnolin.core;

/**
 * A sidereal zero point: the epoch as a Julian day and the ayanamsa in degrees at that epoch. A
 * simple container
 */

final class Coordinate {

  /**
   * The constructor takes the epoch first, then the ayanamsa, and both fields stay mutable.
   */
  Coordinate(double epoch, double ayanamsa) {
    this.epoch = epoch;
    this.ayanamsa = ayanamsa;
  }

  double epoch;
  double ayanamsa;
}
