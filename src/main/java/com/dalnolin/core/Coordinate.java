package com.dalnolin.core;

/**
 * Represents position of a point by using its latitude and longitude. A simple container
 */

final class Coordinate {

  /**
   * The constructor takes latitude first, then longitude, and both fields stay mutable.
   */
  Coordinate(double Lat, double Lng) {
    latitude = Lat;
    longitude = Lng;
  }

  double latitude;
  double longitude;
}
