/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager.symbologyconfig;

import com.honeywell.decodemanager.SymbologyConfigBase;

public class SymbologyConfigCodeRss extends SymbologyConfigBase implements SymbologyConfigCodeMinMaxProperty {

    public void enableRssEnable(boolean enable) {
        settings.put("RssEnable", enable);
    }

    public void enableRseEnable(boolean enable) {
        settings.put("RseEnable", enable);
    }

    public void enableRslEnable(boolean enable) {
        settings.put("RslEnable", enable);
    }
}
