package com.evdazo.android.common.util.scanner.config;

/**
 * What is sent before the data of a UPC code.
 */
public enum UPCPreamble {
    NO_PREAMBLE,
    ADD_SYSTEM_CHAR,
    ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR
}
