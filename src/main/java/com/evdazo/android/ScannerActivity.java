/*
 * Launcher screen that passes its lifecycle to a ScannerImpl, starts a scan on trigger keys and
 * shows each result as text. onCreate builds the scanner, onResume and onPause resume and release
 * it, and onDestroy calls syncRelease; the activity is its own receiver.
 */
package com.evdazo.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.scanner.ScannerImpl;

/**
 * The launcher: drives the device's scanner with the Activity and shows each scan result.
 */
public class ScannerActivity extends Activity implements ScannerResultReceiver {

    private ScannerImpl scanner;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new TextView(this);
        setContentView(resultView);
        scanner = new ScannerImpl();
        scanner.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resume(this);
    }

    @Override
    protected void onPause() {
        // Released before super.onPause, so a key press while paused gives no result until
        // onResume runs again.
        scanner.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scanner.syncRelease();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (scanner.isScanTriggered(keyCode, event)) {
            // No profile: the device keeps its own settings.
            scanner.doScan(this, null);
            // Returning true marks the key as handled.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void scanComplete(String data, ScannerSymbology symbology, String aimId) {
        // For example EAN_13, E0 and 4006381333931 show as "EAN_13 E0 4006381333931"; the enum
        // prints its constant name.
        resultView.setText(symbology + " " + aimId + " " + data);
    }
}
