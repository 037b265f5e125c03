/*
 * Stand-in for the AIDC SDK of Honeywell's other mobile computers (com.honeywell.aidc), device software
 * that no registry serves: only what the app calls.
 */
package com.honeywell.aidc;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the properties the app sets. Scanning and trigger events need the reader claimed. The device
 * side puts a barcode in view, presses or releases the trigger and reads back what the app set.
 */
public class BarcodeReader {

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private static BarcodeReader lastCreated;
    private static String[] barcodeInView;

    private final Map<String, Object> properties = new HashMap<>();
    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    private final List<TriggerListener> triggerListeners = new ArrayList<>();
    private boolean claimed;
    private boolean aiming;
    private boolean lit;

    BarcodeReader() {
        lastCreated = this;
    }

    public void setProperty(String name, String value) throws UnsupportedPropertyException {
        properties.put(name, value);
    }

    public void setProperty(String name, boolean value) throws UnsupportedPropertyException {
        properties.put(name, value);
    }

    public void setProperty(String name, int value) throws UnsupportedPropertyException {
        properties.put(name, value);
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }

    public void claim() throws ScannerUnavailableException {
        claimed = true;
    }

    public void release() {
        claimed = false;
    }

    public void aim(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        checkClaimed();
        aiming = on;
    }

    public void light(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        checkClaimed();
        lit = on;
    }

    /** Starting a decode reads the barcode in view, or fails when there is none. */
    public void decode(boolean on) throws ScannerNotClaimedException, ScannerUnavailableException {
        checkClaimed();
        if (!on) {
            return;
        }
        for (BarcodeListener listener : new ArrayList<>(barcodeListeners)) {
            if (barcodeInView == null) {
                listener.onFailureEvent(new BarcodeFailureEvent());
            } else {
                Charset charset = Charset.forName((String) properties.getOrDefault("DPR_CHARSET", "UTF-8"));
                listener.onBarcodeEvent(new BarcodeReadEvent(barcodeInView[0], barcodeInView[1], barcodeInView[2], charset));
            }
        }
    }

    private void checkClaimed() throws ScannerNotClaimedException {
        if (!claimed) {
            throw new ScannerNotClaimedException();
        }
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    public void removeTriggerListener(TriggerListener listener) {
        triggerListeners.remove(listener);
    }

    /** Releases the claim and drops the listeners. */
    public void close() {
        release();
        barcodeListeners.clear();
        triggerListeners.clear();
    }

    /** Device side: puts a barcode in front of the scanner, or takes it away with null data. */
    public static void putInView(String barcodeData, String aimId, String codeId) {
        barcodeInView = barcodeData == null ? null : new String[]{barcodeData, aimId, codeId};
    }

    /** Device side: the reader that the app created last, or null. */
    public static BarcodeReader getLastCreated() {
        return lastCreated;
    }

    /** Device side: presses or releases the trigger; a claimed reader tells its trigger listeners. */
    public void setTriggerPressed(boolean pressed) {
        if (claimed) {
            for (TriggerListener listener : new ArrayList<>(triggerListeners)) {
                listener.onTriggerEvent(new TriggerStateChangeEvent(pressed));
            }
        }
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public boolean isClaimed() {
        return claimed;
    }

    /** Whether the aimer and the illumination are on. */
    public boolean isScanning() {
        return aiming && lit;
    }
}
