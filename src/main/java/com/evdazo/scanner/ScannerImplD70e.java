/*
 * Drives a barcode decoder through the DecodeManager SDK, turning app-level scanner profiles into
 * decoder symbology settings and starting timed decodes. resume creates the DecodeManager together
 * with a ScanResultHandler that holds the runnable from getDecoderInitializer; only once that
 * runnable runs is isReady set, and doScan does nothing until then. When doScan sees a profile
 * other than the one last applied, it disables the decoder's symbologies, pushes that profile's
 * configs through setProfile, and enables each symbology by the id that hsmId returns. Configs are
 * built once per profile name by lazyInitProfile and cached in symbologyConfigsMap.
 * currentEnableProfile records the profile the decoder holds, so repeated scans with the same
 * profile skip reconfiguration; release and failed enable or disable calls clear it.
 */
package com.evdazo.scanner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.SymbologyConfigBase;
import com.honeywell.decodemanager.SymbologyConfigs;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodabar;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCode11;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCode128;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCode39;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCode93;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeAustralianPost;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeAztec;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeBritishPost;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeCanadianPost;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeCodaBlockF;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeComposite;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeDataMatrix;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeEan13;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeEan8;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeInt25;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeJapanesePost;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeKIXCode;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeMatrix2of5;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeMaxicode;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeMicroPDF417;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeMinMaxProperty;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeMsi;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodePDF417;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodePostnet;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeQRCode;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeRss;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeStraight2of5_IATA;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeStraight2of5_Industrial;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeTLC39;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeTelepen;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeTrioptic;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeUPCA;
import com.honeywell.decodemanager.symbologyconfig.SymbologyConfigCodeUPCE;
import com.evdazo.android.common.util.AbstractScanner;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.android.common.util.scanner.ScannerSymbologyConfig;
import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;
import com.evdazo.manager.AppManager;
import com.evdazo.util.SignatureUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scanner implementation for one device family. The lifecycle runs resume, then any number of
 * doScan or cancelScan calls, then release, which can be followed by another resume.
 */
public class ScannerImplD70e extends AbstractScanner {

    /**
     * Null before resume and after a successful release. resume builds a new decoder only while
     * this is null, so calling resume twice keeps the existing decoder.
     */
    private DecodeManager mDecodeManager = null;
    /**
     * Name of the profile whose configs were last pushed to the decoder. Null means none was
     * pushed or the decoder state is uncertain, so the next doScan with any profile reconfigures,
     * because equals(null) is false.
     */
    private String currentEnableProfile = null;
    /**
     * Created in resume together with the decoder. doScan hands it the result receiver and the
     * decoder before each decode.
     */
    private ScanResultHandler handler;
    /**
     * Passed as the timeout of every doDecode call.
     */
    private final int SCAN_TIMEOUT = 5000;
    /**
     * Set false whenever a decoder is created or released, and set true only by the initializer
     * runnable. An AtomicBoolean keeps the flag visible when the handler runs that runnable apart
     * from the caller of doScan.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);
    /**
     * Cache of built configs keyed by profile name. Nothing in this class removes entries, so it
     * survives release, and a profile that changes its settings under the same name keeps the
     * configs built on first use.
     */
    private Map<String, SymbologyConfigs> symbologyConfigsMap = new HashMap<>();
    /**
     * Static, so the toast is shown at most once per process, however many scanner instances or
     * resume calls there are.
     */
    private static boolean alreadyNotifiedStopScanWedge = false;

    @Override
    public void resume(Context context) {
        // Before the decoder is created, the running processes are searched for the package named
        // below, and it is force-stopped if found.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, in which case the search is skipped and only the
        // decoder setup runs.
        if (procInfos != null) {
            for (int i = 0; i < procInfos.size(); i++) {
                if (procInfos.get(i).processName.equals("com.honeywell.tools.scanwedge")) {
                    try {
                        // A false result leads to a single toast asking the user to turn that app
                        // off. An exception is only logged, and resume goes on to create the
                        // decoder either way.
                        boolean forceStopPackage = AppManager.forceStopPackage(context, "com.honeywell.tools.scanwedge");
                        if (!forceStopPackage && !alreadyNotifiedStopScanWedge) {
                            alreadyNotifiedStopScanWedge = true;
                            Toast.makeText(context, "Please turn off ScanWedge", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        if (!SignatureUtil.isNeedInternalUse()) {
                            Log.e("MclDroidJava", "Fail to force stop scanwedge", e);
                        }
                    }

                }
            }
        }
        // isReady is cleared before the new decoder exists. The runnable reads the mDecodeManager
        // field only when it runs, so it sees the decoder assigned on the next line, provided the
        // handler runs it after construction.
        if (mDecodeManager == null) {
            isReady.set(false);
            handler = new ScanResultHandler(getDecoderInitializer());
            mDecodeManager = new DecodeManager(context, handler);
        }

    }

    /**
     * Returns the runnable that ScanResultHandler runs to finish setup. It sets scan mode 0, gives
     * the handler the decoder and marks the scanner ready. A RemoteException from setScanMode is
     * only logged and does not stop readiness from being set.
     */
    public Runnable getDecoderInitializer() {
        return new Runnable() {
            public void run() {
                try {
                    mDecodeManager.setScanMode(0);
                } catch (RemoteException e) {
                    Log.e("SCAN", "Unable to set scan mode to BATCH");
                }
                handler.setDecodeManager(mDecodeManager);
                isReady.set(true);
            }
        };
    }

    @Override
    public void release() {
        // Does nothing when no decoder exists. isReady is cleared first so doScan stops using the
        // decoder. Clearing currentEnableProfile forces the next doScan after a new resume to push
        // its profile to the new decoder. An IOException from release is only logged, and the
        // fields after the isReady reset then keep their values.
        if (mDecodeManager != null) {
            try {
                isReady.set(false);
                mDecodeManager.release();
                mDecodeManager = null;
                currentEnableProfile = null;
            } catch (IOException e) {
                Log.e("SCANNER", "Unexpected exception while releasing (I don't expect it can have any consequences)", e);
            }
        }
    }

    /**
     * mayInterrupt is not used. With no decoder this is a no-op. A RemoteException is rethrown
     * unchecked.
     */
    @Override
    public void cancelScan(boolean mayInterrupt) {
        try {
            if (mDecodeManager != null) {
                mDecodeManager.cancelDecode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void doScan(final ScannerResultReceiver resultReceiver, final ScannerProfile profileToUse) {
        try {
            // The receiver is stored before the readiness check, so it is replaced even when no
            // decode starts.
            handler.setResultReceiver(resultReceiver);
            // While the decoder is missing or not yet initialized, the call returns without
            // scanning and the receiver is not notified here.
            if (mDecodeManager != null && isReady.get()) {
                if (profileToUse != null) {
                    // Reconfigures only when the profile name differs from the one applied. For
                    // example, two scans with profile "A" push configs once, and a later scan with
                    // "B" pushes B's configs.
                    if (!profileToUse.getProfileName().equals(currentEnableProfile)) {
                        Log.d("MclDroidJava-Scanner", "disabling profile " + currentEnableProfile + " and enabling " + profileToUse.getProfileName());
                        // By the existing comment in enableSymbologies, 100 is the id of all
                        // symbologies, so every symbology is turned off before the new configs are
                        // applied.
                        mDecodeManager.disableSymbology(100);
                        //current enableprofile is set
                        setProfile(profileToUse);
                        // Runs after setProfile, so the configs are in place before each symbology
                        // is enabled by id. A RemoteException from setProfile arrives as a
                        // RuntimeException and leaves this method before any decode.
                        enableSymbologies(profileToUse.getEnabledSymbologies());
                    } else {
                        Log.d("MclDroidJava-Scanner", "keeping profile " + currentEnableProfile);
                    }
                } else {
                    // With no profile, the decoder keeps whatever symbology state it last had,
                    // either the driver's default or the last profile applied.
                    Log.d("MclDroidJava-Scanner", "no profile defined for this DBI." + (currentEnableProfile == null ? "using the default profile of the OS/driver" : "use the last active mcl profile:" + currentEnableProfile));
                }
                // The handler is given the current decoder again before each decode.
                handler.setDecodeManager(mDecodeManager);
                // Starts a decode bounded by SCAN_TIMEOUT. Nothing is returned here; the handler
                // and its stored receiver deal with the result.
                mDecodeManager.doDecode(SCAN_TIMEOUT);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isScanTriggered(int keyCode, KeyEvent event) {
        // Repeated key-down events from a held key are ignored, so one press triggers at most one
        // scan.
        if (event.getRepeatCount() > 0) return false;
        // Key codes 102, 103 and 32802 trigger directly. For KEYCODE_UNKNOWN the raw scan code
        // decides: scan code 148 returns true, while 50 returns false. Any other key code returns
        // false.
        switch (keyCode) {
            case 102:
            case 103:
                return true;
            case KeyEvent.KEYCODE_UNKNOWN:
                if (103 == event.getScanCode() ||
                        102 == event.getScanCode() ||
                        event.getScanCode() == 148 ||
                        event.getScanCode() == 87 ||
                        event.getScanCode() == 88
                        ) {
                    Log.e("MCL", "KEY CODE OK");
                    return true;
                } else {
                    return false;
                }
            case 32802:
                return true;
        }

        return false;
    }

    private void enableSymbologies(Set<ScannerSymbology> enabledSymbologies) {
        // Disables all symbologies again, so after this call only the ids in the set stay enabled.
        // An empty set leaves everything disabled.
        try {
            mDecodeManager.disableSymbology(100);
        } catch (RemoteException e) {
            Log.e("MclDroidJava", "Unable to disable symbologies", e);
            // On failure the profile is marked unknown, so the next doScan reconfigures from
            // scratch instead of trusting the decoder state.
            currentEnableProfile = null;
        }

        // Several symbologies share one id (RSS variants, QR and Micro QR, Code39 and TCIF-linked
        // Code39), so the same id can be enabled more than once. Symbologies without a mapping
        // get 100, the id of all symbologies, so they are skipped and left to their config.
        for (ScannerSymbology symbology : enabledSymbologies) {
            // For example, {QRCode, MicroQRCode, UCC_EAN128} gives ids 17, 17 and 100. Id 17 is
            // enabled twice. UCC_EAN128 is skipped here, but the Code128 config built for it in
            // setProfile was still pushed.
            int id = hsmId(symbology);
            if (id == 100) continue;
            try {
                mDecodeManager.enableSymbology(id);
            } catch (RemoteException e) {
                // A failed enable also clears currentEnableProfile and then moves on to the
                // remaining symbologies, so a single failure does not stop the others.
                currentEnableProfile = null;
                Log.e("MclDroidJava", "Unable to enable symbology : " + symbology, e);
            }
        }

    }

    // Maps a symbology to the Honeywell decoder symbology id
    private int hsmId(ScannerSymbology symbology) {
        // These ids are the values passed to enableSymbology. UCC_EAN128 is not listed and falls
        // to the default of 100.
        switch (symbology) {
            case UPC_A:
                return 19;
            case UPC_E0:
                return 20;
            case UPC_E1:
                return 21;
            case EAN_13:
                return 10;
            case EAN_8:
                return 9;
            case Standard2Of5:
                return 35;
            case Interleaved2Of5:
                return 11;
            case Code39:
                return 4;
            case TCIFLinkedCode39:
                return 4;
            case Codabar:
                return 1;
            case Code128:
                return 3;
            case Code93:
                return 6;
            case Code11:
                return 2;
            case MSI:
                return 31;
            case Code49:
                return 5;
            case PDF417:
                return 15;
            case Trioptic39:
                return 33;
            case Maxicode:
                return 12;
            case Datamatrix:
                return 8;
            case QRCode:
                return 17;
            case MicroQRCode:
                return 17;
            case Micro_PDF:
                return 13;
            case Plessey:
                return 37;
            case Telepen:
                return 40;
            case Matrix2Of5:
                return 36;
            case Codablock:
                return 27;
            case Aztec:
                return 0;

            case OCR:
                return 14;

            case RSS:
                return 18;

            // Both composite variants share id 7, so enabling either one turns on the same decoder
            // symbology.
            case CompositeAB:
            case CompositeC:
                return 7;
            case IATA:
                return 26;
            case Postnet:
                return 16;
            case BritishPostal:
                return 23;
            case CanadianPostal:
                return 24;
            case DutchPostal:
                return 30;
            case JapanPostal:
                return 28;
            case RSS14:
                return 18;
            case RSSExpanded:
                return 18;
            case RSSLimited:
                return 18;
            case AustalianPostal:
                return 25;
            default:
                //Unsupported by the SDK
                return 100;
        }
    }

    /**
     * Pushes the cached or newly built configs. currentEnableProfile is updated only after the
     * push succeeds; a RemoteException propagates unchecked and leaves it unchanged.
     */
    private void setProfile(ScannerProfile scannerProfile) {
        SymbologyConfigs symbologyConfigs = getSymbologyConfigs(scannerProfile);
        try {
            mDecodeManager.setSymbologyConfigs(symbologyConfigs);
            currentEnableProfile = scannerProfile.getProfileName();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private SymbologyConfigs getSymbologyConfigs(ScannerProfile scannerProfile) {
        // Keyed by name only, so two profile objects with the same name share the same cached
        // configs.
        SymbologyConfigs symbologyConfigs = symbologyConfigsMap.get(scannerProfile.getProfileName());
        if (symbologyConfigs == null) {
            symbologyConfigs = lazyInitProfile(scannerProfile);
            symbologyConfigsMap.put(scannerProfile.getProfileName(), symbologyConfigs);
        }
        return symbologyConfigs;
    }

    /**
     * Builds one SDK config per enabled symbology and marks each one enabled. For example, a
     * profile with EAN_13 and Code49 yields a single EAN-13 config, because Code49 builds none.
     */
    private SymbologyConfigs lazyInitProfile(ScannerProfile scannerProfile) {
        SymbologyConfigs symbologyConfigs = new SymbologyConfigs();
        for (ScannerSymbology symbology : scannerProfile.getEnabledSymbologies()) {
            SymbologyConfigBase symbologyConfigValue = buildHoneywellSymbologyConfig(symbology, scannerProfile.getSymbologyConfig(symbology));
            // Symbologies that build no config (Code49, OCR and any unlisted one) are skipped
            // here. Those with a decoder id are still enabled by id in enableSymbologies.
            if (symbologyConfigValue != null) {
                symbologyConfigValue.enableSymbology(true);
                symbologyConfigs.addSymbologyConfig(symbologyConfigValue);
            }
        }
        return symbologyConfigs;
    }

    /**
     * Translates one symbology and its profile settings into an SDK config. Most branches apply
     * length limits through setupMinMax, and several add check-digit, start/stop or supplemental
     * options. Some enum values share an SDK class: UCC_EAN128 uses the Code128 class, Plessey
     * uses the Msi class, QRCode and MicroQRCode use the QR class, and UPC_E0 and UPC_E1 use the
     * UPC-E class. Returns null when there is nothing to configure.
     */
    private SymbologyConfigBase buildHoneywellSymbologyConfig(ScannerSymbology symbology, ScannerSymbologyConfig symbologyConfig) {
        SymbologyConfigBase symbologyConfigValue = null;
        switch (symbology) {
            case Aztec:
                SymbologyConfigCodeAztec aztecConfig = new SymbologyConfigCodeAztec();
                symbologyConfigValue = setupMinMax(symbologyConfig, aztecConfig);
                break;
            case Codabar:
                SymbologyConfigCodabar codaBarConfig = new SymbologyConfigCodabar();
                symbologyConfigValue = setupMinMax(symbologyConfig, codaBarConfig);
                // Both the enable and transmit flags come from the same CheckDigit value, read
                // through CheckDigit's static helpers.
                codaBarConfig.enableCheckEnable(CheckDigit.isEnabled(symbologyConfig.getCheckDigit()));
                codaBarConfig.enableCheckTransmit(CheckDigit.isTransmitted(symbologyConfig.getCheckDigit()));
                codaBarConfig.enableStartStopTransmit(StartStopCharOption.isTransmitted(symbologyConfig.getStartStopCharOption()));
                break;
            case Code39:
                SymbologyConfigCode39 code39Config = new SymbologyConfigCode39();
                symbologyConfigValue = setupMinMax(symbologyConfig, code39Config);
                // Check digit, start/stop transmission and full-ASCII conversion are all taken
                // from the profile for Code39.
                code39Config.enableCheckEnable(CheckDigit.isEnabled(symbologyConfig.getCheckDigit()));
                code39Config.enableFullAscii(symbologyConfig.getCode39_fullAsciiConversion());
                code39Config.enableStartStopTransmit(StartStopCharOption.isTransmitted(symbologyConfig.getStartStopCharOption()));
                code39Config.enableCheckTransmit(CheckDigit.isTransmitted(symbologyConfig.getCheckDigit()));
                break;
            case Code93:
                SymbologyConfigCode93 code93Config = new SymbologyConfigCode93();
                symbologyConfigValue = setupMinMax(symbologyConfig, code93Config);
                break;
            case Code128:
                SymbologyConfigCode128 code128Config = new SymbologyConfigCode128();
                symbologyConfigValue = setupMinMax(symbologyConfig, code128Config);
                break;
            case Interleaved2Of5:
                SymbologyConfigCodeInt25 interleaved2of5Config = new SymbologyConfigCodeInt25();
                symbologyConfigValue = setupMinMax(symbologyConfig, interleaved2of5Config);
                interleaved2of5Config.enableCheckEnable(CheckDigit.isEnabled(symbologyConfig.getCheckDigit()));
                interleaved2of5Config.enableCheckTransmit(CheckDigit.isTransmitted(symbologyConfig.getCheckDigit()));
                break;
            case Standard2Of5:
                SymbologyConfigCodeStraight2of5_Industrial standard2of5Config = new SymbologyConfigCodeStraight2of5_Industrial();
                symbologyConfigValue = setupMinMax(symbologyConfig, standard2of5Config);
                break;
            case IATA:
                SymbologyConfigCodeStraight2of5_IATA iataConfig = new SymbologyConfigCodeStraight2of5_IATA();
                symbologyConfigValue = setupMinMax(symbologyConfig, iataConfig);
                break;
            case Matrix2Of5:
                SymbologyConfigCodeMatrix2of5 matrix2Of5Config = new SymbologyConfigCodeMatrix2of5();
                symbologyConfigValue = setupMinMax(symbologyConfig, matrix2Of5Config);
                break;
            case Codablock:
                SymbologyConfigCodeCodaBlockF codablockConfig = new SymbologyConfigCodeCodaBlockF();
                symbologyConfigValue = setupMinMax(symbologyConfig, codablockConfig);
                break;
            case TCIFLinkedCode39:
                SymbologyConfigCodeTLC39 tlc39Config = new SymbologyConfigCodeTLC39();
                // TLC39 gets a config with no length limits or other options applied.
                symbologyConfigValue = tlc39Config;
                break;
            case Trioptic39:
                SymbologyConfigCodeTrioptic trioptic39Config = new SymbologyConfigCodeTrioptic();
                // Trioptic gets no length limits either. It is returned as a bare config, which
                // lazyInitProfile then marks enabled.
                symbologyConfigValue = trioptic39Config;
                break;
            case UCC_EAN128:
                SymbologyConfigCode128 code128UccEan = new SymbologyConfigCode128();
                symbologyConfigValue = setupMinMax(symbologyConfig, code128UccEan);
                break;
            // The postal symbologies from here to Postnet get configs with no profile-driven
            // settings.
            case AustalianPostal:
                SymbologyConfigCodeAustralianPost australianPostConfig = new SymbologyConfigCodeAustralianPost();
                symbologyConfigValue = australianPostConfig;
                break;
            case BritishPostal:
                SymbologyConfigCodeBritishPost britishPostConfig = new SymbologyConfigCodeBritishPost();
                symbologyConfigValue = britishPostConfig;
                break;
            case CanadianPostal:
                SymbologyConfigCodeCanadianPost canadianPostConfig = new SymbologyConfigCodeCanadianPost();
                symbologyConfigValue = canadianPostConfig;
                break;
            case DutchPostal:
                SymbologyConfigCodeKIXCode dutchPostConfig = new SymbologyConfigCodeKIXCode();
                symbologyConfigValue = dutchPostConfig;
                break;
            case JapanPostal:
                SymbologyConfigCodeJapanesePost japanPostConfig = new SymbologyConfigCodeJapanesePost();
                symbologyConfigValue = japanPostConfig;
                break;
            case Postnet:
                SymbologyConfigCodePostnet postnetConfig = new SymbologyConfigCodePostnet();
                symbologyConfigValue = postnetConfig;
                // Postnet always transmits its check digit, whatever the profile says.
                postnetConfig.enableCheckTransmit(true);
                break;
            case Code11:
                SymbologyConfigCode11 code11Config = new SymbologyConfigCode11();
                symbologyConfigValue = setupMinMax(symbologyConfig, code11Config);
                break;
            case MSI:
                SymbologyConfigCodeMsi msiConfig = new SymbologyConfigCodeMsi();
                symbologyConfigValue = setupMinMax(symbologyConfig, msiConfig);
                msiConfig.enableCheckTransmit(CheckDigit.isTransmitted(symbologyConfig.getCheckDigit()));
                break;
            case Plessey:
                // Plessey is configured with the same Msi config class as MSI, including the
                // check-transmit setting from the profile.
                SymbologyConfigCodeMsi plesseyConfig = new SymbologyConfigCodeMsi();
                symbologyConfigValue = setupMinMax(symbologyConfig, plesseyConfig);
                plesseyConfig.enableCheckTransmit(CheckDigit.isTransmitted(symbologyConfig.getCheckDigit()));
                break;
            case Maxicode:
                SymbologyConfigCodeMaxicode maxiCodeConfig = new SymbologyConfigCodeMaxicode();
                symbologyConfigValue = setupMinMax(symbologyConfig, maxiCodeConfig);
                break;
            case Code49:
                //code 49 has no setting in Honeywell SDKS
                return null;
            case Datamatrix:
                SymbologyConfigCodeDataMatrix dataMatrixConfig = new SymbologyConfigCodeDataMatrix();
                symbologyConfigValue = setupMinMax(symbologyConfig, dataMatrixConfig);
                break;
            case PDF417:
                SymbologyConfigCodePDF417 pdf417Config = new SymbologyConfigCodePDF417();
                symbologyConfigValue = setupMinMax(symbologyConfig, pdf417Config);
                break;
            case Micro_PDF:
                SymbologyConfigCodeMicroPDF417 microPDF417Config = new SymbologyConfigCodeMicroPDF417();
                symbologyConfigValue = setupMinMax(symbologyConfig, microPDF417Config);
                break;
            case Telepen:
                SymbologyConfigCodeTelepen telepenConfig = new SymbologyConfigCodeTelepen();
                symbologyConfigValue = setupMinMax(symbologyConfig, telepenConfig);
                break;
            case QRCode:
                SymbologyConfigCodeQRCode defaultQrCodeConfig = new SymbologyConfigCodeQRCode();
                symbologyConfigValue = setupMinMax(symbologyConfig, defaultQrCodeConfig);
                break;
            case MicroQRCode:
                // MicroQRCode builds a second QR-class config, so a profile with both QR kinds
                // adds two configs of that class.
                SymbologyConfigCodeQRCode microQrCodeConfig = new SymbologyConfigCodeQRCode();
                symbologyConfigValue = setupMinMax(symbologyConfig, microQrCodeConfig);
                break;
            case EAN_8:
                SymbologyConfigCodeEan8 ean8Config = new SymbologyConfigCodeEan8();
                symbologyConfigValue = ean8Config;
                // The EAN-8 check digit is always transmitted. The 2-digit and 5-digit addenda and
                // whether an addendum is required come from the profile's supplemental setting.
                ean8Config.enableCheckTransmit(true);
                ean8Config.enableAddenda5Digit(UpcEanSupplemental.enableAddenda5Digit(symbologyConfig.getUpcEan_supplemental()));
                ean8Config.enableAddenda2Digit(UpcEanSupplemental.enableAddenda2Digit(symbologyConfig.getUpcEan_supplemental()));
                ean8Config.enableAddendaRequired(UpcEanSupplemental.addendaRequired(symbologyConfig.getUpcEan_supplemental()));
                break;
            case EAN_13:
                SymbologyConfigCodeEan13 ean13Config = new SymbologyConfigCodeEan13();
                symbologyConfigValue = ean13Config;
                ean13Config.enableCheckTransmit(true);
                ean13Config.enableAddenda5Digit(UpcEanSupplemental.enableAddenda5Digit(symbologyConfig.getUpcEan_supplemental()));
                ean13Config.enableAddenda2Digit(UpcEanSupplemental.enableAddenda2Digit(symbologyConfig.getUpcEan_supplemental()));
                ean13Config.enableAddendaRequired(UpcEanSupplemental.addendaRequired(symbologyConfig.getUpcEan_supplemental()));
                break;
            case RSS:
                SymbologyConfigCodeRss rssConfig = new SymbologyConfigCodeRss();
                // The return value is ignored because it is this same config, kept below.
                setupMinMax(symbologyConfig, rssConfig);
                symbologyConfigValue = rssConfig;
                // Within this case the symbology is RSS, so the first flag is true and the other
                // two are false.
                rssConfig.enableRssEnable(symbology == ScannerSymbology.RSS || symbology == ScannerSymbology.RSS14);
                rssConfig.enableRseEnable(symbology == ScannerSymbology.RSSExpanded);
                rssConfig.enableRslEnable(symbology == ScannerSymbology.RSSLimited);
                break;
            case RSSExpanded:
            case RSSLimited:
            case RSS14:
                SymbologyConfigCodeRss rssConfig2 = new SymbologyConfigCodeRss();
                setupMinMax(symbologyConfig, rssConfig2);
                symbologyConfigValue = rssConfig2;
                // Each variant gets its own config with one flag on. RSSExpanded sets only the
                // second, RSSLimited only the third, and RSS14 only the first.
                rssConfig2.enableRssEnable(symbology == ScannerSymbology.RSS || symbology == ScannerSymbology.RSS14);
                rssConfig2.enableRseEnable(symbology == ScannerSymbology.RSSExpanded);
                rssConfig2.enableRslEnable(symbology == ScannerSymbology.RSSLimited);
                break;
            case UPC_E0:
            case UPC_E1:
                SymbologyConfigCodeUPCE upceConfig = new SymbologyConfigCodeUPCE();
                symbologyConfigValue = upceConfig;
                // Same fixed check transmission and supplemental handling as EAN, used for both
                // UPC-E variants.
                upceConfig.enableCheckTransmit(true);
                upceConfig.enableAddenda5Digit(UpcEanSupplemental.enableAddenda5Digit(symbologyConfig.getUpcEan_supplemental()));
                upceConfig.enableAddenda2Digit(UpcEanSupplemental.enableAddenda2Digit(symbologyConfig.getUpcEan_supplemental()));
                upceConfig.enableAddendaRequired(UpcEanSupplemental.addendaRequired(symbologyConfig.getUpcEan_supplemental()));
                // With NO_PREAMBLE the number system is never sent. Otherwise the profile's
                // transmit setting decides, and a missing one means it is not sent.
                upceConfig.enableSendNumSys(symbologyConfig.getUpc_Preamble() != UPCPreamble.NO_PREAMBLE && Boolean.TRUE.equals(symbologyConfig.getUpc_transmitNumberSystem()));
                // UPC-E is enabled in this config only when convertToUpcA is explicitly false.
                // Null or true both give false.
                upceConfig.enableUPCE(symbologyConfig.getConvertToUpcA() != null && !symbologyConfig.getConvertToUpcA());
                break;
            case UPC_A:
                SymbologyConfigCodeUPCA upcAConfig = new SymbologyConfigCodeUPCA();
                symbologyConfigValue = upcAConfig;
                upcAConfig.enableCheckTransmit(true);
                upcAConfig.enableAddenda5Digit(UpcEanSupplemental.enableAddenda5Digit(symbologyConfig.getUpcEan_supplemental()));
                upcAConfig.enableAddenda2Digit(UpcEanSupplemental.enableAddenda2Digit(symbologyConfig.getUpcEan_supplemental()));
                upcAConfig.enableAddendaRequired(UpcEanSupplemental.addendaRequired(symbologyConfig.getUpcEan_supplemental()));
                // The number system is sent only when the profile holds TRUE; a null value means
                // it is not sent. Unlike UPC-E, the preamble setting is not consulted here.
                upcAConfig.enableSendNumSys(Boolean.TRUE.equals(symbologyConfig.getUpc_transmitNumberSystem()));
                break;
            case OCR:
                // OCR gets no config, but hsmId maps it to 14, so enableSymbologies still enables
                // it by id.
                return null;
            case CompositeAB:
            case CompositeC:
                // Both composite variants build the same composite config class with length
                // limits.
                SymbologyConfigCodeComposite compositeABCConfig = new SymbologyConfigCodeComposite();
                symbologyConfigValue = setupMinMax(symbologyConfig, compositeABCConfig);
                break;
            default:
                return null;
        }
        return symbologyConfigValue;
    }

    /**
     * Applies length limits and returns the same object typed as SymbologyConfigBase, which lets
     * callers assign the result directly. This relies on every class passed in also extending
     * SymbologyConfigBase. A missing config or missing max length gives a max length of 512. The
     * min length is set only when the profile gives one; for example, max null and min 4 gives max
     * 512 and min 4.
     */
    private SymbologyConfigBase setupMinMax(ScannerSymbologyConfig symbologyConfig, SymbologyConfigCodeMinMaxProperty minMaxProperty) {
        if (symbologyConfig != null) {
            if (symbologyConfig.getMaxLength() != null) {
                minMaxProperty.setMaxLength(symbologyConfig.getMaxLength());
            } else {
                minMaxProperty.setMaxLength(512);
            }
            if (symbologyConfig.getMinLength() != null) {
                minMaxProperty.setMinLength(symbologyConfig.getMinLength());
            }
        } else {
            //no config: use the largest max length
            minMaxProperty.setMaxLength(512);
        }

        return (SymbologyConfigBase) minMaxProperty;
    }
}
