package com.jalritra.library.util;

public final class MathUtils {

    /**
     * Returns a floating point value between zero and one corresponding to where the first value is between the second
     * and third value.  This is useful for normalizing ranges, but does not clamp the result.
     */
    public static float ratio(int value, int start, int stop) {
        // The start == stop guard returns 0 instead of dividing by zero, which in float math would
        // give Infinity or NaN. ratio(15, 10, 20) is 0.5, and ratio(25, 10, 20) is 1.5.
        return (start == stop) ? 0 : ((float) (value - start)) / (stop - start);
    }

    /**
     * Returns a floating point value between zero and one corresponding to where the first value is between the second
     * and third value.  If the value is outside the range of the extremes, returns zero or one accordingly.
     */
    public static float ratioWithBounds(int value, int start, int stop) {
        // ratio(25, 10, 20) = 1.5 is clamped to 1, and ratio(5, 10, 20) = -0.5 is clamped to 0.
        return constrain(ratio(value, start, stop), 0, 1);
    }

    /**
     * Returns a linear interpolated value between the given floats where the third value identifies in the direction
     * the interpolation should evaluate.
     *
     * @param interp one if you want stop, zero if you want start, or an in-between weight depending on need.
     */
    public static float linear(float start, float stop, float interp) {
        float returnValue = start;
        // interp is not clamped, so values outside [0, 1] extrapolate past start or stop.
        if (start != stop) {
            returnValue = start + (interp * (stop - start));
        }
        return returnValue;
    }

    /**
     * Returns a linear interpolated value between the given integers where the third value identifies in the direction
     * the interpolation should evaluate.
     *
     * @param interp one if you want stop, zero if you want start, or an in-between weight depending on need.
     */
    public static int linear(int start, int stop, float interp) {
        int returnValue = start;
        if (start != stop) {
            // The cast truncates toward zero. linear(0, 10, 0.55f) is 5, and linear(10, 0, 0.55f)
            // is 10 + (int) -5.5 = 5.
            returnValue = start + (int) (interp * (stop - start));
        }
        return returnValue;
    }

    /**
     * Returns the sign (positive or negative) of a given value.  It returns zero for zero.
     *
     * @param value The value that we want the sign of.
     * @return An integer that is either positive one, negative one, or zero.
     */
    public static int sign(int value) {
        return value > 0 ? 1 : (value < 0) ? -1 : 0;
    }

    /**
     * Clamps the value into the range [min, max].
     */
    public static float constrain(float value, float min, float max) {
        float result = value;
        // When min > max, a value below min returns min. A NaN value fails both comparisons and
        // comes back as NaN.
        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        }
        return result;
    }

    /**
     * Clamps the value into the range [min, max].
     */
    public static int constrain(int value, int min, int max) {
        int result = value;
        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        }
        return result;
    }

    /**
     * Clamps the value into the range [min, max].
     */
    public static long constrain(long value, long min, long max) {
        long result = value;
        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        }
        return result;
    }
}
