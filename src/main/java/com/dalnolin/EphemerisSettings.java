/*
 * Holds the ephemeris input settings: display formats, a time zone offset in minutes, observer
 * latitude and longitude, a date, era, house type, flags and a key. The constructor loads them
 * from the private "Ephemeris" shared preferences, and save writes them back under the same keys,
 * so the two must stay in step. The text setters parse free user input (dates, times, coordinates,
 * zone names) by pulling out runs of digits. The getters turn stored values back into text through
 * formatDate and formatCoordinate. getJulianDay combines date, zone and era into a Julian day, and
 * updateLocation can replace the coordinates with the device's last known position.
 */
package com.dalnolin;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.dalnolin.astro.JulianDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EphemerisSettings {
    /**
     * Fallbacks used when no preference is stored or a setter gets null; in the coordinate formats
     * g, m and s become degrees, minutes and seconds.
     */
    final String defaultDateFormat="yyyy-MM-dd";
    final String defaultTimeFormat="HH:mm:ss";
    final String defaultCoordFormat="g\u00b0 m' s\"";
    final String defaultOutputFormat="g\u00b0 m' s\"";
    private String dateFormat=null,timeFormat=null,coordFormat=null,outputFormat=null,key=null;
    /**
     * Offset from GMT in whole minutes, as set by setTimeZone and shown by getTimeZoneName; for
     * example +05:30 is 330.
     */
    private int timeZone=0;
    private Context context=null;
    private SharedPreferences preferences=null;
    /**
     * Date whose fields, read through the JVM's default zone, are treated as clock time in the
     * zone given by timeZone.
     */
    private Date date=null;
    /**
     * Milliseconds of the last successful location fix, used to limit updateLocation to one lookup
     * a minute.
     */
    private long lastLocationTime=0;
    /**
     * Decimal degrees with north positive; longitudes below 0 or from 180 up are written with the
     * west suffix.
     */
    private double latitude=0,longitude=0;
    private boolean beforeChrist=false;
    private int houseType=0,flags=0;

    /**
     * Reads up to three numbers (degrees, minutes, seconds, each with an optional decimal part)
     * from free text and combines them into decimal degrees; other characters only count as signs
     * or suffix letters. Example with plusSuffix "N", minusSuffix "S" and s "12 30 36 S": vals are
     * 12, 30 and 36, value is 12+(30+36/60)/60 = 12.51, then one letter of the minus suffix is
     * found against none of the plus suffix, so the result is -12.51. Null text gives 0.
     */
    private static double parseCoordinate(String s,String plusSuffix,String minusSuffix) {
        double value=0;
        if (s!=null) {
            double[] vals={0,0,0};
            int sgn=0,count=0;
            // The count limit stops after three numbers; any further digits are ignored.
            for (int p=0;p<s.length()&&count<vals.length;++p) {
                char ch=s.charAt(p);
                if (ch>='0'&&ch<='9') {
                    int v=0;
                    String rv="";
                    for (;p<s.length();++p) {
                        ch=s.charAt(p);
                        if (ch<'0'||ch>'9') break;
                        v=(v*10)+ch-'0';
                    }
                    // A dot right after the integer digits starts a fraction collected as text, so
                    // "4.25" is rebuilt as the string 4.25 before parsing.
                    if ('.'==ch) {
                        for (++p;p<s.length();++p) {
                            ch=s.charAt(p);
                            if (ch<'0'||ch>'9') break;
                            rv+=ch;
                        }
                    }
                    try { vals[count]=Float.parseFloat(v+"."+rv); }
                    catch (Exception e) { }
                    ++count;
                } else if (ch=='-') sgn=-1; else if (ch=='+') sgn=1;
            }
            // A single number is already decimal degrees; with two numbers the seconds stay 0, and
            // with none all three values are 0.
            if (1==count) value=vals[0];
            else value=vals[0]+(vals[1]+vals[2]/60)/60;
            // The last '+' or '-' seen decides the sign before the suffix check.
            if (sgn<0) value=-value;
            // more letters of the minus suffix than of the plus suffix make the value negative
            int sc=0,sw=0;
            // Each suffix letter is counted once for each case found in s, so a letter shared by
            // both suffixes adds to both counts, and a tie keeps the sign.
            for (count=0;count<plusSuffix.length();++count) {
                if (s.indexOf(plusSuffix.toUpperCase().charAt(count))>=0) ++sc;
                if (s.indexOf(plusSuffix.toLowerCase().charAt(count))>=0) ++sc;
            }
            for (count=0;count<minusSuffix.length();++count) {
                if (s.indexOf(minusSuffix.toUpperCase().charAt(count))>=0) ++sw;
                if (s.indexOf(minusSuffix.toLowerCase().charAt(count))>=0) ++sw;
            }
            if (sw>sc) value=-value;
        }
        return value;
    }

    /**
     * Expands a format in which some letters stand for parts of the angle and every other
     * character is copied. The absolute value is split into degrees, minutes and seconds rounded
     * to the nearest second. Example for 12.51 with "g° m' s"": deg is 12, min is (int)30.6005 =
     * 30, sec is floor(36+0.5) = 36, giving 12° 30' 36".
     */
    private String formatCoordinate(double value,String format,boolean toLat) {
        // Sign character written for '-' in the format, taken from the original value.
        int sgn='+';
        double req=value;
        if (value>=0) sgn='+';
        else {
            req=-value;
            sgn='-';
        }
        // In a G format a longitude above 180 is split as its distance west, 360 less the value.
        if (!toLat&&req>180.0&&format.indexOf('G')>=0) req=360-req;
        int deg=(int)req,min=(int)(60*(req-deg)+0.0005),sec=(int)Math.floor(60*(60*(req-deg)-min)+0.5);
        // Rounding up to 60 seconds or minutes carries into the next unit.
        if (60==sec) { sec=0; ++min; }
        if (60==min) { min=0; ++deg; }
        String rs="";
        // Starts as '?', so a '?' at the very start of the format is skipped as well.
        char pch='?';
        // a character repeated in the format is written only once
        for (int p=0;p<format.length();++p) {
            char ch=format.charAt(p);
            // Only a character equal to the one just before it is dropped; "g m g" still writes
            // the degrees twice.
            if (pch==ch);
            else switch (ch) {
            case 'm': rs+=min; break;
            case 's': rs+=sec; break;
            case '-': rs+=(char)sgn; break;
            // 'z' writes the degrees within the current 30-degree block, so 75 degrees writes 15.
            case 'z':
                rs+=""+deg%30;
                break;
            // Latitudes are written as they are; for longitudes, req has already been mirrored
            // when the format holds G, so 200 becomes 160.
            case 'G':
                if (toLat) rs+=""+deg;
                else rs+=""+((deg>180)?360-deg:deg);
                break;
            case 'R':
                // Cut to seven decimals. Longitudes above 180 are shown as 360 less the value.
                if (!toLat&&req>180.0) rs+=""+(Math.floor((360-req)*10000000)/10000000);
                else rs+=""+(Math.floor(10000000*req)/10000000);
                break;
            // 'r' keeps the sign and floors, so for negatives it rounds away from zero:
            // -1.23456789 writes -1.2345679.
            case 'r': rs+=""+(Math.floor(10000000*value)/10000000); break;
            // Whole degrees of the absolute value, after any mirroring that a G elsewhere in the
            // format applied to req.
            case 'g':
                rs+=""+deg; break;
            // The hemisphere comes from the signed value: north for latitudes of 0 or more, west
            // for longitudes below 0 or at least 180, east otherwise.
            case 'E':
                if (toLat) rs+=(value>=0)?context.getString(R.string.latitude_suffix_North):context.getString(R.string.latitude_suffix_South);
                else rs+=(value>=180.0||value<0)?context.getString(R.string.longitude_suffix_West):context.getString(R.string.longitude_suffix_East);
                break;
            // Each 30-degree block maps to one of the string resources znak_1 to znak_12, of which
            // the first three characters are written; 360 degrees or more gives '?'.
            case 'I':
                int n=deg/30;
                switch (n+1) {
                case 1: n=R.string.znak_1; break;
                case 2: n=R.string.znak_2; break;
                case 3: n=R.string.znak_3; break;
                case 4: n=R.string.znak_4; break;
                case 5: n=R.string.znak_5; break;
                case 6: n=R.string.znak_6; break;
                case 7: n=R.string.znak_7; break;
                case 8: n=R.string.znak_8; break;
                case 9: n=R.string.znak_9; break;
                case 10: n=R.string.znak_10; break;
                case 11: n=R.string.znak_11; break;
                case 12: n=R.string.znak_12; break;
                default: n=0;
                }
                rs+=(n!=0)?context.getString(n).substring(0,3):"?";
                break;
            default:
                rs+=ch;
            }
            pch=ch;
        }
        return rs;
    }

    /**
     * Picks the best enabled provider for the requested accuracy, with altitude and bearing not
     * needed and cost allowed, and returns its cached last fix, which can be null; no new fix is
     * requested.
     */
    private Location findLastLocation(int accuracy) {
        LocationManager lm=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria=new Criteria();
        criteria.setAccuracy(accuracy);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        String provider=lm.getBestProvider(criteria,true);
        return (provider!=null)?lm.getLastKnownLocation(provider):null;
    }

    // 13 digits: the last three give the weighted sum of the first ten
    private static boolean isValidKey(String key) {
        boolean value=false;
        if (key==null) value=false;
        else try {
            if (key.length()==13) {
                int offs=0,v1=0,v2=0;
                // Digits at even positions 0, 2, ..., 8 weigh 3 and those at odd positions weigh
                // 1, so the sum is at most 5*27+5*9 = 180 and fits the three check digits.
                for (int i=0;i<10;++i) {
                    v1+=(1==(i%2))?key.charAt(i)-'0':3*(key.charAt(i)-'0');
                    offs=i+1;
                }
                // The last three characters are read as one decimal number, leading zeros allowed.
                for (int i=offs;i<13;++i) {
                    v2=v2*10+key.charAt(i)-'0';
                    offs=i+1;
                }
                if (v1!=v2) value=false;
                else value=true;
            } else value=false;
        } catch (Exception e) {
            value=false;
        }
        return value;
    }

    /**
     * lastLocationTime moves only on success, so a failed lookup is retried on the next call
     * instead of waiting a minute.
     */
    private void updateLocation() {
        Date now=new Date();
        if (now.getTime()-lastLocationTime<60000) return;
        Location location=null;
        // Lookup errors, such as a missing location permission, become null so the next attempt
        // can run.
        try { location=findLastLocation(Criteria.ACCURACY_FINE); } catch (Exception e) { location=null; }
        if (location==null) try { location=findLastLocation(Criteria.ACCURACY_FINE); } catch (Exception e) { location=null; }
        // The last attempt accepts a provider of any accuracy.
        if (location==null) try { location=findLastLocation(Criteria.NO_REQUIREMENT); } catch (Exception e) { location=null; }
        if (location!=null) {
            this.latitude=location.getLatitude();
            this.longitude=location.getLongitude();
            this.lastLocationTime=now.getTime();
        }
    }

    /**
     * Starts from the default formats and a zero position, zone and era, then overrides each value
     * the preferences hold. Each read is guarded, so a value stored under another type leaves the
     * default in place.
     */
    public EphemerisSettings(Context context) {
        preferences=context.getSharedPreferences("Ephemeris",Context.MODE_PRIVATE);
        date=new Date();
        this.context=context;
        if (preferences==null&&this.context!=null) preferences=this.context.getSharedPreferences("Ephemeris",Context.MODE_PRIVATE);
        dateFormat=defaultDateFormat;
        timeFormat=defaultTimeFormat;
        coordFormat=defaultCoordFormat;
        outputFormat=defaultOutputFormat;
        latitude=0;
        longitude=0;
        timeZone=0;
        beforeChrist=false;
        if (preferences!=null) {
            try { dateFormat=preferences.getString("dateFmt",defaultDateFormat); }
            catch (Exception e) { }
            try { timeFormat=preferences.getString("timeFmt",defaultTimeFormat); }
            catch (Exception e) { }
            try { coordFormat=preferences.getString("coordFmt",defaultCoordFormat); }
            catch (Exception e) { }
            try { outputFormat=preferences.getString("outputFmt",defaultOutputFormat); }
            catch (Exception e) { }
            try { timeZone=preferences.getInt("timeZone",0); }
            catch (Exception e) { }
            // Coordinates are stored as floats, so reloaded values keep only float precision.
            try { latitude=preferences.getFloat("lat",0); }
            catch (Exception e) { }
            try { longitude=preferences.getFloat("lng",0); }
            catch (Exception e) { }
            try { beforeChrist=preferences.getBoolean("era",false); }
            catch (Exception e) { }
            try { houseType=preferences.getInt("houseType",0); }
            catch (Exception e) { }
            try { flags=preferences.getInt("Flags",16); }
            catch (Exception e) { }
            String dateString="";
            if (date==null) date=new Date();
            try { dateString=preferences.getString("date",""); }
            catch (Exception e) { }
            // The stored date is the GMT string written by save, read back with Date.parse; with
            // nothing stored the current time stays.
            if (dateString!=null&&dateString.length()>0) date=new Date(Date.parse(dateString));
        }
    }

    /**
     * Formats with SimpleDateFormat in the default locale; a pattern it rejects yields the text
     * Error:F instead of an exception.
     */
    public static String formatDate(Date date,String format) {
        String result=null;
        try { result=new SimpleDateFormat(format).format(date); }
        catch (IllegalArgumentException e) { result="Error:F"; }
        return result;
    }

    /**
     * Formats a fixed angle with the longitude rules and the given format.
     */
    public final String formatAyanamsa(String format) {
        return formatCoordinate(225.5083465576172,format,false);
    }

    /**
     * Uses the output format and the longitude rules, so values from 180 up may be mirrored by G
     * or R.
     */
    public final String formatAngle(double v) {
        return formatCoordinate(v,outputFormat,false);
    }

    public final String formatAngleWith(double v,String coordFormat,boolean isLatitude) {
        return formatCoordinate(v,coordFormat,isLatitude);
    }

    /**
     * Writes each setting under the key the constructor reads it from; the date goes out as a GMT
     * string and the coordinates as floats, and commit writes synchronously. The key is stored
     * separately by setKey.
     */
    public final void save() {
        if (preferences!=null) {
            SharedPreferences.Editor editor=preferences.edit();
            if (editor!=null) {
                editor.putString("dateFmt",dateFormat);
                editor.putString("timeFmt",timeFormat);
                editor.putString("coordFmt",coordFormat);
                editor.putString("outputFmt",outputFormat);
                editor.putInt("timeZone",timeZone);
                editor.putFloat("lat",(float)latitude);
                editor.putFloat("lng",(float)longitude);
                editor.putBoolean("era",beforeChrist);
                editor.putInt("houseType",houseType);
                editor.putInt("Flags",flags);
                editor.putString("date",date.toGMTString());
                editor.commit();
            }
        }
    }

    public final void setHouseType(int type) {
        houseType=type;
    }

    public final void setTimeFormat(String format) {
        timeFormat=(format!=null)?format:defaultTimeFormat;
    }

    public final String getDateFormat() {
        return (dateFormat!=null)?dateFormat:"";
    }

    /**
     * With now set the current time is formatted and the stored date is left unchanged.
     */
    public final String getTimeText(boolean now) {
        return formatDate((now)?new Date():date,timeFormat);
    }

    public final void setDateFormat(String format) {
        dateFormat=(format!=null)?format:defaultDateFormat;
    }

    /**
     * Reads hours and minutes from a zone name such as "GMT+05:30": the digits 5 and 30 and the
     * '+' give 1*(5*60+30) = 330 minutes. Without a '+' or '-' the sign stays 0, so the offset
     * becomes 0; a null name leaves the zone unchanged.
     */
    public final void setTimeZone(String tzName) {
        if (tzName!=null) {
            int vals[]={0,0};
            int sgn=0,count=0;
            for (int p=0;p<tzName.length()&&count<vals.length;++p) {
                char ch=tzName.charAt(p);
                if (ch>='0'&&ch<='9') {
                    int v=0;
                    for (;p<tzName.length();++p) {
                        ch=tzName.charAt(p);
                        if (ch<'0'||ch>'9') break;
                        v=(v*10)+ch-'0';
                    }
                    vals[count++]=v;
                } else if (ch=='-') sgn=-1; else if (ch=='+') sgn=1;
            }
            timeZone=sgn*(vals[0]*60+vals[1]);
        }
    }

    public final void setCoordFormat(String format) {
        coordFormat=(format!=null)?format:defaultCoordFormat;
    }

    public final void setBeforeChrist(boolean beforeChrist) {
        this.beforeChrist=beforeChrist;
    }

    public final void setOutputFormat(String format) {
        outputFormat=(format!=null)?format:defaultOutputFormat;
    }

    /**
     * Takes up to three digit runs as hours, minutes and seconds, clamped to 23, 59 and 59, with
     * missing ones left 0. For "7:05 pm" the runs are 7 and 5, and the 'p' turns 7 into 19. Only
     * the time fields of the stored date change.
     */
    public final void setTime(String value) {
        if (value!=null) {
            int vals[]={0,0,0};
            int count=0;
            for (int p=0;p<value.length()&&count<vals.length;++p) {
                char ch=value.charAt(p);
                if (ch>='0'&&ch<='9') {
                    int v=0;
                    for (;p<value.length();++p) {
                        ch=value.charAt(p);
                        if (ch<'0'||ch>'9') break;
                        v=(v*10)+ch-'0';
                    }
                    vals[count++]=v;
                }
            }
            if (vals[0]<0) vals[0]=0; else if (vals[0]>23) vals[0]=23;
            if (vals[1]<0) vals[1]=0; else if (vals[1]>59) vals[1]=59;
            if (vals[2]<0) vals[2]=0; else if (vals[2]>59) vals[2]=59;
            // A 'p' in either case adds 12 to hours below 12, and an 'a' makes 12 midnight.
            if ((value.indexOf('A')>=0||value.indexOf('a')>=0)&&12==vals[0]) vals[0]=0;
            if ((value.indexOf('P')>=0||value.indexOf('p')>=0)&&vals[0]<12) {
                vals[0]+=12;
                if (vals[0]<0) vals[0]=0; else if (vals[0]>23) vals[0]=23;
            }
            // Date's setters work in the JVM's default time zone.
            try { date.setHours(vals[0]); } catch (Exception e) { }
            try { date.setMinutes(vals[1]); } catch (Exception e) { }
            try { date.setSeconds(vals[2]); } catch (Exception e) { }
        }
    }

    /**
     * Collects up to three digit runs and hands them to day, month and year in the order those
     * letters appear in dateFormat; with "yyyy-MM-dd" the first run is the year. Day and month are
     * clamped to at least 1, the year to 0 to 99999.
     */
    public final void setDate(String value) {
        if (value!=null) {
            int vals[]={0,0,0};
            int count=0;
            for (int p=0;p<value.length()&&count<vals.length;++p) {
                char ch=value.charAt(p);
                if (ch>='0'&&ch<='9') {
                    int v=0;
                    for (;p<value.length();++p) {
                        ch=value.charAt(p);
                        if (ch<'0'||ch>'9') break;
                        v=(v*10)+ch-'0';
                    }
                    vals[count++]=v;
                }
            }
            // the numbers are assigned in the order of the fields in the date format
            int year=0,month=0,day=0;
            count=0;
            // A run of the same letter, such as yyyy, counts as one field.
            for (int i=0;i<dateFormat.length()&&count<vals.length;++i) {
                char ch=dateFormat.charAt(i);
                while (i+1<dateFormat.length()&&dateFormat.charAt(i+1)==ch) ++i;
                switch (ch) {
                case 'd': case 'D':
                    day=vals[count++];
                    if (day<=0) day=1;
                    else if (day>31) day=31;
                    break;
                case 'm': case 'M':
                    month=vals[count++];
                    if (month<=0) month=1;
                    else if (month>12) month=12;
                    break;
                case 'y': case 'Y':
                    year=vals[count++];
                    if (year<0) year=0;
                    else if (year>99999) year=99999;
                    break;
                }
            }
            // Date counts years from 1900 and months from 0.
            year-=1900;
            month-=1;
            try { date.setDate(day); } catch (Exception e) { }
            try { date.setMonth(month); } catch (Exception e) { }
            try { date.setYear(year); } catch (Exception e) { }
        }
    }

    /**
     * Accepts the localized north or south suffix or the letters N and S, then clamps to -90 to
     * 90.
     */
    public final void setLatitude(String value) {
        latitude=parseCoordinate(value,context.getString(R.string.latitude_suffix_North)+"N",context.getString(R.string.latitude_suffix_South)+"S");
        if (latitude<-90) latitude=-90;
        if (latitude>90) latitude=90;
    }

    /**
     * The range kept is -180 to 360, so values past 180 survive and are written as west by
     * formatCoordinate.
     */
    public final void setLongitude(String value) {
        longitude=parseCoordinate(value,context.getString(R.string.longitude_suffix_East)+"E",context.getString(R.string.longitude_suffix_West)+"W");
        if (longitude<-180) longitude=-180;
        if (longitude>360) longitude=360;
    }

    public final boolean isBeforeChrist() {
        return beforeChrist;
    }

    public final int getFlags() {
        return flags;
    }

    public final String getCoordFormat() {
        return (coordFormat!=null)?coordFormat:"";
    }

    public final String getDateText(boolean now) {
        return formatDate((now)?new Date():date,dateFormat);
    }

    public final String getTimeFormat() {
        return (timeFormat!=null)?timeFormat:"";
    }

    /**
     * With now set, the stored latitude is first refreshed from the device location, which also
     * changes what later calls and save see.
     */
    public final String getLatitudeText(boolean now) {
        if (now) updateLocation();
        return formatAngleWith(latitude,coordFormat,true);
    }

    /**
     * Same refresh rule as getLatitudeText, but formatted with the longitude rules.
     */
    public final String getLongitudeText(boolean now) {
        if (now) updateLocation();
        return formatAngleWith(longitude,coordFormat,false);
    }

    public final String getOutputFormat() {
        return (outputFormat!=null)?outputFormat:"";
    }

    /**
     * Converts the stored clock time to GMT hours by subtracting the zone offset: 12:00:00 at 330
     * minutes gives 12 - 5.5 = 6.5. The month is passed 1-based; a null date gives 0.
     */
    public final double getJulianDay() {
        if (date==null) return 0;
        double time=date.getHours()+date.getMinutes()/60.0+date.getSeconds()/3600.0-timeZone/60.0;
        int year=date.getYear()+1900;
        // With beforeChrist set, the year is passed as negative.
        if (beforeChrist) year=-year;
        return JulianDate.toJulianDay(year,date.getMonth()+1,date.getDate(),time);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final int getHouseType() {
        return houseType;
    }

    /**
     * Writes the offset as sign, hours and minutes: 330 gives "+05:30", -90 gives "-01:30" and 0
     * gives "GMT"; setTimeZone reads these back to the same minutes.
     */
    public final String getTimeZoneName() {
        String rs="GMT";
        if (timeZone==0) rs="GMT";
        else {
            int sgn=1,v=timeZone;
            if (v<0) {
                sgn=-1;
                v=-v;
            }
            rs=(sgn>0)?"+":"-";
            int h=v/60,m=v%60;
            rs+=String.format("%02d:%02d",h,m);
        }
        return rs;
    }

    /**
     * Only a key passing isValidKey is kept and written to the preferences at once; an invalid one
     * leaves the current key and returns false.
     */
    public final boolean setKey(String key) {
        boolean result=false;
        if (isValidKey(key)) {
            this.key=key;
            if (preferences!=null) {
                SharedPreferences.Editor editor=preferences.edit();
                if (editor!=null) {
                    editor.putString("key",this.key);
                    editor.commit();
                }
            }
            result=true;
        }
        return result;
    }

    /**
     * Loads the stored key on first use; once the field is set, even to a stored empty string, the
     * preferences are not read again.
     */
    public final boolean hasValidKey() {
        if (preferences!=null&&key==null) {
            try { key=preferences.getString("key",""); }
            catch (Exception e) { }
        }
        return isValidKey(key);
    }

    public final void setFlags(int flags) {
        this.flags=flags;
    }

    /**
     * Adds the character codes of the four format strings in order; formats "ab" with the rest
     * empty give 97+98 = 195.
     */
    public final int checksum() {
        int result=0;
        String str="";
        if (dateFormat!=null) str+=dateFormat;
        if (timeFormat!=null) str+=timeFormat;
        if (coordFormat!=null) str+=coordFormat;
        if (outputFormat!=null) str+=outputFormat;
        for (int i=0;i<str.length();++i) result+=str.charAt(i);
        return result;
    }

    // without a key only January to March of years before 2013 are allowed
    public final boolean isActivated() {
        // This local date shadows the stored field, so the check uses the current time.
        Date date=new Date();
        if (date.getYear()<113&&date.getMonth()<=2) return true;
        // Outside that window activation depends on the stored key.
        return hasValidKey();
    }
}
