/*
 * Symbology names used across the scanner code; getMclName and toString both return the exact
 * constant name, so renaming a constant changes the text that receivers and screens show.
 */
package com.evdazo.android.common.util.scanner;

/**
 * The symbologies known to MCL.
 */
public enum ScannerSymbology {
    AustalianPostal,
    Aztec,
    BritishPostal,
    CanadianPostal,
    Codabar,
    Codablock,
    Code11,
    Code128,
    Code39,
    Code49,
    Code93,
    CompositeAB,
    CompositeC,
    Datamatrix,
    Dotcode,
    DutchPostal,
    EAN_13,
    EAN_8,
    IATA,
    ISPT128,
    Interleaved2Of5,
    JapanPostal,
    MSI,
    Matrix2Of5,
    Maxicode,
    MicroQRCode,
    Micro_PDF,
    OCR,
    PDF417,
    Plessey,
    Postnet,
    QRCode,
    RSS,
    RSS14,
    RSSExpanded,
    RSSLimited,
    Standard2Of5,
    TCIFLinkedCode39,
    Telepen,
    Trioptic39,
    UCC_EAN128,
    UPC_A,
    UPC_E0,
    UPC_E1,
    /**
     * Returned by ZXingScanner for barcode formats that have no case there.
     */
    UNKNOWN;

    public String getMclName() {
        return name();
    }
}
