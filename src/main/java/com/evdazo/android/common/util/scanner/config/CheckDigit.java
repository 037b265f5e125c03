package com.evdazo.android.common.util.scanner.config;

/**
 * Whether a check digit is verified, and whether it is kept in the data.
 */
public enum CheckDigit {
    NOT_CHECKED,
    CHECKED_NOT_TRANSMITTED,
    CHECKED_AND_TRANSMITTED;

    public static boolean isEnabled(CheckDigit checkDigit) {
        return checkDigit == CHECKED_NOT_TRANSMITTED || checkDigit == CHECKED_AND_TRANSMITTED;
    }

    public static boolean isTransmitted(CheckDigit checkDigit) {
        return checkDigit == CHECKED_AND_TRANSMITTED;
    }
}
