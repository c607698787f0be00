package com.dalnolin.astro;

/**
 * Julian day numbers (Meeus, Astronomical Algorithms, chapter 7).
 */
public final class JulianDate {
    /**
     * Gregorian calendar from 1582-10-15 on, Julian before. A negative year is that year before
     * Christ (-1 is 1 BC, there is no year 0); the hour may lie outside 0–24.
     */
    public static double toJulianDay(int year,int month,int day,double hour) {
        int y=(year<0)?year+1:year,m=month;
        boolean gregorian=(year>1582)||(year==1582&&(month>10||(month==10&&day>=15)));
        if (m<=2) {
            y-=1;
            m+=12;
        }
        int b=0;
        if (gregorian) {
            int a=y/100;
            b=2-a+a/4;
        }
        return Math.floor(365.25*(y+4716))+Math.floor(30.6001*(m+1))+day+b-1524.5+hour/24.0;
    }
}
