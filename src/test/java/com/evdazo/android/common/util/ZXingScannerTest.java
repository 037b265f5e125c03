/*
 * Checks that a camera profile on a Dolphin Black 70e is read by ZXingScanner from built preview
 * frames, even though the device's decoder has a barcode in view, and that finishing or cancelling
 * the scan frees the camera.
 */
package com.evdazo.android.common.util;

import android.hardware.Camera;

import com.evdazo.Devices;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.scanner.ScannerImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZXingScannerTest {

    /** An NV21 preview frame of the camera's size showing the barcode. */
    private static byte[] frame(Camera camera, String contents, BarcodeFormat format) throws Exception {
        // Uses the camera's own preview size, which ZXingScanner reads too, so the frame decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, size.width, size.height);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes, hence the
        // factor 3/2.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; the loop below overwrites the luminance plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Set modules become black (0) and the rest white (255), at index y*width+x, the
                // layout PlanarYUVLuminanceSource reads.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void cameraProfileIsReadWithZxingAndNeverByTheDevice() throws Exception {
        Devices.dolphin70e();
        DecodeManager.putInView(new DecodeResult("4006381333931", 'E', '0', 'd', 10));
        ScannerImpl scanner = new ScannerImpl();
        scanner.resume(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        List<String> results = new ArrayList<>();
        ScannerProfile profile = new ScannerProfile("camera");
        profile.setUseCamera(true);
        profile.enableSymbology(ScannerSymbology.QRCode, null);

        scanner.doScan((data, symbology, aimId) -> results.add(symbology + " " + aimId + " " + data), profile);
        // fallbackScanner is protected and reachable because this test shares its package; its
        // private camera is read by reflection.
        Camera camera = ReflectionHelpers.getField(scanner.fallbackScanner, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // This frame decodes as EAN-13, but QRCode is the only enabled symbology, so it is dropped
        // and the preview continues.
        shadowOf(camera).invokePreviewCallback(frame(camera, "4006381333931", BarcodeFormat.EAN_13));
        shadowOf(camera).invokePreviewCallback(frame(camera, "hello", BarcodeFormat.QR_CODE));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("QRCode ]Q1 hello"), results);
        assertTrue(shadowOf(camera).isReleased());

        // A new scan reopens the camera because release nulled it; cancelScan must then stop its
        // preview and free it.
        scanner.doScan(null, profile);
        camera = ReflectionHelpers.getField(scanner.fallbackScanner, "camera");
        scanner.cancelScan(true);
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
    }
}
