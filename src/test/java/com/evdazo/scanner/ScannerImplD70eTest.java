/*
 * Exercises ScannerImpl on a Dolphin Black 70e, where it drives DecodeManager: readiness before
 * scanning, a running ScanWedge app, applying a profile to the decoder, cancel and release, and
 * which key events count as triggers. Each test starts with a fresh ScannerImpl and an EAN-13
 * result in view, and collects results as the "symbology aimId data" strings the activity shows.
 */
package com.evdazo.scanner;

import android.app.ActivityManager;
import android.app.Application;
import android.view.KeyEvent;

import com.evdazo.Devices;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.android.common.util.scanner.ScannerSymbologyConfig;
import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;
import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.SymbologyConfigBase;
import com.honeywell.decodemanager.SymbologyConfigs;
import com.honeywell.decodemanager.barcode.DecodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerImplD70eTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Same format as ScannerActivity.scanComplete, so expected strings match the screen tests.
     */
    private final ScannerResultReceiver receiver = (data, symbology, aimId) -> results.add(symbology + " " + aimId + " " + data);
    private ScannerImpl scanner;

    @Before
    public void dolphin() {
        Devices.dolphin70e();
        DecodeManager.putInView(new DecodeResult("4006381333931", 'E', '0', 'd', 10));
        scanner = new ScannerImpl();
    }

    /**
     * Idles the main looper after resume so the decoder is ready, then returns the manager it
     * built.
     */
    private DecodeManager resume() {
        scanner.resume(app);
        ShadowLooper.idleMainLooper();
        return DecodeManager.getLastBuilt();
    }

    /**
     * Idling delivers the result, which arrives on the main thread.
     */
    private void scan(ScannerProfile profile) {
        scanner.doScan(receiver, profile);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scansOnceTheDecoderIsReadyAndDeliversOnTheMainThread() {
        scanner.resume(app);
        DecodeManager manager = DecodeManager.getLastBuilt();
        // resume has not been idled yet, so this scan gives nothing, and the scan mode is asserted
        // as 0.
        scan(null);
        assertTrue(results.isEmpty());
        assertEquals(Integer.valueOf(0), manager.getScanMode());

        scanner.doScan(receiver, null);
        // Now the scan goes through, but the result arrives only when the main looper is idled
        // again.
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("EAN_13 E0 4006381333931"), results);
        // Without a profile the driver keeps its own state.
        assertNull(manager.getSymbologyConfigs());
        assertEquals(100, manager.getEnabledSymbologies().size());
    }

    @Test
    public void scanWedgeIsForceStoppedOrTheUserToldToTurnItOffOnce() {
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        shadowOf(activityManager).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo("com.honeywell.tools.scanwedge", 1, null)));
        resume();
        // Two resumes with ScanWedge running show the toast only once.
        resume();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Please turn off ScanWedge", ShadowToast.getTextOfLatestToast());
        // Without FORCE_STOP_PACKAGES, AppManager.forceStopPackage returns false without trying,
        // so ScanWedge keeps running and scanning still works.
        assertFalse(shadowOf(activityManager).isPackageForceStopped("com.honeywell.tools.scanwedge"));
        scan(null);
        assertEquals(1, results.size());

        shadowOf(app).grantPermissions("android.permission.FORCE_STOP_PACKAGES");
        resume();
        // With the permission granted, the next resume force-stops it.
        assertTrue(shadowOf(activityManager).isPackageForceStopped("com.honeywell.tools.scanwedge"));
    }

    @Test
    public void profileIsAppliedByNameWithItsConfigsCached() {
        DecodeManager manager = resume();
        ScannerSymbologyConfig ean13 = new ScannerSymbologyConfig();
        ean13.setUpcEan_supplemental(UpcEanSupplemental.SUPPLEMENTAL_2_REQUIRED);
        ScannerSymbologyConfig code128 = new ScannerSymbologyConfig();
        code128.setMinLength(4);
        ScannerSymbologyConfig code39 = new ScannerSymbologyConfig();
        code39.setCheckDigit(CheckDigit.CHECKED_NOT_TRANSMITTED);
        code39.setCode39_fullAsciiConversion(true);
        ScannerProfile profile = new ScannerProfile("P1");
        profile.enableSymbology(ScannerSymbology.EAN_13, ean13);
        profile.enableSymbology(ScannerSymbology.Code128, code128);
        profile.enableSymbology(ScannerSymbology.Code39, code39);
        // Code49 is enabled with a null config; together with UCC_EAN128 this gives five decoder
        // ids and five configs for six symbologies.
        profile.enableSymbology(ScannerSymbology.Code49, null);
        ScannerSymbologyConfig upcE = new ScannerSymbologyConfig();
        upcE.setUpc_Preamble(UPCPreamble.ADD_SYSTEM_CHAR);
        profile.enableSymbology(ScannerSymbology.UPC_E0, upcE);
        // UCC/EAN-128 has a config but no decoder id of its own.
        profile.enableSymbology(ScannerSymbology.UCC_EAN128, null);
        scan(profile);
        assertEquals(Set.of(10, 3, 4, 5, 20), manager.getEnabledSymbologies());
        SymbologyConfigs configs = manager.getSymbologyConfigs();
        // The configs are checked by index in the order the symbologies were enabled.
        SymbologyConfigBase ean13Config = configs.getSymbologyConfigs().get(0);
        assertEquals(true, ean13Config.getSetting("Symbology"));
        // SUPPLEMENTAL_2_REQUIRED turns on 2-digit addenda only and marks addenda required, as
        // UpcEanSupplemental decides.
        assertEquals(true, ean13Config.getSetting("Addenda2Digit"));
        assertEquals(false, ean13Config.getSetting("Addenda5Digit"));
        assertEquals(true, ean13Config.getSetting("AddendaRequired"));
        SymbologyConfigBase code128Config = configs.getSymbologyConfigs().get(1);
        assertEquals(4, code128Config.getSetting("MinLength"));
        // MaxLength was never set but comes out as 512, so an unset bound is still written.
        assertEquals(512, code128Config.getSetting("MaxLength"));
        SymbologyConfigBase code39Config = configs.getSymbologyConfigs().get(2);
        assertEquals(true, code39Config.getSetting("CheckEnable"));
        // CHECKED_NOT_TRANSMITTED becomes CheckEnable true and CheckTransmit false.
        assertEquals(false, code39Config.getSetting("CheckTransmit"));
        assertEquals(false, configs.getSymbologyConfigs().get(3).getSetting("SendNumSys"));
        assertEquals(5, configs.getSymbologyConfigs().size());
        assertEquals(1, results.size());

        // Another profile of the same name is not applied, and no profile keeps the last one.
        ScannerProfile sameName = new ScannerProfile("P1");
        sameName.enableSymbology(ScannerSymbology.EAN_8, null);
        scan(sameName);
        scan(null);
        // Enabled ids are unchanged: the same-named profile was not applied and the null-profile
        // scan kept the state, yet both scans delivered, bringing results to three.
        assertEquals(Set.of(10, 3, 4, 5, 20), manager.getEnabledSymbologies());
        assertEquals(3, results.size());

        // The next manager gets the configs built for that name, and the new profile's symbologies.
        scanner.release();
        DecodeManager next = resume();
        scan(sameName);
        // The very same SymbologyConfigs object reaches the new manager, so configs are cached by
        // profile name across managers.
        assertSame(configs, next.getSymbologyConfigs());
        assertEquals(Set.of(9), next.getEnabledSymbologies());
        // This scan adds no result.
        assertEquals(3, results.size());
    }

    @Test
    public void cancelDropsTheResultAndReleaseStopsScanningUntilResumed() {
        resume();
        scanner.doScan(receiver, null);
        // Cancelling before the looper runs drops the pending result.
        scanner.cancelScan(true);
        ShadowLooper.idleMainLooper();
        scanner.release();
        // After release a scan delivers nothing until the next resume.
        scan(null);
        assertTrue(results.isEmpty());

        resume();
        scan(null);
        assertEquals(1, results.size());
    }

    @Test
    public void scanKeys() {
        assertTrue(scanner.isScanTriggered(103, key(103, 0, 0)));
        assertTrue(scanner.isScanTriggered(32802, key(32802, 0, 0)));
        // Keycode 0 does not trigger even with a nonzero scan code, and a repeated press (repeat
        // 1) of a trigger key is ignored.
        assertFalse(scanner.isScanTriggered(0, key(0, 1, 0)));
        assertFalse(scanner.isScanTriggered(103, key(103, 0, 1)));
        assertFalse(scanner.isScanTriggered(188, key(188, 0, 0)));
    }

    /**
     * Builds an ACTION_DOWN event with the given key code, repeat count and scan code; times, meta
     * state and device id are 0.
     */
    static KeyEvent key(int keyCode, int scanCode, int repeat) {
        return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat, 0, 0, scanCode);
    }
}
