/*
 * Decodes barcodes from the default camera's preview frames with ZXing. doScan opens the camera
 * once and registers this object for frames; onPreviewFrame decodes each frame and, when the
 * current profile enables the symbology, frees the camera and hands the text and AIM identifier to
 * the receiver.
 */
package com.evdazo.android.common.util;

import android.hardware.Camera;

import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans with the back camera and ZXing: each preview frame is decoded until a barcode of a
 * symbology that the profile enables is found.
 */
public class ZXingScanner implements Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    /**
     * Read once when the camera opens; every frame is decoded with this width and height.
     */
    private Camera.Size previewSize;
    private ScannerResultReceiver receiver;
    private ScannerProfile profile;

    public void doScan(ScannerResultReceiver receiver, ScannerProfile profile) {
        this.receiver = receiver;
        this.profile = profile;
        // A second doScan while the camera is open only swaps the receiver and profile and keeps
        // the running preview.
        if (camera == null) {
            camera = Camera.open();
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Preview frames are NV21: the luminance plane comes first.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
                previewSize.width, previewSize.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // Frames without a readable barcode are dropped and the preview keeps running.
            return;
        }
        ScannerSymbology symbology = getSymbology(result.getBarcodeFormat());
        // A decoded barcode whose symbology the profile does not enable is ignored and scanning
        // goes on, e.g. an EAN-13 frame while only QRCode is enabled.
        if (profile.getEnabledSymbologies().contains(symbology)) {
            // Released before the callback, so a receiver that starts another scan gets a freshly
            // opened camera.
            release();
            // The AIM identifier comes from ZXing's SYMBOLOGY_IDENTIFIER metadata, e.g. "]Q1" for
            // a QR code in the tests.
            receiver.scanComplete(result.getText(), symbology, (String) result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
        }
    }

    /**
     * Stops the preview and frees the camera.
     */
    public void release() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches onPreviewFrame
            // afterwards; camera is nulled so the next doScan reopens it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * UPC_E maps to UPC_E0 and ITF to Interleaved2Of5; every format without a case maps to
     * UNKNOWN, which a profile must enable for such a barcode to be delivered.
     */
    private static ScannerSymbology getSymbology(BarcodeFormat format) {
        switch (format) {
            case AZTEC:
                return ScannerSymbology.Aztec;
            case CODABAR:
                return ScannerSymbology.Codabar;
            case CODE_39:
                return ScannerSymbology.Code39;
            case CODE_93:
                return ScannerSymbology.Code93;
            case CODE_128:
                return ScannerSymbology.Code128;
            case DATA_MATRIX:
                return ScannerSymbology.Datamatrix;
            case EAN_8:
                return ScannerSymbology.EAN_8;
            case EAN_13:
                return ScannerSymbology.EAN_13;
            case ITF:
                return ScannerSymbology.Interleaved2Of5;
            case MAXICODE:
                return ScannerSymbology.Maxicode;
            case PDF_417:
                return ScannerSymbology.PDF417;
            case QR_CODE:
                return ScannerSymbology.QRCode;
            case RSS_14:
                return ScannerSymbology.RSS14;
            case RSS_EXPANDED:
                return ScannerSymbology.RSSExpanded;
            case UPC_A:
                return ScannerSymbology.UPC_A;
            case UPC_E:
                return ScannerSymbology.UPC_E0;
            default:
                return ScannerSymbology.UNKNOWN;
        }
    }
}
