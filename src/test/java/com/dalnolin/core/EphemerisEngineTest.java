/*
 * Checks EphemerisEngine's planet and house results against hand-worked reference values and
 * against each other. Planet calls go through planet(), which fails the test unless the engine
 * returns the flags it was given. House calls go through houses(), which fills the shared cusps
 * and angles arrays for one fixed instant at longitude 0, so each check reads them right after the
 * call that filled them. setObserver changes the shared engine for the later calls in that test.
 */
package com.dalnolin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.sourceforge.novaforjava.DynamicalTime;
import org.junit.Test;

public class EphemerisEngineTest {
    /**
     * One arcsecond in degrees, since longitudes and tolerances are in degrees.
     */
    private static final double ARCSEC = 1 / 3600.0;
    private final EphemerisEngine engine = new EphemerisEngine((byte) 0);

    /** Universal time of a TT instant. */
    private static double ut(double tt) {
        // Subtracts ΔT, taken as ln_get_jde(tt) minus tt, to turn a TT instant into UT.
        return tt - (DynamicalTime.ln_get_jde(tt) - tt);
    }

    private double[] planet(double jdUt, int body, int flags) {
        double[] xx = new double[6];
        // A successful call returns the flags passed in, so a -1 return for an unknown body fails
        // here rather than being read as data.
        assertEquals(flags, engine.calculatePlanet(jdUt, body, flags, xx, new StringBuffer()));
        return xx;
    }

    private static double difference(double a, double b) {
        // Wraps a minus b into [-180, 180): a = 1, b = 359 gives (-358 % 360 + 540) % 360 - 180 =
        // 2. Adding 540 keeps Java's remainder non-negative for differences above -540.
        return ((a - b) % 360 + 540) % 360 - 180;
    }

    @Test
    public void positionsMatchMeeusReferences() {
        // Sun longitude 199°54'21.6" to 2"; Venus longitude to 2" and distance to 2e-6; body 1
        // only to 20".
        assertEquals(199 + 54 / 60.0 + 21.6 / 3600, planet(ut(2448908.5), 0, 0)[0], 2 * ARCSEC);
        double[] venus = planet(ut(2448976.5), 3, 0);
        assertEquals(313.0810, venus[0], 2 * ARCSEC);
        assertEquals(0.910947, venus[2], 2e-6);
        assertEquals(133.1627, planet(ut(2448724.5), 1, 0)[0], 20 * ARCSEC);
    }

    @Test
    public void eachFlagGroupChangesTheResultAsDefined() {
        double jd = 2460000.5;
        double[] sun = planet(jd, 0, 0), venus = planet(jd, 3, 0);
        double[] helioSun = planet(jd, 0, 8), helioVenus = planet(jd, 3, 8);
        // The heliocentric Sun sits at the origin, so all three components must be exactly zero.
        assertEquals(0, helioSun[0] + helioSun[1] + helioSun[2], 0);
        assertEquals(0.72, helioVenus[2], 0.01);
        // geometric Sun: no aberration, about 20.5" ahead
        assertEquals(20.5 * ARCSEC, difference(planet(jd, 0, 16)[0], sun[0]), ARCSEC);
        assertEquals(20.5 * ARCSEC, difference(planet(jd, 0, 1024)[0], sun[0]), ARCSEC);
        // J2000: 23.15 years of precession (1164.3") less the nutation in longitude (-9.28")
        assertEquals(-1155.0 * ARCSEC, difference(planet(jd, 0, 32)[0], sun[0]), 3 * ARCSEC);
        // without nutation: Δψ (-9.28" that day) is not added
        assertEquals(9.28 * ARCSEC, difference(planet(jd, 0, 64)[0], sun[0]), 0.1 * ARCSEC);
        // the deflection and the ICRS frame bias move Venus by small fractions of an arcsecond
        assertTrue(planet(jd, 3, 512)[0] != venus[0] && planet(jd, 3, 131072)[0] != venus[0]);
        double[] equatorial = planet(jd, 0, 2048);
        double eps = Math.toRadians(23.4363 + 7.74 / 3600);
        // For the Sun, whose ecliptic latitude is near zero, sin δ = sin ε sin λ, where eps is the
        // obliquity used.
        assertEquals(Math.sin(eps) * Math.sin(Math.toRadians(sun[0])), Math.sin(Math.toRadians(equatorial[1])), 1e-5);
        double[] cartesian = planet(jd, 3, 4096);
        // The y component must equal r cos β sin λ, and the vector length must equal the distance
        // in index 2.
        assertEquals(venus[2] * Math.cos(Math.toRadians(venus[1])) * Math.sin(Math.toRadians(venus[0])), cartesian[1], 1e-9);
        assertEquals(venus[2], Math.sqrt(cartesian[0] * cartesian[0] + cartesian[1] * cartesian[1] + cartesian[2] * cartesian[2]), 1e-9);
        // the Moon seen from 50° N: a parallax of under a degree
        engine.setObserver(10, 50);
        // The observer set just above makes the topocentric Moon differ from the geocentric one.
        double parallax = Math.abs(difference(planet(jd, 1, 32768)[0], planet(jd, 1, 0)[0]));
        assertTrue(parallax > 0.1 && parallax < 1);
        // sidereal: the ayanamsa, 24.042044444° in 1950 plus 3678.6" of precession since
        assertEquals(25.06390, difference(sun[0], planet(jd, 0, 65536)[0]), 3 * ARCSEC);
    }

    @Test
    public void speedsAndUnknownBodies() {
        double jd = 2460065.5; // 2023-05-01: Mercury retrograde
        // Retrograde Mercury has a negative longitude speed; the Sun moves about 0.98° a day;
        // without the speed flag index 3 stays zero.
        assertTrue(planet(jd, 2, 128)[3] < 0);
        assertEquals(0.98, planet(jd, 0, 128)[3], 0.03);
        assertEquals(0, planet(jd, 2, 0)[3], 0);
        // Body numbers past either end of the range return -1.
        assertEquals(-1, engine.calculatePlanet(jd, 10, 0, new double[6], new StringBuffer()));
        assertEquals(-1, engine.calculatePlanet(jd, -1, 0, new double[6], new StringBuffer()));
    }

    /**
     * Cusps use indexes 1 to 12; angles hold the ascendant (0), the MC (1), ARMC (2) and the
     * vertex (3).
     */
    private double[] cusps = new double[13], angles = new double[10];

    private int houses(char system, double lat, int flags) {
        return engine.calculateHouses(2451545.0, flags, lat, 0, system, cusps, angles);
    }

    @Test
    public void ascendantAndMidheavenWorkedByHand() {
        // J2000.0 noon UT at Greenwich, 51.5° N: ARMC = GMST 280.46062° less 12.8" of nutation
        // (novaforjava's apparent sidereal time takes 1.1" more)
        assertEquals(0, houses('P', 51.5, 0));
        assertEquals(280.45707, angles[2], 5e-4);
        assertEquals(24.2873, angles[0], 1e-3);
        assertEquals(279.6111, angles[1], 1e-3);
    }

    @Test
    public void quadrantSystemsAgreeOnTheirDefinitions() {
        double[] equator = null;
        // At the equator every listed quadrant system must give identical cusps, and the first
        // system's cusps become the reference.
        for (char system : "PKRCTB".toCharArray()) {
            assertEquals(0, houses(system, 0, 0));
            if (equator == null) equator = cusps.clone();
            for (int n = 1; n <= 12; n++) assertEquals(system + " " + n, equator[n], cusps[n], 1e-6);
        }
        for (char system : "PKORCAVXHTB".toCharArray()) {
            assertEquals(0, houses(system, 48.85, 0));
            // Opposite cusps differ by exactly 180°; the systems in "PKORCTB" also put cusp 1 on
            // the ascendant and cusp 10 on the MC.
            for (int n = 1; n <= 6; n++) assertEquals(system + " " + n, 180, (cusps[n + 6] - cusps[n] + 360) % 360, 1e-9);
            if ("PKORCTB".indexOf(system) >= 0) {
                assertEquals(angles[0], cusps[1], 1e-9);
                assertEquals(angles[1], cusps[10], 1e-9);
            }
        }
    }

    /** Dot product of the ecliptic point λ with the horizon's north (0) or east (1) direction. */
    private double horizon(double lambda, double lat, int direction) {
        // Turns the ecliptic point into equatorial coordinates with obliquity e, then projects it
        // onto the horizon's north or east axis using ARMC t and latitude f.
        double l = Math.toRadians(lambda), e = Math.toRadians(23.4377), t = Math.toRadians(angles[2]), f = Math.toRadians(lat);
        double[] v = {Math.cos(l), Math.sin(l) * Math.cos(e), Math.sin(l) * Math.sin(e)};
        return (direction == 0) ? -Math.sin(f) * Math.cos(t) * v[0] - Math.sin(f) * Math.sin(t) * v[1] + Math.cos(f) * v[2]
                : -Math.sin(t) * v[0] + Math.cos(t) * v[1];
    }

    @Test
    public void verticalCirclesOfHorizontalHousesAndVertex() {
        houses('H', 48.85, 0);
        assertEquals(angles[1], cusps[10], 1e-9);
        // A zero north component puts house 'H' cusp 1 on the east-west vertical circle, on its
        // east side; the vertex lies on the same circle, on its west side.
        assertEquals(0, horizon(cusps[1], 48.85, 0), 1e-4);
        assertTrue(horizon(cusps[1], 48.85, 1) > 0);
        assertEquals(0, horizon(angles[3], 48.85, 0), 1e-4);
        assertTrue(horizon(angles[3], 48.85, 1) < 0);
    }

    @Test
    public void porphyryEqualVehlowAndAxialRotation() {
        houses('O', 48.85, 0);
        // With MC 279.6 and ascendant 24.3, the arc is (24.3 + 360 - 279.6) % 360 = 104.7, so cusp
        // 11 = 279.6 + 34.9 = 314.5.
        assertEquals(angles[1] + (angles[0] + 360 - angles[1]) % 360 / 3, cusps[11], 1e-9);
        houses('A', 48.85, 0);
        assertEquals((angles[0] + 60) % 360, cusps[3], 1e-9);
        houses('V', 48.85, 0);
        assertEquals((angles[0] + 345) % 360, cusps[1], 1e-9);
        houses('X', 48.85, 0);
        assertEquals(angles[4], cusps[1], 1e-9);
        assertEquals(angles[1], cusps[10], 1e-9);
    }

    @Test
    public void siderealShiftAndPolarFailures() {
        houses('R', 48.85, 0);
        double[] tropical = cusps.clone(), tropicalAngles = angles.clone();
        houses('R', 48.85, 65536);
        // The sidereal flag shifts cusps and vertex by 24.7404° but leaves ARMC unchanged.
        assertEquals(24.7404, difference(tropical[5], cusps[5]), 1e-3);
        assertEquals(24.7404, difference(tropicalAngles[3], angles[3]), 1e-3);
        assertEquals(tropicalAngles[2], angles[2], 0);
        // At 70° latitude 'P', 'K' and 'B' fail with -1 while 'R' still succeeds.
        for (char system : "PKB".toCharArray()) assertEquals(-1, houses(system, 70, 0));
        assertEquals(0, houses('R', 70, 0));
    }
}
