package com.dalnolin.core;

import net.sourceforge.novaforjava.DynamicalTime;
import net.sourceforge.novaforjava.Nutation;
import net.sourceforge.novaforjava.SiderealTime;
import net.sourceforge.novaforjava.api.LnHelioPosn;
import net.sourceforge.novaforjava.api.LnNutation;
import net.sourceforge.novaforjava.api.LnRectPosn;
import net.sourceforge.novaforjava.solarsystem.Earth;
import net.sourceforge.novaforjava.solarsystem.Jupiter;
import net.sourceforge.novaforjava.solarsystem.Lunar;
import net.sourceforge.novaforjava.solarsystem.Mars;
import net.sourceforge.novaforjava.solarsystem.Mercury;
import net.sourceforge.novaforjava.solarsystem.Neptune;
import net.sourceforge.novaforjava.solarsystem.Pluto;
import net.sourceforge.novaforjava.solarsystem.Saturn;
import net.sourceforge.novaforjava.solarsystem.Uranus;
import net.sourceforge.novaforjava.solarsystem.Venus;

/**
 * Planet positions and house cusps. The analytic theories (VSOP87, ELP2000-82B, Meeus's Pluto) come
 * from novaforjava and are referred to the mean ecliptic and equinox of J2000; the reductions to
 * the date, the frame and the observer are made here. Angles are in degrees.
 */
public final class EphemerisEngine {
    static final double SPEED_OF_LIGHT=173.1446327;     // AU per day
    static final double KM_PER_AU=149597870.7;
    static final double OBLIQUITY_J2000=23.4392911;
    static final double STEP=0.01;                      // days, for the speeds and the Earth's velocity
    static final double EARTH_FLATTENING=1/298.257223563;
    private double observerLongitude=0,observerLatitude=0;

    /**
     * Mode 0, the only one, uses the analytic theories.
     */
    public EphemerisEngine(byte mode) { }

    /**
     * Geographic longitude (east positive) and latitude of the topocentric observer, height 0.
     */
    public void setObserver(double longitude,double latitude) {
        observerLongitude=longitude;
        observerLatitude=latitude;
    }

    /**
     * Bodies 0 Sun to 9 Pluto; any other gives -1. Fills longitude (or right ascension),
     * latitude (or declination) and distance, or x, y, z with flag 4096, and their daily motions
     * with flag 128. Returns the flags.
     */
    public int calculatePlanet(double jdUt,int body,int flags,double[] xx,StringBuffer name) {
        if (body<0||body>9) return -1;
        double[] now=position(jdUt,body,flags);
        for (int i=0;i<3;++i) {
            xx[i]=now[i];
            xx[i+3]=0;
        }
        if ((flags&128)!=0) {
            double[] before=position(jdUt-STEP,body,flags),after=position(jdUt+STEP,body,flags);
            for (int i=0;i<3;++i) {
                double d=after[i]-before[i];
                if (0==i&&(flags&4096)==0) d=normalize(d+180)-180;
                xx[i+3]=d/(2*STEP);
            }
        }
        return flags;
    }

    /**
     * Cusps 1 to 12 of the house system hsys (one of "PKORCAVXHTB") and the eight angles;
     * -1 where Placidus, Koch or Alcabitius can't be computed (past the polar circle).
     */
    public int calculateHouses(double jdUt,int flags,double lat,double lon,char hsys,double[] cusps,double[] ascmc) {
        double tt=DynamicalTime.ln_get_jde(jdUt);
        LnNutation nutation=new LnNutation();
        Nutation.ln_get_nutation(tt,nutation);
        double eps=nutation.ecliptic+nutation.obliquity;
        double th=normalize(SiderealTime.ln_get_apparent_sidereal_time(jdUt)*15+lon);
        double polar=(lat>=0)?90-lat:-90-lat;
        double asc=ecliptic(th+90,lat,eps),mc=ecliptic(th,0,eps);
        if ("PKB".indexOf(hsys)>=0&&Math.abs(lat)>=90-eps) return -1;
        ascmc[0]=asc;
        ascmc[1]=mc;
        ascmc[2]=th;
        ascmc[3]=ecliptic(th-90,polar,eps);
        ascmc[4]=ecliptic(th+90,0,eps);
        ascmc[5]=normalize(ecliptic(th-90,lat,eps)+180);
        ascmc[6]=ecliptic(th+90,polar,eps);
        ascmc[7]=ecliptic(th-90,lat,eps);
        // Cusps 10, 11, 12, 1, 2, 3 (j = 0..5); m = j - 3 counts the thirds of a quadrant from
        // the ascendant, so m = -3 is the MC and m = 0 the ascendant.
        for (int j=0;j<6;++j) {
            int n=(j+9)%12+1,m=j-3,a=Math.abs(m);
            double ra=th+90+30*m,pole=0,tanLat=Math.tan(Math.toRadians(lat));
            switch (hsys) {
            case 'P':
                // Placidus: iterate on the semi-arc of the cusp itself
                cusps[n]=ecliptic(ra,0,eps);
                for (int k=0;k<30;++k) cusps[n]=ecliptic(semiArc(th,m,ascensionalDifference(cusps[n],lat,eps)),0,eps);
                continue;
            case 'B':
                ra=semiArc(th,m,ascensionalDifference(asc,lat,eps));
                break;
            case 'K':
                ra=th+90+m*(90+ascensionalDifference(mc,lat,eps))/3;
                pole=lat;
                break;
            case 'R':
                pole=Math.toDegrees(InverseTrig.arctan(tanLat*Math.sin(Math.toRadians(30*(3-a)))));
                break;
            case 'T':
                pole=Math.toDegrees(InverseTrig.arctan(tanLat*(3-a)/3));
                break;
            case 'C':
                ra=th+90+Math.signum(m)*Math.toDegrees(InverseTrig.arctan(Math.tan(Math.toRadians(30*a))/Math.cos(Math.toRadians(lat))));
                pole=Math.toDegrees(InverseTrig.arcsin(Math.sin(Math.toRadians(lat))*Math.sin(Math.toRadians(30*(3-a)))));
                break;
            case 'O':
                cusps[n]=(j<3)?mc+j*normalize(asc-mc)/3:asc+(j-3)*normalize(mc+180-asc)/3;
                continue;
            case 'A':
                cusps[n]=asc+30*(n-1);
                continue;
            case 'V':
                cusps[n]=asc-15+30*(n-1);
                continue;
            case 'H':
                cusps[n]=horizontal(th,lat,eps,mc,j);
                continue;
            }
            cusps[n]=ecliptic(ra,pole,eps);
        }
        if ("PKORCTB".indexOf(hsys)>=0) {
            cusps[10]=mc;
            cusps[1]=asc;
        }
        double ayanamsa=((flags&65536)!=0)?ayanamsa(tt):0;
        for (int n=1;n<=12;++n) {
            if (n<=3||n>=10) cusps[(n+5)%12+1]=cusps[n]+180;
        }
        for (int n=1;n<=12;++n) cusps[n]=normalize(cusps[n]-ayanamsa);
        for (int i=0;i<8;++i) {
            if (i!=2) ascmc[i]=normalize(ascmc[i]-ayanamsa);
        }
        return 0;
    }

    /**
     * Apparent (or as the flags say) position: polar or cartesian, ecliptic or equatorial.
     */
    private double[] position(double jdUt,int body,int flags) {
        double tt=DynamicalTime.ln_get_jde(jdUt);
        double[] earth=helio(-1,tt),v=helio(body,tt);
        boolean heliocentric=(flags&8)!=0;
        // light time
        if ((flags&16)==0) {
            for (int i=0;i<3;++i) v=helio(body,tt-length(minus(v,earth))/SPEED_OF_LIGHT);
        }
        double[] p=heliocentric?v:minus(v,earth);
        double r=length(p);
        if (!heliocentric&&(flags&16)==0&&r>0) {
            double[] u=scale(p,1/r);
            if ((flags&512)==0&&length(v)>0) {
                // gravitational deflection of light by the Sun
                double e=length(earth);
                double[] q=scale(v,1/length(v)),eu=scale(earth,1/e);
                double uq=dot(u,q),eq=dot(eu,u),g=1.974e-8/e/(1+dot(q,eu));
                for (int i=0;i<3;++i) u[i]+=g*(uq*eu[i]-eq*q[i]);
            }
            if ((flags&1024)==0) {
                // annual aberration, first order
                double[] before=helio(-1,tt-STEP),after=helio(-1,tt+STEP);
                for (int i=0;i<3;++i) u[i]+=(after[i]-before[i])/(2*STEP)/SPEED_OF_LIGHT;
            }
            p=scale(u,r/length(u));
        }
        // ecliptic to equator of J2000
        p=rotate(p,0,-OBLIQUITY_J2000);
        if ((flags&131072)!=0) {
            // frame bias, dynamical J2000 to ICRS
            p=rotate(p,0,-0.0068192/3600);
            p=rotate(p,1,0.016617/3600);
            p=rotate(p,2,0.0146/3600);
        }
        double eps=OBLIQUITY_J2000;
        if ((flags&32)==0) {
            // IAU 1976 precession
            double t=(tt-2451545)/36525;
            p=rotate(p,2,-(2306.2181*t+0.30188*t*t+0.017998*t*t*t)/3600);
            p=rotate(p,1,(2004.3109*t-0.42665*t*t-0.041833*t*t*t)/3600);
            p=rotate(p,2,-(2306.2181*t+1.09468*t*t+0.018203*t*t*t)/3600);
            LnNutation nutation=new LnNutation();
            Nutation.ln_get_nutation(tt,nutation);
            eps=nutation.ecliptic;
            if ((flags&64)==0) {
                p=rotate(p,0,eps);
                p=rotate(p,2,-nutation.longitude);
                eps+=nutation.obliquity;
                p=rotate(p,0,-eps);
            }
        }
        if ((flags&32768)!=0&&!heliocentric) {
            // topocentric: the observer on the WGS84 ellipsoid, turned by the local sidereal time
            double phi=Math.toRadians(observerLatitude),f=1-EARTH_FLATTENING;
            double theta=Math.toRadians(SiderealTime.ln_get_apparent_sidereal_time(jdUt)*15+observerLongitude);
            double c=1/Math.sqrt(Math.cos(phi)*Math.cos(phi)+f*f*Math.sin(phi)*Math.sin(phi));
            double a=6378.137/KM_PER_AU;
            p[0]-=a*c*Math.cos(phi)*Math.cos(theta);
            p[1]-=a*c*Math.cos(phi)*Math.sin(theta);
            p[2]-=a*f*f*c*Math.sin(phi);
        }
        if ((flags&2048)==0) p=rotate(p,0,eps);
        double[] polar=polar(p);
        if ((flags&2048)==0&&(flags&65536)!=0) polar[0]=normalize(polar[0]-ayanamsa(tt));
        if ((flags&4096)!=0) {
            double lon=Math.toRadians(polar[0]),lat=Math.toRadians(polar[1]);
            return new double[] {polar[2]*Math.cos(lat)*Math.cos(lon),polar[2]*Math.cos(lat)*Math.sin(lon),polar[2]*Math.sin(lat)};
        }
        return polar;
    }

    /**
     * Heliocentric J2000 ecliptic vector (AU) of a body; -1 gives the Earth.
     */
    private static double[] helio(int body,double tt) {
        if (0==body) return new double[3];
        LnHelioPosn h=new LnHelioPosn();
        switch (body) {
        case 2: Mercury.ln_get_mercury_helio_coords(tt,h); break;
        case 3: Venus.ln_get_venus_helio_coords(tt,h); break;
        case 4: Mars.ln_get_mars_helio_coords(tt,h); break;
        case 5: Jupiter.ln_get_jupiter_helio_coords(tt,h); break;
        case 6: Saturn.ln_get_saturn_helio_coords(tt,h); break;
        case 7: Uranus.ln_get_uranus_helio_coords(tt,h); break;
        case 8: Neptune.ln_get_neptune_helio_coords(tt,h); break;
        case 9: Pluto.ln_get_pluto_helio_coords(tt,h); break;
        default:
            // novaforjava gives the Earth's latitude with the wrong sign
            Earth.ln_get_earth_helio_coords(tt,h);
            h.B=-h.B;
            break;
        }
        double lon=Math.toRadians(h.L),lat=Math.toRadians(h.B);
        double[] v={h.R*Math.cos(lat)*Math.cos(lon),h.R*Math.cos(lat)*Math.sin(lon),h.R*Math.sin(lat)};
        if (1==body) {
            // the Moon: Earth + geocentric Moon
            LnRectPosn moon=new LnRectPosn();
            Lunar.ln_get_lunar_geo_posn(tt,moon,0);
            v[0]+=moon.X/KM_PER_AU;
            v[1]+=moon.Y/KM_PER_AU;
            v[2]+=moon.Z/KM_PER_AU;
        }
        return v;
    }

    /**
     * Sidereal zero point: the value at its epoch (OrbitalConstants.coordinates[0]) plus the general
     * precession in longitude since then.
     */
    private static double ayanamsa(double tt) {
        Coordinate zero=OrbitalConstants.coordinates[0];
        return zero.ayanamsa+(precession((tt-2451545)/36525)-precession((zero.epoch-2451545)/36525))/3600;
    }

    private static double precession(double t) {
        return 5029.0966*t+1.11113*t*t-0.000006*t*t*t;
    }

    /**
     * E(r, f): the ecliptic point on the great circle that crosses the equator, rising, at right
     * ascension ra and has pole height pole.
     */
    private static double ecliptic(double ra,double pole,double eps) {
        double r=Math.toRadians(ra),e=Math.toRadians(eps);
        return normalize(Math.toDegrees(InverseTrig.atan2(Math.sin(r),Math.cos(r)*Math.cos(e)-Math.tan(Math.toRadians(pole))*Math.sin(e))));
    }

    /**
     * D(λ): ascensional difference of the ecliptic point λ at latitude lat.
     */
    private static double ascensionalDifference(double lambda,double lat,double eps) {
        double dec=InverseTrig.arcsin(Math.sin(Math.toRadians(eps))*Math.sin(Math.toRadians(lambda)));
        return Math.toDegrees(InverseTrig.arcsin(Math.tan(Math.toRadians(lat))*Math.tan(dec)));
    }

    /**
     * Right ascension that cuts the diurnal semi-arc (m < 0) or the nocturnal one (m > 0) in thirds.
     */
    private static double semiArc(double th,int m,double d) {
        return (m<0)?th+(3+m)*(90+d)/3:th+180-(3-m)*(90-d)/3;
    }

    /**
     * Horizontal cusp j (0 = cusp 10 at the MC, 3 = cusp 1 in the east): the ecliptic point on the
     * vertical circle 30·j degrees of azimuth from the MC's, towards the east.
     */
    private static double horizontal(double th,double lat,double eps,double mc,int j) {
        double t=Math.toRadians(th),phi=Math.toRadians(lat),e=Math.toRadians(eps);
        double[] zenith={Math.cos(phi)*Math.cos(t),Math.cos(phi)*Math.sin(t),Math.sin(phi)};
        double[] east={-Math.sin(t),Math.cos(t),0};
        double[] north={-Math.sin(phi)*Math.cos(t),-Math.sin(phi)*Math.sin(t),Math.cos(phi)};
        double[] pole={0,-Math.sin(e),Math.cos(e)};
        double m=Math.toRadians(mc);
        double[] mcVector={Math.cos(m),Math.sin(m)*Math.cos(e),Math.sin(m)*Math.sin(e)};
        double azimuth=Math.toRadians((dot(mcVector,north)>0)?30*j:180-30*j);
        double[] h=new double[3];
        for (int i=0;i<3;++i) h[i]=north[i]*Math.cos(azimuth)+east[i]*Math.sin(azimuth);
        double[] x=cross(pole,cross(zenith,h));
        if (dot(x,h)<0) x=scale(x,-1);
        return normalize(Math.toDegrees(InverseTrig.atan2(x[1]*Math.cos(e)+x[2]*Math.sin(e),x[0])));
    }

    /**
     * Turns the frame about axis 0 (x), 1 (y) or 2 (z) by angle degrees.
     */
    private static double[] rotate(double[] v,int axis,double angle) {
        double c=Math.cos(Math.toRadians(angle)),s=Math.sin(Math.toRadians(angle));
        int i=(axis+1)%3,j=(axis+2)%3;
        double[] r=v.clone();
        r[i]=c*v[i]+s*v[j];
        r[j]=-s*v[i]+c*v[j];
        return r;
    }

    private static double[] polar(double[] v) {
        double r=length(v);
        if (r==0) return new double[3];
        return new double[] {normalize(Math.toDegrees(InverseTrig.atan2(v[1],v[0]))),Math.toDegrees(InverseTrig.arcsin(v[2]/r)),r};
    }

    private static double[] cross(double[] a,double[] b) {
        return new double[] {a[1]*b[2]-a[2]*b[1],a[2]*b[0]-a[0]*b[2],a[0]*b[1]-a[1]*b[0]};
    }

    private static double[] scale(double[] v,double k) {
        return new double[] {v[0]*k,v[1]*k,v[2]*k};
    }

    private static double dot(double[] a,double[] b) {
        return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];
    }

    private static double length(double[] v) {
        return Math.sqrt(dot(v,v));
    }

    private static double[] minus(double[] a,double[] b) {
        return new double[] {a[0]-b[0],a[1]-b[1],a[2]-b[2]};
    }

    private static double normalize(double angle) {
        double a=angle%360;
        return (a<0)?a+360:a;
    }
}
