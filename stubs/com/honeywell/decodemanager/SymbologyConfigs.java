/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager;

import java.util.ArrayList;
import java.util.List;

public class SymbologyConfigs {

    private final List<SymbologyConfigBase> configs = new ArrayList<>();

    public void addSymbologyConfig(SymbologyConfigBase config) {
        configs.add(config);
    }

    /** Device side: the configs the app added. */
    public List<SymbologyConfigBase> getSymbologyConfigs() {
        return configs;
    }
}
