/*
 * Sets Robolectric's Build manufacturer, model and release for a Honeywell device; a later call in
 * the same test overwrites an earlier one.
 */
package com.evdazo;

import org.robolectric.shadows.ShadowBuild;

/**
 * The Honeywell devices the tests run on.
 */
public class Devices {

    public static void dolphin70e() {
        honeywell("Dolphin Black 70e", "4.0.4");
    }

    public static void honeywell(String model, String release) {
        ShadowBuild.setManufacturer("Honeywell");
        ShadowBuild.setModel(model);
        ShadowBuild.setVersionRelease(release);
    }
}
