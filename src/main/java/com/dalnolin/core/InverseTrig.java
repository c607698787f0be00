/*
 * Computes arccos, arcsin, arctan and atan2 in double precision with rational and polynomial
 * approximations, calling no inverse functions from Math. arcsin and arccos share one rational
 * function R(z), where z is x² or (1-|x|)/2. atan2 handles NaN, infinities and zeros first, then
 * reduces to arctan of |y/x|. arcsin, arccos and arctan work on |x| and apply the sign at the end.
 * They split square roots or base angles into high and low parts to limit rounding error. All
 * methods are static and share no state.
 */
package com.dalnolin.core;

public final class InverseTrig {
    /**
     * Returns acos(x) in [0, pi], using pi/2 - asin(|x|) for |x| < 0.5 and 2·asin(sqrt z) with z =
     * (1-|x|)/2 otherwise, or pi minus that for negative x.
     */
    public static double arccos(double x) {
        boolean isNegative = x < 0.0;
        double absX = isNegative ? -x : x;

        // The negated test sends NaN, which fails every comparison, to NaN along with |x| > 1.
        if ( !( absX <= 1.0 ) ) {
            return Double.NaN;
        }

        // Exact endpoints: acos(1) = 0 and acos(-1) = pi.
        if ( absX == 1.0 ) {
            return isNegative ? Math.PI : 0.0;
        }

        if ( absX < 0.5 ) {
            // Below this bound asin(|x|) is lost in the rounding of pi/2, so pi/2 is returned
            // directly.
            if ( absX < 6.9388939039072284E-18 ) {
                return 1.5707963267948966;
            }

            double xSquared = absX * absX;
            double numerator = xSquared * ( 0.16666666666666666 + xSquared * ( -0.3255658186224009 + xSquared *
                    ( 0.20121253213486293 + xSquared * ( -0.04005553450067941 + xSquared *
                            ( 0.0007915349942898145 + 3.479331075960212E-5 * xSquared ) ) ) ) );
            double denominator = 1.0 + xSquared * ( -2.403394911734414 + xSquared *
                    ( 2.0209457602335057 + xSquared * ( -0.6882839716054533 + 0.07703815055590194 * xSquared ) ) );
            // result is asin(|x|) = |x| + |x|·R(x²) with a small correction constant folded in
            // before the subtraction from pi/2.
            double result = absX - ( 6.123233995736766E-17 - numerator / denominator * absX );

            return isNegative ? 1.5707963267948966 + result : 1.5707963267948966 - result;
        }

        // Half-angle form for |x| ≥ 0.5: x = 0.5 gives z = 0.25 and sqrt z = 0.5, and acos(0.5) =
        // 2·asin(0.5) = pi/3.
        double xSquared = ( 1.0 - absX ) * 0.5;
        double sqrtX = Math.sqrt( xSquared );

        // Negative x: acos(x) = pi - 2·asin(sqrt z).
        if ( isNegative ) {
            double numerator = xSquared * ( 0.16666666666666666 + xSquared * ( -0.3255658186224009 + xSquared *
                    ( 0.20121253213486293 + xSquared * ( -0.04005553450067941 + xSquared *
                            ( 0.0007915349942898145 + 3.479331075960212E-5 * xSquared ) ) ) ) );
            double denominator = 1.0 + xSquared * ( -2.403394911734414 + xSquared *
                    ( 2.0209457602335057 + xSquared * ( -0.6882839716054533 + 0.07703815055590194 * xSquared ) ) );
            return Math.PI - ( sqrtX + ( numerator / denominator * sqrtX - 6.123233995736766E-17 ) ) * 2.0;
        }

        double numerator = xSquared * ( 0.16666666666666666 + xSquared * ( -0.3255658186224009 + xSquared *
                ( 0.20121253213486293 + xSquared * ( -0.04005553450067941 + xSquared *
                        ( 0.0007915349942898145 + 3.479331075960212E-5 * xSquared ) ) ) ) );
        double denominator = 1.0 + xSquared * ( -2.403394911734414 + xSquared *
                ( 2.0209457602335057 + xSquared * ( -0.6882839716054533 + 0.07703815055590194 * xSquared ) ) );
        // Positive x: sqrt z is split into a float-rounded high part and adjustment, which equals
        // sqrt z minus that part, so the final sum loses less precision than one combined term.
        float sqrtFloat = (float) sqrtX;
        double adjustment = ( xSquared - (double) sqrtFloat * sqrtFloat ) / ( sqrtX + sqrtFloat );

        return 2.0 * ( numerator / denominator * sqrtX + adjustment + sqrtFloat );
    }

    /**
     * Returns the angle of (x, y) in [-pi, pi] under the usual atan2 rules for NaN, infinities and
     * signed zeros. Ordinary input reduces to arctan(|y/x|), which is then placed in the right
     * quadrant.
     */
    public static double atan2(double y, double x) {
        // x != x is true only for NaN.
        if ( x != x || y != y ) {
            return Double.NaN;
        }

        // With x = 1 the angle is exactly arctan(y), and infinite y reaches arctan's large-input
        // branch.
        if ( x == 1.0 ) {
            return arctan( y );
        }

        if ( x == Double.POSITIVE_INFINITY ) {
            if ( y == Double.POSITIVE_INFINITY ) {
                return 0.7853981633974483;
            }

            if ( y == Double.NEGATIVE_INFINITY ) {
                return -0.7853981633974483;
            }

            // Finite y gives a zero that carries the sign of y.
            return y * 0.0;
        }

        if ( x == Double.NEGATIVE_INFINITY ) {
            if ( y == Double.POSITIVE_INFINITY ) {
                return 3.0 * 0.7853981633974483;
            }

            if ( y == Double.NEGATIVE_INFINITY ) {
                return -( 3.0 * 0.7853981633974483 );
            }

            // 1/(y·0.0) is +infinity only for positive y or +0, so the sign of y picks pi or -pi.
            if ( 1.0 / ( y * 0.0 ) == Double.POSITIVE_INFINITY ) {
                return Math.PI;
            }

            return -Math.PI;
        }

        if ( y == 0.0 ) {
            // y is ±0 here. For positive x or +0, 1/(x·0.0) is +infinity and y is returned with
            // its sign kept. For negative x or -0, the sign of y picks pi or -pi.
            if ( 1.0 / ( x * 0.0 ) == Double.POSITIVE_INFINITY ) {
                return y;
            }

            if ( 1.0 / y == Double.POSITIVE_INFINITY ) {
                return Math.PI;
            }

            return -Math.PI;
        }

        // With x finite, infinite y lies on the vertical axis, as does a nonzero y with x = ±0
        // below.
        if ( y == Double.POSITIVE_INFINITY || y == Double.NEGATIVE_INFINITY ) {
            return y < 0.0 ? -1.5707963267948966 : 1.5707963267948966;
        }

        if ( x == 0.0 ) {
            return y < 0.0 ? -1.5707963267948966 : 1.5707963267948966;
        }

        double ratio = y / x;
        double atanResult;

        // Ratios too large to differ from pi/2 are clamped. For x < 0, a ratio too small to matter
        // beside pi counts as zero.
        if ( Math.abs( ratio ) > 1.152921504606847E18 ) {
            atanResult = 1.5707963267948966;
        } else if ( x < 0.0 && Math.abs( ratio ) < 8.673617379884035E-19 ) {
            atanResult = 0.0;
        } else {
            atanResult = arctan( Math.abs( ratio ) );
        }

        if ( x > 0.0 ) {
            return y > 0.0 ? atanResult : -atanResult;
        }

        // Second and third quadrants, with a small correction constant applied. Example: atan2(1,
        // -1) has ratio -1 and atanResult pi/4, which gives about 3pi/4.
        return y > 0.0 ? Math.PI - ( atanResult - 1.2246467991473532E-16 ) :
                atanResult - 1.2246467991473532E-16 - Math.PI;
    }

    /**
     * Returns asin(x) in [-pi/2, pi/2], using |x| + |x|·R(x²) for |x| < 0.5 and pi/2 -
     * 2·asin(sqrt((1-|x|)/2)) otherwise.
     */
    public static double arcsin(double x) {
        boolean isNegative = x < 0.0;
        double absX = isNegative ? -x : x;

        // As in arccos, NaN and |x| > 1 both give NaN.
        if ( !( absX <= 1.0 ) ) {
            return Double.NaN;
        }

        if ( absX == 1.0 ) {
            return isNegative ? -1.5707963267948966 : 1.5707963267948966;
        }

        if ( absX < 0.5 ) {
            // At this size the cubic term of asin falls below double precision, so x itself is
            // returned.
            if ( absX < 7.450580596923828E-9 ) {
                return isNegative ? -absX : absX;
            }

            double xSquared = absX * absX;
            double numerator = xSquared * ( 0.16666666666666666 + xSquared * ( -0.3255658186224009 +
                    xSquared * ( 0.20121253213486293 + xSquared * ( -0.04005553450067941 + xSquared *
                            ( 0.0007915349942898145 + 3.479331075960212E-5 * xSquared ) ) ) ) );
            double denominator = 1.0 + xSquared * ( -2.403394911734414 + xSquared *
                    ( 2.0209457602335057 + xSquared * ( -0.6882839716054533 + 0.07703815055590194 * xSquared ) ) );

            return isNegative ? -absX - absX * ( numerator / denominator ) : absX + numerator / denominator * absX;
        }

        // z = (1-|x|)/2 maps |x| in [0.5, 1) onto z in (0, 0.25].
        double xSquared = ( 1.0 - absX ) * 0.5;
        double numerator = xSquared * ( 0.16666666666666666 + xSquared * ( -0.3255658186224009 +
                xSquared * ( 0.20121253213486293 + xSquared * ( -0.04005553450067941 + xSquared *
                        ( 0.0007915349942898145 + 3.479331075960212E-5 * xSquared ) ) ) ) );
        double denominator = 1.0 + xSquared * ( -2.403394911734414 + xSquared *
                ( 2.0209457602335057 + xSquared * ( -0.6882839716054533 + 0.07703815055590194 * xSquared ) ) );
        double sqrtX = Math.sqrt( xSquared );

        // Near |x| = 1, z is small and sqrt z is used whole. Example: x = 0.98 gives z = 0.01 and
        // sqrt z = 0.1.
        if ( absX >= 0.975 ) {
            double result = numerator / denominator * sqrtX + sqrtX;
            return isNegative ?
                    -( 1.5707963267948966 - ( result * 2.0 - 6.123233995736766E-17 ) ) :
                    1.5707963267948966 - ( result * 2.0 - 6.123233995736766E-17 );
        }

        // Otherwise sqrt z is split into a float high part and a correction, as in arccos, and the
        // pieces are combined around pi/4 to limit cancellation.
        float sqrtFloat = (float) sqrtX;
        double adjustment = ( xSquared - (double) sqrtFloat * sqrtFloat ) / ( sqrtX + sqrtFloat );
        double result = numerator / denominator * ( sqrtX * 2.0 ) - ( 6.123233995736766E-17 - adjustment * 2.0 )
                - ( 0.7853981633974483 - sqrtFloat * 2.0 );

        return isNegative ? -( 0.7853981633974483 - result ) : 0.7853981633974483 - result;
    }

    /**
     * Returns atan(x) in [-pi/2, pi/2]. |x| is mapped to a small t with atan(|x|) = base angle +
     * atan(t), and atan(t) is evaluated as t - t·(two polynomials).
     */
    public static double arctan(double x) {
        boolean isNegative = x < 0.0;
        double absX = isNegative ? -x : x;

        // Beyond this bound atan lies within double precision of pi/2.
        if ( absX >= 7.378697629483821E19 ) {
            return isNegative ? -1.5707963267948966 : 1.5707963267948966;
        }

        double atanHigh;
        double atanLow;
        double transformedX;

        // Reduction intervals: [0.4375, 0.6875) uses base angle atan(0.5), since (2x-1)/(x+2) =
        // (x-0.5)/(1+0.5x). [0.6875, 1.1875) uses pi/4, [1.1875, 2.4375) uses atan(1.5), and
        // anything above uses pi/2 with t = -1/|x|. atanHigh and atanLow hold each base angle as a
        // high part and a small correction.
        if ( absX >= 0.4375 ) {
            if ( absX < 1.1875 ) {
                if ( absX < 0.6875 ) {
                    transformedX = ( 2.0 * absX - 1.0 ) / ( absX + 2.0 );
                    atanHigh = 0.4636476090008061;
                    atanLow = 2.2698777452961687E-17;
                } else {
                    transformedX = ( absX - 1.0 ) / ( absX + 1.0 );
                    atanHigh = 0.7853981633974483;
                    atanLow = 3.061616997868383E-17;
                }
            } else if ( absX < 2.4375 ) {
                transformedX = ( absX - 1.5 ) / ( absX * 1.5 + 1.0 );
                atanHigh = 0.982793723247329;
                atanLow = 1.3903311031230998E-17;
            } else {
                transformedX = -1.0 / absX;
                atanHigh = 1.5707963267948966;
                atanLow = 6.123233995736766E-17;
            }
        } else if ( absX >= 1.862645149230957E-9 ) {
            transformedX = absX;
            atanHigh = 0.0;
            atanLow = 0.0;
        } else {
            // Tiny |x|, and NaN, which fails every comparison above, come back unchanged.
            return isNegative ? -absX : absX;
        }

        double xSquared = transformedX * transformedX;
        double xFourth = xSquared * xSquared;

        // The series for atan(t) - t is split in two: this part holds the t², t⁶, t¹⁰... terms and
        // the next holds the t⁴, t⁸... terms, each a polynomial in t⁴.
        double positivePolynomial = xSquared * ( 0.3333333333333293 + xFourth * ( 0.14285714272503466 +
                xFourth * ( 0.09090887133436507 + xFourth * ( 0.06661073137387531 + xFourth *
                        ( 0.049768779946159324 + 0.016285820115365782 * xFourth ) ) ) ) );

        double negativePolynomial = xFourth * ( -0.19999999999876483 + xFourth * ( -0.11111110405462356 +
                xFourth * ( -0.0769187620504483 + xFourth * ( -0.058335701337905735 + -0.036531572744216916 * xFourth ) ) ) );

        // No reduction was applied, so atan(|x|) = t - t·(sum of the polynomials).
        if ( atanHigh == 0.0 ) {
            return isNegative ? ( positivePolynomial + negativePolynomial ) * transformedX - transformedX :
                    transformedX - ( positivePolynomial + negativePolynomial ) * transformedX;
        }

        // atanLow is added before atanHigh. Example: x = 1 gives t = 0, both polynomials are 0,
        // and the result is pi/4 + atanLow.
        double result = atanHigh - ( ( positivePolynomial + negativePolynomial ) * transformedX - atanLow - transformedX );
        return isNegative ? -result : result;
    }
}
