/*
 * Checks ScannerImpl on the device model chosen in setup, with Robolectric's main looper idled by
 * hand so that posted work finishes inside each test: reader creation, screen broadcasts and scan
 * delivery. Each test builds a ScannerImpl, idles the looper so that a reader is created, set up
 * and claimed, then scans. It then checks two things: the properties that reader recorded and the
 * strings the receiver collected. BarcodeReader's static putInView and getLastCreated choose what
 * the reader decodes and reach the reader the scanner built.
 */
package com.evdazo.scanner;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evdazo.Devices;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.android.common.util.scanner.ScannerSymbologyConfig;
import com.evdazo.android.common.util.scanner.config.MsiCheckDigitMode;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;
import com.honeywell.aidc.BarcodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.evdazo.scanner.ScannerImplD70eTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScannerImplOthersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Joins symbology, AIM id and data with spaces, for example "UPC_A ]E0 012345678905", so one
     * list comparison checks all three and their order.
     */
    private final ScannerResultReceiver receiver = (data, symbology, aimId) -> results.add(symbology + " " + aimId + " " + data);
    private ScannerImpl scanner;

    @Before
    public void otherModel() {
        // Puts a barcode in view for every test; a scan without its own putInView decodes this
        // one, as readerIsCreatedLaterThenSetUpAndClaimed shows.
        Devices.honeywell("CT60", "11");
        BarcodeReader.putInView("012345678905", "]E0", "c");
    }

    /**
     * The preference is written before construction because the reader's DPR_CHARSET is set from
     * it during setup; a null value removes the key. Idling runs the callback AidcManager.create
     * posted, so the returned reader is the one this scanner built.
     */
    private BarcodeReader start(String defaultCharset) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Scanner.Symbology.DefaultCharset", defaultCharset).commit();
        scanner = new ScannerImpl();
        ShadowLooper.idleMainLooper();
        return BarcodeReader.getLastCreated();
    }

    private void scan(ScannerProfile profile) {
        scanner.doScan(receiver, profile);
        // Lets anything doScan posted to the main thread run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets only length limits; callers add symbology-specific options on top.
     */
    private static ScannerSymbologyConfig lengths(int minLength, int maxLength) {
        ScannerSymbologyConfig config = new ScannerSymbologyConfig();
        config.setMinLength(minLength);
        config.setMaxLength(maxLength);
        return config;
    }

    @Test
    public void readerIsCreatedLaterThenSetUpAndClaimed() {
        // May be null or a reader left from an earlier test, since lastCreated is static; it is
        // only compared by identity.
        BarcodeReader before = BarcodeReader.getLastCreated();
        scanner = new ScannerImpl();
        // AidcManager.create calls back only once the main looper runs, so construction alone
        // creates no reader.
        assertSame(before, BarcodeReader.getLastCreated());
        ShadowLooper.idleMainLooper();
        BarcodeReader reader = BarcodeReader.getLastCreated();
        assertNotSame(before, reader);
        assertTrue(reader.isClaimed());
        // The app drives the trigger itself, turns off the good-read notification and, with no
        // charset preference, uses UTF-8.
        assertEquals("clientControl", reader.getProperty("TRIG_CONTROL_MODE"));
        assertEquals(false, reader.getProperty("NTF_GOOD_READ_ENABLED"));
        assertEquals("UTF-8", reader.getProperty("DPR_CHARSET"));
        // A null profile still scans and delivers the barcode put in view in setup.
        scan(null);
        assertEquals(List.of("UPC_A ]E0 012345678905"), results);
    }

    @Test
    public void defaultCharsetComesFromTheMclParameterUnlessUnsupported() {
        assertEquals("ISO-8859-1", start("ISO-8859-1").getProperty("DPR_CHARSET"));
        // Shift_JIS is not accepted as the default, so UTF-8 is used instead.
        assertEquals("UTF-8", start("Shift_JIS").getProperty("DPR_CHARSET"));
    }

    @Test
    public void profileTurnsEverythingOffThenSetsPickListAndEachSymbology() {
        BarcodeReader reader = start(null);
        ScannerSymbologyConfig code39 = lengths(2, 20);
        code39.setCheckDigitReport(true);
        code39.setCode39_fullAsciiConversion(true);
        code39.setStartStopCharOption(StartStopCharOption.NOT_TRANSMITTED);
        ScannerSymbologyConfig msi = lengths(4, 12);
        msi.setMsi_checkDigitNumber(MsiCheckDigitMode.MOD11_THEN_MOD10);
        ScannerSymbologyConfig upcA = new ScannerSymbologyConfig();
        upcA.setUpc_Preamble(UPCPreamble.NO_PREAMBLE);
        upcA.setUpcEan_coupon(false);
        ScannerProfile profile = new ScannerProfile("P");
        profile.setPickListMode(true);
        profile.enableSymbology(ScannerSymbology.UPC_A, upcA);
        profile.enableSymbology(ScannerSymbology.Code39, code39);
        profile.enableSymbology(ScannerSymbology.MSI, msi);
        scan(profile);

        // Symbologies the profile leaves out are turned off; postal takes the string "none" rather
        // than false.
        assertEquals(false, reader.getProperty("DEC_EAN13_ENABLED"));
        assertEquals("none", reader.getProperty("DEC_POSTAL_ENABLED"));
        // NO_PREAMBLE stops the UPC-A number system from being transmitted.
        assertEquals(false, reader.getProperty("DEC_UPCA_NUMBER_SYSTEM_TRANSMIT"));
        // Pick-list mode turns on the decode window, here with its left edge at 50.
        assertEquals(true, reader.getProperty("DEC_WINDOW_MODE"));
        assertEquals(50, reader.getProperty("DEC_WINDOW_LEFT"));
        assertEquals(true, reader.getProperty("DEC_CODE39_ENABLED"));
        assertEquals(20, reader.getProperty("DEC_CODE39_MAX_LENGTH"));
        // Reporting the check digit maps to the "check" mode, and NOT_TRANSMITTED maps to
        // start/stop transmit false.
        assertEquals("check", reader.getProperty("DEC_CODE39_CHECK_DIGIT_MODE"));
        assertEquals(true, reader.getProperty("DEC_CODE39_FULL_ASCII_ENABLED"));
        assertEquals(false, reader.getProperty("DEC_CODE39_START_STOP_TRANSMIT"));
        assertEquals(4, reader.getProperty("DEC_MSI_MIN_LENGTH"));
        // MOD11_THEN_MOD10 maps to "singleMod11PlusMod10Check".
        assertEquals("singleMod11PlusMod10Check", reader.getProperty("DEC_MSI_CHECK_DIGIT_MODE"));
    }

    @Test
    public void resultsArePostProcessedByTheProfile() {
        BarcodeReader reader = start(null);
        ScannerSymbologyConfig upcA = new ScannerSymbologyConfig();
        upcA.setUpcEan_supplemental(UpcEanSupplemental.AUTODISCRIMINATE);
        upcA.setUpcEan_coupon(false);
        upcA.setConvertToEAN13(true);
        ScannerSymbologyConfig upcE = new ScannerSymbologyConfig();
        upcE.setConvertToUpcA(true);
        upcE.setUpc_Preamble(UPCPreamble.ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR);
        ScannerSymbologyConfig msi = lengths(4, 12);
        msi.setMsi_checkDigitNumber(MsiCheckDigitMode.SINGLE_MOD10);
        msi.setCheckDigitReport(false);
        ScannerProfile profile = new ScannerProfile("P");
        profile.enableSymbology(ScannerSymbology.UPC_A, upcA);
        profile.enableSymbology(ScannerSymbology.UPC_E0, upcE);
        profile.enableSymbology(ScannerSymbology.MSI, msi);

        // With convertToEAN13, "012345678905 12" is reported as EAN_13: a leading 0, then the data
        // with the space removed, gives 001234567890512.
        BarcodeReader.putInView("012345678905 12", "]E3", "c");
        scan(profile);
        // Read under the UPC_E0 config with convertToUpcA and the preamble option, the data gains
        // a leading 0 and is reported as UPC_A: 0012345000065.
        BarcodeReader.putInView("012345000065", "]E0", "E");
        scan(profile);
        // With check digit report off, the last MSI digit is dropped: 12345674 becomes 1234567.
        BarcodeReader.putInView("12345674", "]M0", "g");
        scan(profile);
        assertEquals(List.of("EAN_13 ]E3 001234567890512", "UPC_A ]E0 0012345000065", "MSI ]M0 1234567"), results);
        assertEquals("singleMod10Check", reader.getProperty("DEC_MSI_CHECK_DIGIT_MODE"));
    }

    @Test
    public void screenOffClosesTheReaderAndScreenOnBuildsAndClaimsANewOne() {
        BarcodeReader reader = start(null);
        ScannerProfile profile = new ScannerProfile("P");
        profile.enableSymbology(ScannerSymbology.EAN_13, new ScannerSymbologyConfig());
        scan(profile);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // Screen off releases the claim, so the scan below adds no result and the count stays at
        // 1.
        assertFalse(reader.isClaimed());
        scan(profile);
        assertEquals(1, results.size());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // Screen on builds a different reader through a new manager and claims it.
        BarcodeReader next = BarcodeReader.getLastCreated();
        assertTrue(next.isClaimed());
        // The new reader starts from its defaults, so the same profile is applied again.
        scan(profile);
        assertEquals(true, next.getProperty("DEC_EAN13_ENABLED"));
        assertEquals(2, results.size());
    }

    @Test
    public void prepareCancelReleaseAndSyncRelease() {
        BarcodeReader reader = start(null);
        ScannerProfile profile = new ScannerProfile("P");
        profile.enableSymbology(ScannerSymbology.EAN_13, new ScannerSymbologyConfig());
        // prepareForScan applies the profile at once, with no looper idle; UPC-A is off because
        // the profile enables only EAN_13.
        scanner.prepareForScan(receiver, profile);
        assertEquals(true, reader.getProperty("DEC_EAN13_ENABLED"));
        assertEquals(false, reader.getProperty("DEC_UPCA_ENABLE"));

        scanner.doScan(receiver, null);
        // With no looper idle, doScan has already turned on aimer and illumination;
        // cancelScan(false) turns them off.
        assertTrue(reader.isScanning());
        scanner.cancelScan(false);
        assertFalse(reader.isScanning());

        scanner.release();
        assertFalse(reader.isClaimed());
        // resume claims the same reader again after release.
        scanner.resume(app);
        assertTrue(reader.isClaimed());
        scanner.syncRelease();
        scanner.resume(app);
        // After syncRelease, resume no longer claims this reader.
        assertFalse(reader.isClaimed());
    }

    @Test
    public void scanKeys() {
        // Key checks need no reader, so the looper is not idled.
        scanner = new ScannerImpl();
        assertTrue(scanner.isScanTriggered(32802, key(32802, 0, 0)));
        assertTrue(scanner.isScanTriggered(0, key(0, 87, 0)));
        assertFalse(scanner.isScanTriggered(0, key(0, 1, 0)));
        assertTrue(scanner.isScanTriggered(290, key(290, 0, 0)));
        // The same code as the first check, with only the last key argument changed, does not
        // trigger.
        assertFalse(scanner.isScanTriggered(32802, key(32802, 0, 1)));
        assertFalse(scanner.isScanTriggered(189, key(189, 0, 0)));
        ShadowBuild.setModel("CX75");
        // Code 189 triggers only after the model is changed.
        assertTrue(scanner.isScanTriggered(189, key(189, 0, 0)));
    }
}
