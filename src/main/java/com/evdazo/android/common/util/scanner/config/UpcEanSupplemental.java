/*
 * Maps an addenda mode to three yes/no answers; null gives false for each, and AUTODISCRIMINATE
 * enables both lengths without requiring either.
 */
package com.evdazo.android.common.util.scanner.config;

/**
 * Which 2 or 5 digit addenda a UPC/EAN code may carry, and whether one is required.
 */
public enum UpcEanSupplemental {
    NO_SUPPLEMENTAL,
    AUTODISCRIMINATE,
    SUPPLEMENTAL_2_REQUIRED,
    SUPPLEMENTAL_5_REQUIRED;

    public static boolean enableAddenda2Digit(UpcEanSupplemental supplemental) {
        return supplemental == AUTODISCRIMINATE || supplemental == SUPPLEMENTAL_2_REQUIRED;
    }

    public static boolean enableAddenda5Digit(UpcEanSupplemental supplemental) {
        return supplemental == AUTODISCRIMINATE || supplemental == SUPPLEMENTAL_5_REQUIRED;
    }

    /**
     * E.g. SUPPLEMENTAL_2_REQUIRED: 2-digit enabled, 5-digit not, addenda required.
     */
    public static boolean addendaRequired(UpcEanSupplemental supplemental) {
        return supplemental == SUPPLEMENTAL_2_REQUIRED || supplemental == SUPPLEMENTAL_5_REQUIRED;
    }
}
