/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager.symbologyconfig;

/**
 * A config with length limits; SymbologyConfigBase holds them.
 */
public interface SymbologyConfigCodeMinMaxProperty {

    void setMaxLength(int maxLength);

    void setMinLength(int minLength);
}
