/*
 * Stand-in for the Dolphin 70e's decoder SDK (com.honeywell.decodemanager), device software that no
 * registry serves: only what the app calls, and a device side that puts a barcode in view and reads
 * back what the app set.
 */
package com.honeywell.decodemanager;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.honeywell.decodemanager.barcode.DecodeResult;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers its handler with 4098 once built, and with 4096 (a DecodeResult) or 4097 (no read) for
 * each decode.
 */
public class DecodeManager {

    private static final int DECODE_FINISHED = 4096;
    private static final int NO_READ = 4097;
    private static final int READY = 4098;
    /** The symbology id that stands for all of them. */
    private static final int ALL = 100;

    private static DecodeManager lastBuilt;
    private static DecodeResult barcodeInView;

    private final Handler handler;
    private final Set<Integer> enabledIds = new HashSet<>();
    private SymbologyConfigs symbologyConfigs;
    private Integer scanMode;

    public DecodeManager(Context context, Handler handler) {
        this.handler = handler;
        // The driver starts with every symbology enabled.
        setEnabled(ALL, true);
        lastBuilt = this;
        handler.sendEmptyMessage(READY);
    }

    public void setScanMode(int scanMode) throws RemoteException {
        this.scanMode = scanMode;
    }

    public void enableSymbology(int symbologyId) throws RemoteException {
        setEnabled(symbologyId, true);
    }

    public void disableSymbology(int symbologyId) throws RemoteException {
        setEnabled(symbologyId, false);
    }

    private void setEnabled(int symbologyId, boolean enabled) {
        for (int id = 0; id < ALL; id++) {
            if (symbologyId == ALL || symbologyId == id) {
                if (enabled) {
                    enabledIds.add(id);
                } else {
                    enabledIds.remove(id);
                }
            }
        }
    }

    public void setSymbologyConfigs(SymbologyConfigs symbologyConfigs) throws RemoteException {
        this.symbologyConfigs = symbologyConfigs;
    }

    /** Reads the barcode in view: 4096 when its symbology is enabled, else 4097. */
    public void doDecode(int timeout) throws RemoteException {
        if (barcodeInView != null && enabledIds.contains(barcodeInView.symbologyId)) {
            handler.obtainMessage(DECODE_FINISHED, barcodeInView).sendToTarget();
        } else {
            handler.sendEmptyMessage(NO_READ);
        }
    }

    /** Drops a result that the handler has not taken yet. */
    public void cancelDecode() throws RemoteException {
        handler.removeMessages(DECODE_FINISHED);
    }

    public void release() throws IOException {
        handler.removeMessages(DECODE_FINISHED);
    }

    /** Device side: puts a barcode in front of the scanner, or takes it away with null. */
    public static void putInView(DecodeResult barcode) {
        barcodeInView = barcode;
    }

    /** Device side: the manager that the app built last, or null. */
    public static DecodeManager getLastBuilt() {
        return lastBuilt;
    }

    public Set<Integer> getEnabledSymbologies() {
        return enabledIds;
    }

    public SymbologyConfigs getSymbologyConfigs() {
        return symbologyConfigs;
    }

    public Integer getScanMode() {
        return scanMode;
    }
}
