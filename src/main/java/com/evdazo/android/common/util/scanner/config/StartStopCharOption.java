package com.evdazo.android.common.util.scanner.config;

/**
 * Whether the start and stop characters are kept in the data.
 */
public enum StartStopCharOption {
    NOT_TRANSMITTED,
    TRANSMITTED;

    public static boolean isTransmitted(StartStopCharOption option) {
        return option == TRANSMITTED;
    }
}
