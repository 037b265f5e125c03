/*
 * Base scanner whose lifecycle hooks do nothing by default, except that release and cancelScan
 * stop the camera fallback. Subclasses supply doScan and isScanTriggered, and can call
 * useZXingFallback to send camera profiles to the shared ZXingScanner.
 */
package com.evdazo.android.common.util;

import android.content.Context;
import android.view.KeyEvent;

import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;

/**
 * Base of the scanners. Profiles that ask for the camera are scanned by the ZXing fallback, which
 * release and cancelScan stop.
 */
public abstract class AbstractScanner {

    protected ScannerResultReceiver scannerResultReceiver;
    protected final ZXingScanner fallbackScanner = new ZXingScanner();

    public void create(Context context) {
    }

    public void resume(Context context) {
    }

    public void release() {
        fallbackScanner.release();
    }

    public void syncRelease() {
    }

    public void cancelScan(boolean immediate) {
        fallbackScanner.release();
    }

    public abstract void doScan(ScannerResultReceiver receiver, ScannerProfile profile);

    public abstract boolean isScanTriggered(int keyCode, KeyEvent event);

    public void prepareForScan(ScannerResultReceiver receiver, ScannerProfile profile) {
    }

    /**
     * A null profile never takes the fallback; only a profile with setUseCamera(true) does.
     */
    protected boolean useZXingFallback(ScannerProfile profile) {
        return profile != null && profile.isUseCamera();
    }
}
