/*
 * Builds a fixed set of decoded label strings and an index table when the class loads, then, for
 * each new instance, picks a degree character from system properties and fills its working arrays.
 * The constructor first sets a fallback encoding, then chooses the degree sign, then lets a final
 * encoding check override that choice, and finally creates one fresh object for every array slot
 * and every single helper field.
 */
package com.dalnolin.core;

public final class SymbolSet {

    /**
     * All 21 entries are decoded once, when the class is initialised, and are shared by every
     * instance.
     */
    public static final String[] labels = {
        StringDecoder.decode("nx[xvrQdxi?\\q"),
        StringDecoder.decode("Jx.zdz"),
        StringDecoder.decode("w\\XJS`\\"),
        StringDecoder.decode("mxsxv"),
        StringDecoder.decode("Yj.xj.xj.z"),
        StringDecoder.decode("pdzj.vxsSd^z"),
        StringDecoder.decode("w!4.x?Xp.S?"),
        StringDecoder.decode("\"SG^\\j.4xd"),
        StringDecoder.decode("*@O@XQ.xjzv"),
        StringDecoder.decode("QxIq?UvzxvrpS[?\\dX0"),
        StringDecoder.decode("QxIq?UvzxvrpS[?\\dXt"),
        StringDecoder.decode("QxIq?UvzxvrpS[?\\dX>"),
        StringDecoder.decode("QxIq?Uvzxvr~SI\\d"),
        StringDecoder.decode("QxIq?UvzxvrN^xX)zj`zSs"),
        StringDecoder.decode("QxIq?Uvzxvr]?i\\IxdxvX1X0eX,xS"),
        StringDecoder.decode("~z((xd`.Uj"),
        StringDecoder.decode("5xjjxvzxv"),
        StringDecoder.decode("Dx?x`^@Xc\\v^\\dX1XLX5x["),
        StringDecoder.decode("*tLLL"),
        StringDecoder.decode("*09LL"),
        StringDecoder.decode("Q09eL")
    };

    /**
     * These four keys and the four alternates below are decoded from identical inputs, so each
     * pair holds equal strings.
     */
    static final String keyD = StringDecoder.decode("d");
    static final String keyDf = StringDecoder.decode("df");
    static final String keyFour = StringDecoder.decode("4");
    static final String keyXf = StringDecoder.decode("xf");

    static final String altKeyD = StringDecoder.decode("d");
    static final String altKeyDf = StringDecoder.decode("df");
    static final String altKeyFour = StringDecoder.decode("4");
    static final String altKeyXf = StringDecoder.decode("xf");

    public static final String marker = StringDecoder.decode("Bo");

    /**
     * Has 21 slots, the same count as labels; indexes 1 to 9 map to themselves, 15 to 20 map to 12
     * to 17, and every slot not set here, including 0 and 10 to 14, stays 0.
     */
    static final int[] indexMap;

    static {
        indexMap = new int[21];
        indexMap[1] = 1;
        indexMap[2] = 2;
        indexMap[3] = 3;
        indexMap[4] = 4;
        indexMap[5] = 5;
        indexMap[6] = 6;
        indexMap[7] = 7;
        indexMap[8] = 8;
        indexMap[9] = 9;
        // From here on the mapped value trails the index by three, for example 18 maps to 15.
        indexMap[15] = 12;
        indexMap[16] = 13;
        indexMap[17] = 14;
        indexMap[18] = 15;
        indexMap[19] = 16;
        indexMap[20] = 17;
    }

    String text;
    int index;
    /**
     * Starts as U+00B0 and keeps that value unless one of the checks in the constructor replaces
     * it.
     */
    public String degreeSign = "\u00B0";
    boolean useAlt = false;
    boolean ready = false;
    boolean enabled = false;

    /**
     * The constructor fills every slot of these arrays, so none of them is null after
     * construction.
     */
    CoefficientTable[] planetSlots = new CoefficientTable[7];
    PerturbationState[] houseSlots = new PerturbationState[18];
    PerturbationState[] aspectSlots = new PerturbationState[6];

    TermWorkspace[] signSlots = new TermWorkspace[24];

    /**
     * Holds null when the property is unset; the constructor then replaces it with a decoded
     * fallback so the later equals calls have a non-null receiver.
     */
    public String encoding = System.getProperty(StringDecoder.decode("Wz?\\@j\\(xdx^Ud"));
    Sentinel textTable;

    Column leftColumn;
    Column rightColumn;
    Rotation3Buffer firstGrid;
    Rotation3Buffer secondGrid;
    Rotation3Buffer thirdGrid;
    Summary summary;
    Bracket layout;

    public SymbolSet() {
        if (encoding == null) {
            encoding = StringDecoder.decode("r");
        }
        // Pick a degree symbol according to the reported code page
        try {
            String codePage = System.getProperty(StringDecoder.decode("Wz?\\@\\v`Uizv["));
            if (codePage != null) {
                if (codePage.toUpperCase().startsWith(StringDecoder.decode("c)"))) {
                    try {
                        // Reads the characters after the first two as a number; if they are not a
                        // number, the exception is swallowed and the default sign stays.
                        int cp = Integer.parseInt(codePage.substring(2));
                        // A number such as 850 falls inside this range and selects U+00F8, while
                        // 1252 falls outside it and leaves U+00B0.
                        if (cp >= 437 && cp < 870) {
                            degreeSign = "\u00F8";
                        }
                    } catch (NumberFormatException nfe) {
                        // ignore
                    }
                } else if (codePage.toUpperCase().startsWith(StringDecoder.decode("#5b'TTe9'"))) {
                    degreeSign = "\u00B0";
                } else if (codePage.toUpperCase().startsWith(StringDecoder.decode("Y,n"))) {
                    degreeSign = "\u00B0";
                }
            }
        } catch (SecurityException se) {
            // Only reached when reading the property is refused; the choice then rests on the
            // encoding alone.
            if (encoding.equals(StringDecoder.decode("r"))) {
                degreeSign = "\u00B0";
            } else if (encoding.equals(StringDecoder.decode("<<"))) {
                degreeSign = "\u00F8";
            } else {
                degreeSign = "\u00B0";
            }
        }

        // Runs after every earlier branch, so a match here overrides any sign chosen above.
        if (encoding.equals(StringDecoder.decode("o"))) {
            degreeSign = "\u00A1";
        }

        // Loop bounds equal the array lengths declared with the fields, so changing one size means
        // changing the matching loop as well.
        for (int i = 0; i < 7; i++) planetSlots[i] = new CoefficientTable();
        textTable = new Sentinel();
        for (int i = 0; i < 18; i++) houseSlots[i] = new PerturbationState();
        for (int i = 0; i < 6; i++) aspectSlots[i] = new PerturbationState();
        for (int i = 0; i < 24; i++) signSlots[i] = new TermWorkspace();
        leftColumn = new Column();
        rightColumn = new Column();
        firstGrid = new Rotation3Buffer();
        secondGrid = new Rotation3Buffer();
        thirdGrid = new Rotation3Buffer();
        summary = new Summary();
        layout = new Bracket();
    }
}
