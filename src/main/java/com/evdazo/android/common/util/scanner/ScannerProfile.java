package com.evdazo.android.common.util.scanner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A named set of enabled symbologies, each with its config, and how the scan is made.
 */
public class ScannerProfile {

    private final String profileName;
    private final Map<ScannerSymbology, ScannerSymbologyConfig> symbologyConfigs = new LinkedHashMap<>();
    private boolean pickListMode;
    private boolean useCamera;

    public ScannerProfile(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * Enables the symbology with its config, which may be null.
     */
    public void enableSymbology(ScannerSymbology symbology, ScannerSymbologyConfig config) {
        symbologyConfigs.put(symbology, config);
    }

    public Set<ScannerSymbology> getEnabledSymbologies() {
        return symbologyConfigs.keySet();
    }

    public ScannerSymbologyConfig getSymbologyConfig(ScannerSymbology symbology) {
        return symbologyConfigs.get(symbology);
    }

    public boolean isPickListMode() {
        return pickListMode;
    }

    public void setPickListMode(boolean pickListMode) {
        this.pickListMode = pickListMode;
    }

    /**
     * Whether the scan is made with the camera instead of the device's scanner.
     */
    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }
}
