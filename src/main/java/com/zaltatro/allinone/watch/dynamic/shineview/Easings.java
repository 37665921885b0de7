/*
 * Maps an integer selector to an easing curve applied to a progress value x, returning the eased
 * value. The public ease method dispatches through a switch either to an inline formula or to
 * private helpers: the power curves share easeIn, easeOut and easeInOut with exponents 2 to 5, the
 * bounce-in curves are built by mirroring easeOutBounce, and the elastic helpers take an amplitude
 * and a wavelength. The class holds no state, so calls are independent and can come in any order.
 */
package com.zaltatro.allinone.watch.dynamic.shineview;

/**
 * Easing functions selected by number:
 * 1-3: quad in / out / in-out.
 * 4-6: cubic in / out / in-out.
 * 7-9: quart in / out / in-out.
 * 10-12: quint in / out / in-out.
 * 13-15: sine in / out / in-out.
 * 16-18: back in / out / in-out.
 * 19-21: circ in / out / in-out.
 * 22-24: bounce in / out / in-out.
 * 25-27: elastic in / out / in-out.
 * Any other number is linear.
 */
class Easings {

    /**
     * Each selector in 1 to 27 has its own case, and anything else, such as 0 or 28, falls to
     * default and returns x unchanged.
     */
    public static float ease(int easingFun, float x) {
        switch (easingFun) {
            case 1:
                return easeIn(x, 2);
            case 2:
                return easeOut(x, 2);
            case 3:
                return easeInOut(x, 2);
            case 4:
                return easeIn(x, 3);
            case 5:
                return easeOut(x, 3);
            case 6:
                return easeInOut(x, 3);
            case 7:
                return easeIn(x, 4);
            case 8:
                return easeOut(x, 4);
            case 9:
                return easeInOut(x, 4);
            case 10:
                return easeIn(x, 5);
            case 11:
                return easeOut(x, 5);
            case 12:
                return easeInOut(x, 5);
            case 13:
                return (float) (1 - Math.cos(x * Math.PI / 2));
            case 14:
                return (float) Math.sin(x * Math.PI / 2);
            case 15:
                return (float) (-(Math.cos(x * Math.PI) - 1) / 2);
            case 16:
                // The back-in curve x²(2.7x − 1.7) dips below zero before rising: at x = 0.3 it
                // gives 0.09 × (0.81 − 1.7) ≈ −0.08, and it reaches 1 at x = 1.
                return (float) (x * x * (x * 2.7 - 1.7));
            case 17: {
                // Shifting to y = x − 1 mirrors back-in, so x = 0 gives (−1)(−2.7 + 1.7) + 1 = 0
                // and the curve overshoots above 1 before settling at 1.
                float y = x - 1;
                return (float) (y * y * (y * 2.7 + 1.7) + 1);
            }
            case 18:
                return easeInOutBack(x, 1.7f);
            case 19:
                // Math.sqrt returns NaN for a negative argument, so x outside −1..1 makes this
                // circ curve NaN, and the same holds for the two cases below.
                return (float) -(Math.sqrt(1 - x * x) - 1);
            case 20:
                return (float) Math.sqrt(1 - (x - 1) * (x - 1));
            case 21:
                // At x = 0.5 the second branch runs: sqrt(1 − 1) + 1 over 2 gives exactly 0.5,
                // where the two halves meet.
                if (x < 1.0f / 2) {
                    return (float) ((Math.sqrt(1 - (2 * x) * (2 * x)) - 1) / -2);
                } else {
                    return (float) ((Math.sqrt(1 - (-2 * x + 2) * (-2 * x + 2)) + 1) / 2);
                }
            case 22:
                return easeInBounce(x);
            case 23:
                return easeOutBounce(x);
            case 24:
                // Each half squeezes a full bounce into half the range: x = 0.25 evaluates
                // easeInBounce(0.5) × 0.5, and x = 0.75 gives 0.5 + 0.5 × easeOutBounce(0.5).
                if (x < 0.5) {
                    return easeInBounce(2 * x) * 0.5f;
                } else {
                    return 0.5f + 0.5f * easeOutBounce(2 * x - 1);
                }
            case 25:
                return easeInElastic(x, 1, 0.3);
            case 26:
                return easeOutElastic(x, 1, 0.3);
            case 27:
                return easeInOutElastic(x, 1, 0.45);
            default:
                return x;
        }
    }

    private static float easeIn(float x, double times) {
        return (float) Math.pow(x, times);
    }

    private static float easeOut(float x, double times) {
        return (float) (1 - Math.pow(1 - x, times));
    }

    /**
     * The second half mirrors the first around (0.5, 0.5): with times = 2, x = 0.75 gives 1 − 0.5²
     * / 2 = 0.875. Math.abs keeps the subtracted term non-negative when −2x + 2 is negative, which
     * happens for x > 1 with odd exponents.
     */
    private static float easeInOut(float x, double times) {
        if (x < 1.0f / 2) {
            return (float) (Math.pow(2 * x, times) / 2);
        } else {
            return (float) (1 - Math.abs(Math.pow(-2 * x + 2, times)) / 2);
        }
    }

    /**
     * The overshoot is scaled by 1.525, so 1.7 becomes c2 ≈ 2.59. t = 2x runs the first half as a
     * back-in, and t − 2 shifts the second half so that x = 1 gives (0 + 2) × 0.5 = 1.
     */
    private static float easeInOutBack(float x, float overshootOrAmplitude) {
        float c2 = (float) (overshootOrAmplitude * 1.525);
        float t = x * 2;
        if (t < 1) {
            return (float) (t * t * ((c2 + 1) * t - c2) * 0.5);
        } else {
            t -= 2;
            return (float) ((t * t * ((c2 + 1) * t + c2) + 2) * 0.5);
        }
    }

    /**
     * Reflects bounce-out both ways: x = 0.2 returns 1 − easeOutBounce(0.8).
     */
    private static float easeInBounce(float x) {
        return 1 - easeOutBounce(1 - x);
    }

    /**
     * Four parabola pieces split at 1/2.75, 2/2.75 and 2.5/2.75. In n1 * (x -= a) * x, Java
     * evaluates left to right, so both factors use the shifted x. At x = 1 the last piece gives
     * 7.5625 × (1 − 2.625/2.75)² + 0.984375 = 1.
     */
    private static float easeOutBounce(float x) {
        double n1 = 7.5625;
        double d1 = 2.75;
        if (x < 1 / d1)
            return (float) (n1 * x * x);
        else if (x < 2 / d1)
            return (float) (n1 * (x -= 1.5 / d1) * x + 0.75);
        else if (x < 2.5 / d1)
            return (float) (n1 * (x -= 2.25 / d1) * x + 0.9375);
        else
            return (float) (n1 * (x -= 2.625 / d1) * x + 0.984375);
    }

    private static float easeInElastic(float x, double amplitude, double wavelength) {

        // Exact 0 and 1 are returned directly so that the ends land precisely.
        if (x == 0 || x == 1)
            return x;
        else {
            // xs is the phase shift from asin(1/amplitude). With amplitude 1, asin is π/2, so xs =
            // wavelength / 4, which is 0.075 for 0.3. The x -= 1 inside pow runs before sin reads
            // x, so sin sees x − 1.
            double xs = wavelength / (2 * Math.PI) * Math.asin(1 / amplitude);
            return (float) -(amplitude * Math.pow(2, 10 * (x -= 1)) * Math.sin((x - xs) * (2 * Math.PI) / wavelength));
        }

    }

    private static float easeOutElastic(float x, double amplitude, double wavelength) {
        if (x == 0 || x == 1)
            return x;
        else {
            double xs = wavelength / (2 * Math.PI) * Math.asin(1 / amplitude);
            // The 2^(−10x) factor shrinks the oscillation as x grows, and the + 1 makes it settle
            // around 1.
            return (float) (amplitude * Math.pow(2, -10 * x) * Math.sin((x - xs) * (2 * Math.PI) / wavelength) + 1);
        }
    }

    private static float easeInOutElastic(float x, double amplitude, double wavelength) {
        // x is reassigned to 2x − 1 inside the pow argument, so both halves evaluate over −1..1.
        // The ends are not special-cased, so x = 0 and x = 1 come out only near 0 and 1, off by at
        // most 0.5 × 2⁻¹⁰ × amplitude.
        double xs = wavelength / (2 * Math.PI) * Math.asin(1 / amplitude);
        if (x < 1.0f / 2)
            return (float) (-0.5 * (amplitude * Math.pow(2, 10 * (x = 2 * x - 1)) * Math.sin((x - xs) * (2 * Math.PI) / wavelength)));
        else
            return (float) (amplitude * Math.pow(2, -10 * (x = 2 * x - 1)) * Math.sin((x - xs) * (2 * Math.PI) / wavelength) * 0.5 + 1);
    }

}
