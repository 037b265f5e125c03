/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager.symbologyconfig;

import com.honeywell.decodemanager.SymbologyConfigBase;

/**
 * The settings that the UPC and EAN configs share.
 */
public abstract class SymbologyConfigCodeUpcEan extends SymbologyConfigBase {

    public void enableCheckTransmit(boolean enable) {
        settings.put("CheckTransmit", enable);
    }

    public void enableAddenda5Digit(boolean enable) {
        settings.put("Addenda5Digit", enable);
    }

    public void enableAddenda2Digit(boolean enable) {
        settings.put("Addenda2Digit", enable);
    }

    public void enableAddendaRequired(boolean enable) {
        settings.put("AddendaRequired", enable);
    }
}
