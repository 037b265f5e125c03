/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager;

import java.util.HashMap;
import java.util.Map;

public abstract class SymbologyConfigBase {

    /** What the app set, by the name of its setter less "enable" or "set". */
    protected final Map<String, Object> settings = new HashMap<>();

    public void enableSymbology(boolean enable) {
        settings.put("Symbology", enable);
    }

    public void setMaxLength(int maxLength) {
        settings.put("MaxLength", maxLength);
    }

    public void setMinLength(int minLength) {
        settings.put("MinLength", minLength);
    }

    /** Device side: a setting the app gave, or null. */
    public Object getSetting(String name) {
        return settings.get(name);
    }
}
