package com.evdazo.android;

import android.view.KeyEvent;

import com.evdazo.Devices;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on a stand-in Honeywell device, puts the barcode given on the command line in
 * view, presses the scan key and prints what the screen shows. Run by the README's start command,
 * not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String model = System.getProperty("model", "Dolphin Black 70e");
        String barcode = System.getProperty("barcode", "4006381333931");
        String aimId = System.getProperty("aim", "]E0");
        String codeId = System.getProperty("code", "d");
        Devices.honeywell(model, System.getProperty("release", "4.0.4"));
        DecodeManager.putInView(new DecodeResult(barcode, aimId.charAt(1), aimId.charAt(2), codeId.charAt(0),
                Integer.parseInt(System.getProperty("symbologyId", "10"))));
        BarcodeReader.putInView(barcode, aimId, codeId);

        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity activity = controller.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 32802));
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("Screen: " + ScannerActivityTest.screen(activity));
        controller.pause().stop().destroy();
    }
}
