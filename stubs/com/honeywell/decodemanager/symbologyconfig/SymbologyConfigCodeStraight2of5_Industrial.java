/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and what the app set, read back by name.
 */
package com.honeywell.decodemanager.symbologyconfig;

import com.honeywell.decodemanager.SymbologyConfigBase;

public class SymbologyConfigCodeStraight2of5_Industrial extends SymbologyConfigBase implements SymbologyConfigCodeMinMaxProperty {
}
