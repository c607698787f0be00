/*
 * Holds fixed lookup data for the com.dalnolin.core package in static final fields that are filled
 * once, in declaration order, when the class is first initialized. Each text field takes the
 * result of one StringDecoder.decode call on a literal. bodyDiameters and coordinates have 21
 * entries each. Every other array has 23 entries and gives lower or upper bounds for the speed and
 * acceleration of longitude, latitude and distance, in a plain, Wide and Helio form, with each Max
 * array matched by a Min array of the same stem. Entry i of one table belongs with entry i of
 * every other, and callers read the arrays directly because the class defines no methods over
 * them.
 */
package com.dalnolin.core;

/**
 * Constant tables: decoded texts, body diameters, reference epoch values and
 * per-body upper and lower bounds.
 */
final class OrbitalConstants {

    /**
     * Being final as well, the class has no subclasses either. Every member is static and
     * package-private, so only code in com.dalnolin.core can read these tables.
     */
    private OrbitalConstants() {
        // Utility class - prevent instantiation
    }

    /**
     * Field initializers run top to bottom during class initialization, so this decode call is the
     * first code the class executes. If any decode call in this class throws, initialization fails
     * with ExceptionInInitializerError, and later uses of the class fail with
     * NoClassDefFoundError.
     */
    static final String firstText = StringDecoder.decode("0@P=@LL");

    /**
     * The value comes from a method call rather than a constant expression, so none of these text
     * fields is a compile-time constant. Other classes read them at run time instead of inlining
     * them, and none of them can serve as a switch case label.
     */
    static final String secondText = StringDecoder.decode("0@P=@LL/LL");

    // Body diameters in meters, indexed by body number
    static final double bodyDiameters[] = { 1392000000D, 3476300D, 4878000D, 12104000D, 6794400D, 142796000D, 120000000D, 50800000D, 48600000D,
            5000000D, 0.0D, 0.0D, 0.0D, 0.0D, 12756280D, 0.0D, 0.0D, 913000D, 523000D, 244000D, 501000D
    };

    static final String thirdText = StringDecoder.decode("5Sv");

    static final String fourthText = StringDecoder.decode("MUUv");

    static final String fifthText = StringDecoder.decode("M\\d`Sdq");

    static final String sixthText = StringDecoder.decode("3\\vSj");

    static final String seventhText = StringDecoder.decode("Mxdj");

    static final String eighthText = StringDecoder.decode("*S(z^\\d");

    static final String ninthText = StringDecoder.decode("5x^Sdv");

    static final String tenthText = StringDecoder.decode("YdxvSj");

    static final String eleventhText = StringDecoder.decode("O\\(^Sv\\");

    static final String twelfthText = StringDecoder.decode(")?S^U");

    static final String thirteenthText = StringDecoder.decode("s\\xvXOUi\\");

    static final String fourteenthText = StringDecoder.decode("^dS\\XOUi\\");

    static final String fifteenthText = StringDecoder.decode("s\\xvX](U[\\\\");

    static final String sixteenthText = StringDecoder.decode("Uj`@X](U[\\\\");

    static final String seventeenthText = StringDecoder.decode("zv^(@X](U[\\\\");

    static final String eighteenthText = StringDecoder.decode("zv^(@X)\\dz[\\\\");

    static final String nineteenthText = StringDecoder.decode("Nxd^.");

    static final String twentiethText = StringDecoder.decode("c\\d\\j");

    static final String twentyFirstText = StringDecoder.decode(")x??xj");

    static final String twentySecondText = StringDecoder.decode("*SvU");

    static final String twentyThirdText = StringDecoder.decode("3\\j^x");

    static final String twentyFourthText = StringDecoder.decode("c.zdUv");

    static final String twentyFifthText = StringDecoder.decode(").U?Sj");

    static final String twentySixthText = StringDecoder.decode("cS(ziU");

    static final String twentySeventhText = StringDecoder.decode("~xi\\j");

    static final String twentyEighthText = StringDecoder.decode("%\\Sj");

    static final String twentyNinthText = StringDecoder.decode("pdUvUj");

    static final String thirtiethText = StringDecoder.decode("](U??Uv");

    static final String thirtyFirstText = StringDecoder.decode("]is\\^Uj");

    static final String thirtySecondText = StringDecoder.decode("3S?GxvSj");

    static final String thirtyThirdText = StringDecoder.decode(")Uj\\ziUv");

    static final String thirtyFourthText = StringDecoder.decode("#jzj");

    static final String thirtyFifthText = StringDecoder.decode("OzIzdS");

    static final String thirtySixthText = StringDecoder.decode("~xddzv[^Uv");

    static final String thirtySeventhText = StringDecoder.decode("J\\u\\ddz\\d");

    static final String thirtyEighthText = StringDecoder.decode("]ixsj");

    static final String thirtyNinthText = StringDecoder.decode("JU4\\??");

    static final String fortiethText = StringDecoder.decode(")z`G\\dzv[");

    static final String fortyFirstText = StringDecoder.decode("3S?`xv");

    static final String fortySecondText = StringDecoder.decode("y.z^\\XMUUv");

    /**
     * Twenty-one Coordinate objects, each built once from two doubles and shared by every reader.
     * Entries 16 to 20 all pass 0.0 as the second argument. The length matches bodyDiameters, so
     * indices 21 and 22, which the bound arrays do cover, have no entry here and would throw
     * ArrayIndexOutOfBoundsException.
     */
    static final Coordinate coordinates[] = { new Coordinate(2433282.5D, 24.042044444D), new Coordinate(2415020D, 22.460469999999987D), new Coordinate(2415020D, 26.41305D), new Coordinate(
            2415020D, 21.01443999999998D), new Coordinate(2415020D, 18.66095999999999D), new Coordinate(2415020D, 22.363888999999972D), new Coordinate(2415020D, 26.963097600000026D),
            new Coordinate(2415020D, 21.082222D), new Coordinate(2415020D, 21.365556000000026D), new Coordinate(1684532.5D, -3.36667D), new Coordinate(1684532.5D, -4.76667D), new Coordinate(
                    1684532.5D, -5.61667D), new Coordinate(1684532.5D, -4.56667D), new Coordinate(1673941D, -5.079167D), new Coordinate(1684532.5D, -4.44088389D), new Coordinate(1674484D,
                            -9.33333D), new Coordinate(1927135.8747793D, 0.0D), new Coordinate(1746443.513D, 0.0D), new Coordinate(2451545D, 0.0D), new Coordinate(2415020D, 0.0D),
            new Coordinate(2433282.42345905D, 0.0D)
    };

    /**
     * Declared after coordinates, so this field is still null while the coordinates initializer
     * runs. Any code reached from that initializer that read it would get null instead of the
     * decoded text.
     */
    static final String fortyThirdText = StringDecoder.decode("j\\0");

    // Per-body upper and lower bounds, indexed by body number; infinity marks bodies without a value

    static final double longitudeSpeedMax[] = { 1.025D, 15.41D, 2.23D, 1.266D, 0.794D, 0.244D, 0.13404D, 0.067D, 0.04D,
            0.041D, -0.0528D, 0.0328D, 0.114D, 6.5D, Double.POSITIVE_INFINITY, 0.1481D, 0.144D, 0.47778D, 0.7687D, 0.61473D,
            0.554D, 0.240442D, 0.583372D
    };

    /**
     * Pairs with longitudeSpeedMax at the same index. At index 1 the range is 11.75 to 15.41, so
     * 13.0 passes and 16.0 fails. At index 10 both bounds are negative (-0.0531 to -0.0528), so
     * zero and every positive value fall outside.
     */
    static final double longitudeSpeedMin[] = { 0.946D, 11.75D, -1.4D, -1.22D, -0.72D, -0.1369D, -0.084D, -0.044D,
            -0.0286D, -0.0284D, -0.0531D, -0.261D, 0.113D, -3.9D, Double.POSITIVE_INFINITY, -0.08136D, -0.083D,
            -0.2397D, -0.3482D, -0.46666D, -0.4D, -0.15567D, -2.33189D
    };

    /**
     * Looser than the plain pair at most indices. For example, index 1 spans 6.0 to 22.0 with
     * longitudeSpeedWideMin and so accepts the 16.0 that the plain pair rejects. The widening is
     * not uniform, since index 6 here is 0.134, just below the plain 0.13404.
     */
    static final double longitudeSpeedWideMax[] = { 1.04D, 22.0D, 2.3D, 1.28D, 0.81D, 0.247D, 0.134D, 0.067D, 0.043D,
            0.0413D, -0.0528D, 0.0328D, 0.12D, 6.48D, Double.POSITIVE_INFINITY, 0.149D, 0.146D,
            0.482D, 0.773D, 0.6178D, 0.5568D, 0.24044D, 0.583371D
    };

    /**
     * At index 12 this array and longitudeSpeedWideMax both hold 0.12, so a two-sided check there
     * passes only a value equal to 0.12. A NaN fails every comparison, so it lies outside every
     * range, including the infinite entries at index 14.
     */
    static final double longitudeSpeedWideMin[] = { 0.93D, 6.0D, -1.49D, -0.7D, -0.425D, -0.1405D, -0.0855D, -0.045D,
            -0.0295D, -0.0288D, -0.0531D, -0.261D, 0.12D, -7.12D, Double.POSITIVE_INFINITY, -0.0826D,
            -0.084D, -0.2462D, -0.357D, -0.2702D, -0.277D, -0.1556659D, -2.33188D
    };

    /**
     * Double.POSITIVE_INFINITY stands in the Min arrays as well as the Max
     * arrays, so no finite value lies between such a pair. A check of the form min <= v && v <=
     * max fails for every such index, while v <= max alone always passes. Index 14 holds infinity
     * in every bound array. In the Helio arrays, indices 10 to 14, 21 and 22 are infinite and
     * index 0 is 0.0 in both Max and Min, so only indices 1 to 9 and 15 to 20 give a finite,
     * nonzero range.
     */
    static final double longitudeSpeedHelioMax[] = { 0.0D, 1.0584D, 6.358D, 1.635D, 0.639D, 0.09287D, 0.03929D, 0.01309D,
            0.006223D, 0.0072091D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0.048572D, 0.0456612D, 0.27746D, 0.626831D, 0.42012063D,
            0.337998D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * Every finite entry here is positive, the smallest being 0.002503 at index 9, so a Helio
     * longitude speed of zero or less fails at indices 1 to 9 and 15 to 20. Index 0 has 0.0 on
     * both sides, so it passes only 0.0 or -0.0, which Java compares as equal.
     */
    static final double longitudeSpeedHelioMin[] = { 0.0D, 0.9155D, 2.743D, 1.565D, 0.4337D, 0.074689D, 0.028729D, 0.010609D,
            0.00584D, 0.002503D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0.008467D, 0.0031847D, 0.1684273D, 0.11145519D,
            0.136389D, 0.22067514D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * static final fixes only the array reference. Elements stay writable from any class in the
     * package, and because every reader shares this one array, a write would change what all of
     * them see. The bounds are close to symmetric but not equal, e.g. index 1 runs from -0.52 to
     * 0.522 and index 13 from -2.2 to 2.12.
     */
    static final double longitudeAccelerationMax[] = { 0.000735D, 0.522D, 0.2D, 0.0427D, 0.0146D, 0.00354D, 0.00199D,
            0.000929D, 0.000612D, 0.000601D, 2.49E-05D, 0.054D, 3.1E-05D, 2.12D,
            Double.POSITIVE_INFINITY, 0.001985D, 0.00202D, 0.00784D, 0.01561D, 0.00968D,
            0.00876D, 0.0103163D, 0.185425D
    };

    /**
     * Index 10 spans -2.44E-05 to 2.49E-05. Index 14 is infinite here, as in every bound array, so
     * no finite acceleration passes there.
     */
    static final double longitudeAccelerationMin[] = { -0.00072D, -0.52D, -0.199D, -0.0432D, -0.0152D,
            -0.00341D, -0.00195D, -0.000975D, -0.000606D, -0.00065D, -2.44E-05D, -0.054D, -3.1E-05D,
            -2.2D, Double.POSITIVE_INFINITY, -0.002076D, -0.00203D, -0.007809D, -0.01499D, -0.009779D,
            -0.00877D, -0.0103726D, -0.185357D
    };

    /**
     * Index 1 widens sharply: its upper bound is 23.5 here against 0.522 in the plain maximum,
     * about 45 times larger.
     */
    static final double longitudeAccelerationWideMax[] = { 0.06D, 23.5D, 0.281D, 0.246D, 0.16D, 0.0167D, 0.0086D, 0.00408D, 0.00253D,
            0.00253D, 2.47E-05D, 0.054D, 3.1E-05D, 5.0D, Double.POSITIVE_INFINITY, 0.00892D,
            0.009147D, 0.04415D, 0.12775D, 0.0682D, 0.05581D, 0.0103158D, 0.185418D
    };

    /**
     * Index 13 spans -6.0 to 5.0 here, against -2.2 to 2.12 in the plain pair.
     */
    static final double longitudeAccelerationWideMin[] = { -0.06D, -23.2D, -0.282D, -0.245D, -0.159D, -0.0167D, -0.00864D,
            -0.00414D, -0.00252D, -0.0026D, -2.52E-05D, -0.054D, -3.1E-05D, -6.0D, Double.POSITIVE_INFINITY, -0.0091D, -0.0092D, -0.0434D,
            -0.128D, -0.06812D, -0.05541D, -0.0103707D, -0.185353D
    };

    /**
     * Index 2 allows the largest finite swing among the Helio longitude accelerations, 0.1547 up
     * here and -0.1654 down in the matching Min array.
     */
    static final double longitudeAccelerationHelioMax[] = { 0.0D, 0.007875D, 0.1547D, 0.00096D, 0.0010154D, 3.6229E-05D, 2.6497E-05D, 2.3908E-05D,
            2.3804E-05D, 2.4137E-05D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 3.6235E-05D, 3.6611E-05D, 0.00024858D, 0.0026825D,
            0.00087833D, 0.00029479D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * Indices 15 and 16 almost mirror their Max values, e.g. -3.5949E-05 against 3.6235E-05 at
     * index 15.
     */
    static final double longitudeAccelerationHelioMin[] = { 0.0D, -0.007888D, -0.1654D, -0.001066D, -0.001004D, -3.665E-05D,
            -2.659E-05D, -2.4088E-05D, -2.3845E-05D, -2.406E-05D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
            -3.5949E-05D, -3.5427E-05D, -0.00026465D, -0.0026481D, -0.00086738D, -0.00033568D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * Indices 10 and 11 are 0.0 on both sides in every plain and Wide latitude table, so a
     * two-sided check there accepts only zero, as 0.0 or -0.0.
     */
    static final double latitudeSpeedMax[] = { 6.2E-05D, 1.44D, 0.35D, 0.264D, 0.084D, 0.0063D, 0.0055D,
            0.00082D, 0.0013D, 0.0101D, 0.0D, 0.0D, 0.0155D, 0.595D, Double.POSITIVE_INFINITY, 0.01538D, 0.0475D,
            0.111909D, 0.549D, 0.2118D, 0.09498D, 0.031604D, 0.193078D
    };

    /**
     * Indices 1 and 8 are exactly symmetric, at ±1.44 and ±0.0013. Most other entries differ
     * between the two sides, e.g. index 16 runs from -0.0359 to 0.0475.
     */
    static final double latitudeSpeedMin[] = { -6.18E-05D, -1.44D, -0.31D, -0.251D, -0.0839D, -0.0062D, -0.0054D,
            -0.00079D, -0.0013D, -0.00998D, 0.0D, 0.0D, -0.016D, -0.592D, Double.POSITIVE_INFINITY, -0.01344D, -0.0359D,
            -0.10943D, -0.5261D, -0.2069D, -0.09798D, -0.031613D, -0.193022D
    };

    /**
     * Index 1 is 4.2 here against -4.7 in latitudeSpeedWideMin, so the wide range at that index
     * leans negative, while the plain ±1.44 does not.
     */
    static final double latitudeSpeedWideMax[] = { 0.0066D, 4.2D, 0.37D, 0.29D, 0.095D, 0.0074D, 0.006D, 0.0011D, 0.00156D, 0.0102D,
            0.0D, 0.0D, 0.0156D, 0.595D, Double.POSITIVE_INFINITY, 0.01574D, 0.0482D, 0.1141D, 0.5518D, 0.213D,
            0.09843D, 0.0315995D, 0.193073D
    };

    static final double latitudeSpeedWideMin[] = { -0.0065D, -4.7D, -0.34D, -0.27D, -0.099D, -0.0074D, -0.0059D,
            -0.0011D, -0.00143D, -0.011D, 0.0D, 0.0D, -0.0156D, -0.593D, Double.POSITIVE_INFINITY, -0.01368D, -0.03636D,
            -0.11225D, -0.5288D, -0.2089D, -0.1011D, -0.03161D, -0.193018D
    };

    /**
     * Index 2 holds the largest finite Helio latitude speed bound, 0.7557, against -0.4114 in
     * latitudeSpeedHelioMin.
     */
    static final double latitudeSpeedHelioMax[] = { 0.0D, 0.003415D, 0.7557D, 0.096175D, 0.01994D, 0.0024277D, 0.0016789D,
            0.00022338D, 0.000267D, 0.0012607D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0.0066239D, 0.020809D,
            0.049023D, 0.2002976D, 0.09100508D, 0.0387172D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * As in every Helio Min array, the infinite entries at 10 to 14, 21 and 22 make the lower test
     * v >= min false for every finite v.
     */
    static final double latitudeSpeedHelioMin[] = { 0.0D, -0.0034187D, -0.4114D, -0.09549D, -0.02097D, -0.00262D, -0.001653D,
            -0.0002048D, -0.0002728D, -0.00170212D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, -0.0018657D,
            -0.0036998D, -0.047271D, -0.18542288D, -0.09178865D, -0.04107737D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    static final double latitudeAccelerationMax[] = { 2.03E-05D, 0.366D, 0.036D, 0.0167D, 0.0035D, 0.000164D, 0.000123D,
            7.3E-05D, 6.9E-05D, 0.000159D, 0.0D, 0.0D, 5.2E-05D, 0.198D, Double.POSITIVE_INFINITY, 0.000313D,
            0.0008841D, 0.003567D, 0.013324D, 0.006619D, 0.003088D, 0.00109429D, 0.016642D
    };

    /**
     * At index 4 the lower bound of -0.00209 is smaller in magnitude than the upper bound of
     * 0.0035.
     */
    static final double latitudeAccelerationMin[] = { -2.04E-05D, -0.366D, -0.044D, -0.017D, -0.00209D, -0.000144D,
            -0.000104D, -7.8E-05D, -6.5E-05D, -0.000188D, 0.0D, 0.0D, -5.25E-05D, -0.184D, Double.POSITIVE_INFINITY, -0.0002607D,
            -0.000759D, -0.003284D, -0.008125D, -0.00603D, -0.003171D, -0.001099D, -0.016678D
    };

    /**
     * Index 1 spans ±12.5 with latitudeAccelerationWideMin, against ±0.366 in the plain pair.
     */
    static final double latitudeAccelerationWideMax[] = { 0.025D, 12.5D, 0.078D, 0.13D, 0.0805D, 0.0064D, 0.0032D, 0.0018D, 0.00087D,
            0.0013D, 0.0D, 0.0D, 5.2E-05D, 0.22D, Double.POSITIVE_INFINITY, 0.0033643D, 0.0049D, 0.0254D, 0.0506D,
            0.02594D, 0.02671D, 0.00109428D, 0.016639D
    };

    static final double latitudeAccelerationWideMin[] = { -0.025D, -12.5D, -0.1D, -0.113D, -0.074D, -0.00601D, -0.00301D,
            -0.0014D, -0.000854D, -0.0014D, 0.0D, 0.0D, -5.2E-05D, -0.2D, Double.POSITIVE_INFINITY, -0.003132D,
            -0.00485D, -0.0241D, -0.02938D, -0.02464D, -0.02858D, -0.00109888D, -0.016674D
    };

    /**
     * Index 2 is the largest finite entry here, at 0.05938 up, with -0.07986 down in the Min
     * array.
     */
    static final double latitudeAccelerationHelioMax[] = { 0.0D, 0.0008119D, 0.05938D, 0.002635D, 0.0002361D, 1.3982E-05D, 1.127E-05D,
            1.0555E-05D, 1.06092E-05D, 1.0674E-05D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 1.162E-05D, 2.2898E-05D,
            0.000239747D, 0.002821069D, 0.000645883D, 0.00022967D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * At index 18 the lower bound of -0.00077783 is a little over a quarter of the upper bound of
     * 0.002821069.
     */
    static final double latitudeAccelerationHelioMin[] = { 0.0D, -0.0008069D, -0.07986D, -0.00275D, -0.0001698D, -1.3189E-05D,
            -1.1128E-05D, -1.0525E-05D, -1.059E-05D, -1.0758E-05D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, -1.7098E-05D,
            -2.0868E-05D, -0.00020807D, -0.00077783D, -0.000592596D, -0.00022729D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * In all four plain and Wide distance tables, indices 10 and 12 are 0.0 on both sides, so only
     * zero passes there. Index 11, between them, carries a small range, 2.28E-05 up here and
     * -2.16E-05 down.
     */
    static final double distanceSpeedMax[] = { 0.000328D, 4.4E-05D, 0.0286D, 0.00806D, 0.0101D, 0.0163D, 0.0168D,
            0.0174D, 0.0175D, 0.01805D, 0.0D, 2.28E-05D, 0.0D, 3.36E-05D, Double.POSITIVE_INFINITY, 0.01867D, 0.01806D,
            0.014525D, 0.0178D, 0.01631D, 0.01421D, 2.6577E-07D, 1.43617E-06D
    };

    /**
     * Indices 21 and 22 hold the smallest nonzero distance speeds, about ±2.66E-07 and ±1.44E-06.
     */
    static final double distanceSpeedMin[] = { -0.000327D, -4.34E-05D, -0.0285D, -0.0083D, -0.01028D, -0.0164D,
            -0.0169D, -0.0174D, -0.0175D, -0.01805D, 0.0D, -2.16E-05D, 0.0D, -3.88E-05D, Double.POSITIVE_INFINITY, -0.018683D,
            -0.01822D, -0.014456D, -0.01778D, -0.01649D, -0.01422D, -2.6575E-07D, -1.43606E-06D
    };

    /**
     * At index 1 the Wide bound of 0.0003 is nearly seven times the plain 4.4E-05.
     */
    static final double distanceSpeedWideMax[] = { 0.00059D, 0.0003D, 0.031D, 0.0084D, 0.0103D, 0.0165D, 0.017D,
            0.0177D, 0.0177D, 0.0183D, 0.0D, 2.2E-05D, 0.0D, 3.48E-05D, Double.POSITIVE_INFINITY, 0.01883D, 0.0183D,
            0.01468D, 0.018D, 0.016457D, 0.01438D, 2.6584E-07D, 1.43615E-06D
    };

    /**
     * Index 2 is exactly symmetric, ±0.031 with distanceSpeedWideMax.
     */
    static final double distanceSpeedWideMin[] = { -0.00058D, -0.00031D, -0.031D, -0.0086D, -0.0105D, -0.0166D, -0.01702D,
            -0.0176D, -0.0177D, -0.0183D, 0.0D, -2.2E-05D, 0.0D, -3.89E-05D, Double.POSITIVE_INFINITY, -0.01884D, -0.0185D,
            -0.01462D, -0.01799D, -0.01666D, -0.0142D, -2.6578E-07D, -1.43607E-06D
    };

    /**
     * Indices 2 and 4 are exactly symmetric, with 0.005831 and 0.0013516 appearing here and,
     * negated, in distanceSpeedHelioMin.
     */
    static final double distanceSpeedHelioMax[] = { 0.0D, 0.0008899D, 0.005831D, 0.0002173D, 0.0013516D, 0.00040998D,
            0.00043914D, 0.00020103D, 3.87E-05D, 0.00071348D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0.0020824D,
            0.0026983D, 0.0012446382D, 0.004602944D, 0.0029944744D, 0.001193567D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * Index 18 runs from -0.004618 here to 0.004602944 in the Max array.
     */
    static final double distanceSpeedHelioMin[] = { 0.0D, -0.000889D, -0.005831D, -0.0002172D, -0.0013516D, -0.0004097D,
            -0.00044091D, -0.00020132D, -3.8379E-05D, -0.00071142D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, -0.0020787D,
            -0.0026987D, -0.001241531D, -0.004618D, -0.002995286D, -0.001193051D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * Index 2 runs from -0.0015 to 0.00325, so its upper bound is more than twice the size of its
     * lower one.
     */
    static final double distanceAccelerationMax[] = { 7.34E-06D, 1.4E-05D, 0.00325D, 0.000316D, 0.000234D, 0.000325D, 0.000322D, 0.00032D, 0.000316D, 0.000315D, 0.0D, 8.35E-06D, 0.0D, 0.00032D,
            Double.POSITIVE_INFINITY, 0.0003195D, 0.00032D, 0.0003006D, 0.0003338D, 0.0003149D, 0.000299D, 8.0677E-09D, 2.94169E-08D
    };

    /**
     * Index 21 runs from -6.945E-09 to 8.0677E-09, the narrowest distance acceleration range here.
     */
    static final double distanceAccelerationMin[] = { -6.94E-06D, -8.98E-06D, -0.0015D, -6.25E-05D, -6.95E-05D, -0.000225D, -0.00027D, -0.00029D, -0.0003D, -0.000296D, 0.0D, -8.6E-06D,
            0.0D, -0.000332D, Double.POSITIVE_INFINITY, -0.0002838D, -0.000297D, -0.0001636D, -0.000185D, -0.00018013D, -0.0001321D, -6.945E-09D, -1.5879E-07D
    };

    /**
     * Indices 11 and 21 repeat the plain maxima exactly (8.35E-06 and 8.0677E-09), so at those
     * indices the Wide upper bound adds nothing.
     */
    static final double distanceAccelerationWideMax[] = { 0.00104D, 0.00099D, 0.0045D, 0.0015D, 0.00123D, 0.00133D, 0.00133D, 0.0014D, 0.00135D, 0.00135D, 0.0D, 8.35E-06D, 0.0D, 0.00033D,
            Double.POSITIVE_INFINITY, 0.001324D, 0.00133D, 0.001298D, 0.001342D, 0.001315D, 0.0013D, 8.0677E-09D, 2.9418E-08D
    };

    static final double distanceAccelerationWideMin[] = { -0.0013D, -0.00098D, -0.0026D, -0.00108D, -0.0011D, -0.00122D, -0.00127D, -0.0013D, -0.00129D, -0.0013D, 0.0D,
            -8.56E-06D, 0.0D, -0.00033D, Double.POSITIVE_INFINITY, -0.001288D, -0.00131D, -0.001166D, -0.001189D, -0.001185D, -0.001138D, -6.9411E-09D, -1.588E-07D
    };

    /**
     * Index 2, at 0.00064693, is the largest finite Helio distance acceleration bound.
     */
    static final double distanceAccelerationHelioMax[] = { 0.0D, 0.0001394D, 0.00064693D, 6.264E-06D, 1.5148E-05D, 7.7866E-07D, 4.3248E-07D, 2.8679E-07D, 2.2853E-07D, 2.773E-07D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 2.3777E-06D,
            3.0692E-06D, 6.1E-06D, 4.4661E-05D, 2.158148E-05D, 7.0E-06D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

    /**
     * As in the other Helio Min arrays, a two-sided check passes only 0.0 or -0.0 at index 0 and
     * passes nothing at indices 10 to 14, 21 and 22.
     */
    static final double distanceAccelerationHelioMin[] = { 0.0D, -0.00013959D, -0.0002801D, -5.947E-06D, -1.0287E-05D, -6.786E-07D, -4.1039E-07D, -2.29E-07D, -2.3012E-07D, -2.2049E-07D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
            -1.224E-06D, -1.3359E-06D, -3.87E-06D, -8.3E-06D, -1.25E-05D, -4.8E-06D, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY
    };

}
