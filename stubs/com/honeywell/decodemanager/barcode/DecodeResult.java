/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager.barcode;

public class DecodeResult {

    public String barcodeData;
    public byte aimId;
    public byte aimModifier;
    public byte codeId;
    /** The decoder's id of the symbology, which enableSymbology and disableSymbology take. */
    public int symbologyId;

    /** Device side: a barcode to put in view. */
    public DecodeResult(String barcodeData, char aimId, char aimModifier, char codeId, int symbologyId) {
        this.barcodeData = barcodeData;
        this.aimId = (byte) aimId;
        this.aimModifier = (byte) aimModifier;
        this.codeId = (byte) codeId;
        this.symbologyId = symbologyId;
    }
}
