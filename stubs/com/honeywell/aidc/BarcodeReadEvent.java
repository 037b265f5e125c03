/*
 * Stand-in for the AIDC SDK of Honeywell's other mobile computers (com.honeywell.aidc), device software
 * that no registry serves: only what the app calls.
 */
package com.honeywell.aidc;

import java.nio.charset.Charset;

public class BarcodeReadEvent {

    private final String barcodeData;
    private final String aimId;
    private final String codeId;
    private final Charset charset;

    BarcodeReadEvent(String barcodeData, String aimId, String codeId, Charset charset) {
        this.barcodeData = barcodeData;
        this.aimId = aimId;
        this.codeId = codeId;
        this.charset = charset;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    /** For example "]E0". */
    public String getAimId() {
        return aimId;
    }

    public String getCodeId() {
        return codeId;
    }

    public Charset getCharset() {
        return charset;
    }
}
