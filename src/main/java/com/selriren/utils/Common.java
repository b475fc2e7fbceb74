package com.selriren.utils;

/**
 * Shared form rules.
 */
public class Common {
    /**
     * An IFSC is four letters, a 0, then six letters or digits, e.g. "SBIN0001234".
     */
    public static boolean isIfscCodeValid(String ifsc) {
        return ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}");
    }
}
