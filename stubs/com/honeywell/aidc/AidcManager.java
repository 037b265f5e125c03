/*
 * Stand-in for the AIDC SDK of Honeywell's other mobile computers (com.honeywell.aidc), device software
 * that no registry serves: only what the app calls.
 */
package com.honeywell.aidc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AidcManager {

    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    private final List<BarcodeReader> readers = new ArrayList<>();

    /** Calls back once the scanner service is reached: later, on the main thread, never inside this call. */
    public static void create(Context context, final CreatedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCreated(new AidcManager());
            }
        });
    }

    public BarcodeReader createBarcodeReader() throws InvalidScannerNameException {
        BarcodeReader reader = new BarcodeReader();
        readers.add(reader);
        return reader;
    }

    /** Closes the readers made by this manager. */
    public void close() {
        for (BarcodeReader reader : readers) {
            reader.close();
        }
        readers.clear();
    }
}
