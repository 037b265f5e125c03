package com.evdazo.android.common.util.scanner;

/**
 * Gets the result of a scan.
 */
public interface ScannerResultReceiver {

    void scanComplete(String data, ScannerSymbology symbology, String aimId);
}
