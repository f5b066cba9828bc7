package com.zebra.zy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {

    /** value rounded half up to scale decimals, e.g. (1.25f, 1) gives 1.3f. */
    public static float fround(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
