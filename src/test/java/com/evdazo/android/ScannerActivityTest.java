/*
 * Runs ScannerActivity under Robolectric and checks its screen text after scans. Each test picks a
 * device through Devices, puts a barcode in view with the SDK's putInView, and starts a scan
 * either by key press (DecodeManager path) or by the reader's hardware trigger (BarcodeReader
 * path).
 */
package com.evdazo.android;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdazo.Devices;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    private static ActivityController<ScannerActivity> launch() {
        // Fails early unless the package's launch intent resolves to ScannerActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evdazo");
        assertEquals(ScannerActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, so the scanner is already resumed when a key is
        // pressed.
        return Robolectric.buildActivity(ScannerActivity.class, launcher).setup();
    }

    static String screen(ScannerActivity activity) {
        // The first child of the content frame is the TextView set in ScannerActivity.onCreate;
        // StartApp reuses this to print the screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void launcherScansOnTheScanKeyAndShowsTheResultThenReleasesOnPause() {
        Devices.dolphin70e();
        DecodeManager.putInView(new DecodeResult("4006381333931", 'E', '0', 'd', 10));
        ActivityController<ScannerActivity> controller = launch();
        ScannerActivity activity = controller.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 103));
        ShadowLooper.idleMainLooper();
        assertEquals("EAN_13 E0 4006381333931", screen(activity));

        // Kept to show that resuming builds a new manager instead of reusing this one.
        DecodeManager manager = DecodeManager.getLastBuilt();
        controller.pause();
        DecodeManager.putInView(new DecodeResult("96385074", 'E', '4', 'D', 9));
        // Pressed while paused: the screen must still show the first result, since onPause
        // released the scanner.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 103));
        ShadowLooper.idleMainLooper();
        assertEquals("EAN_13 E0 4006381333931", screen(activity));

        controller.resume();
        ShadowLooper.idleMainLooper();
        assertNotSame(manager, DecodeManager.getLastBuilt());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 103));
        ShadowLooper.idleMainLooper();
        // After resume the second barcode in view is read and shown with its own symbology and AIM
        // id.
        assertEquals("EAN_8 E4 96385074", screen(activity));
    }

    @Test
    public void hardwareTriggerPressScansAndReleaseCancels() {
        Devices.honeywell("CT60", "11");
        BarcodeReader.putInView("012345678905", "]E0", "c");
        ScannerActivity activity = launch().get();
        BarcodeReader reader = BarcodeReader.getLastCreated();
        reader.setTriggerPressed(true);
        ShadowLooper.idleMainLooper();
        // On this path the AIM id keeps its leading bracket, unlike the "E0" of the key-press
        // path.
        assertEquals("UPC_A ]E0 012345678905", screen(activity));
        assertTrue(reader.isScanning());
        // Letting go of the trigger ends the scan.
        reader.setTriggerPressed(false);
        assertFalse(reader.isScanning());
    }
}
