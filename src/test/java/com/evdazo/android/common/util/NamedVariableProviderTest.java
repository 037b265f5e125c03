/*
 * Checks the platform string built from Build fields, and that only a Dolphin Black 70e on Android
 * 4 makes ScannerImpl build a DecodeManager.
 */
package com.evdazo.android.common.util;

import android.content.Context;

import com.evdazo.Devices;
import com.evdazo.scanner.ScannerImpl;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NamedVariableProviderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Which of the two SDKs a new ScannerImpl drives. */
    private String chosenScanner() {
        DecodeManager manager = DecodeManager.getLastBuilt();
        BarcodeReader reader = BarcodeReader.getLastCreated();
        new ScannerImpl().resume(app);
        ShadowLooper.idleMainLooper();
        // Exactly one SDK must be touched: either a new DecodeManager is built or a new
        // BarcodeReader created, never both or neither.
        assertEquals(manager == DecodeManager.getLastBuilt(), reader != BarcodeReader.getLastCreated());
        // A newly built DecodeManager means the D70e path; otherwise the BarcodeReader path was
        // taken.
        return manager == DecodeManager.getLastBuilt() ? "others" : "D70e";
    }

    @Test
    public void dolphin70eOnAndroid4IsTheOnlyPlatformForTheD70eScanner() {
        Devices.dolphin70e();
        assertEquals("HON_DOLPHINBLACK70E_AD4", NamedVariableProvider.buildMCL_PLATFORM(app));
        assertEquals("D70e", chosenScanner());

        Devices.honeywell("Dolphin Black 70e", "8.1.0");
        assertEquals("HON_DOLPHINBLACK70E_AD8", NamedVariableProvider.buildMCL_PLATFORM(app));
        assertEquals("others", chosenScanner());

        ShadowBuild.setManufacturer("LG");
        ShadowBuild.setModel("Nexus 5-X");
        // "LG" is shorter than three letters, so min(3, 2) keeps both; "Nexus 5-X" loses its space
        // and dash, giving "LG_NEXUS5X_AD8".
        assertEquals("LG_NEXUS5X_AD8", NamedVariableProvider.buildMCL_PLATFORM(app));
    }
}
