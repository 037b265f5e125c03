package com.evdazo.android.common.util.scanner.config;

/**
 * The check digits an MSI code carries.
 */
public enum MsiCheckDigitMode {
    SINGLE_MOD10,
    DOUBLE_MOD10,
    MOD11_THEN_MOD10
}
