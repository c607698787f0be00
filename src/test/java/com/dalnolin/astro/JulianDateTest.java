package com.dalnolin.astro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JulianDateTest {
    @Test
    public void gregorianFromTheCalendarChangeOn() {
        assertEquals(2451545.0, JulianDate.toJulianDay(2000, 1, 1, 12), 1e-9);
        assertEquals(2299160.5, JulianDate.toJulianDay(1582, 10, 15, 0), 1e-9);
        // the zone shift can move the hour past either end of the day
        assertEquals(2451544.0, JulianDate.toJulianDay(2000, 1, 1, -12), 1e-9);
        assertEquals(2451546.0, JulianDate.toJulianDay(2000, 1, 1, 36), 1e-9);
    }

    @Test
    public void julianBeforeAndYearsBeforeChrist() {
        assertEquals(2299159.5, JulianDate.toJulianDay(1582, 10, 4, 0), 1e-9);
        assertEquals(1842713.0, JulianDate.toJulianDay(333, 1, 27, 12), 1e-9);
        // 4713 BC and 585 BC (astronomical years -4712 and -584)
        assertEquals(0.0, JulianDate.toJulianDay(-4713, 1, 1, 12), 1e-9);
        assertEquals(1507900.13, JulianDate.toJulianDay(-585, 5, 28, 0.63 * 24), 1e-6);
    }
}
