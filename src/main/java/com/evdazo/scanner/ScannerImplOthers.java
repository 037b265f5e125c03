package com.evdazo.scanner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.InvalidScannerNameException;
import com.honeywell.aidc.ScannerNotClaimedException;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.aidc.UnsupportedPropertyException;
import com.evdazo.MclEngineProxy;
import com.evdazo.MclParameterService;
import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.common.util.AbstractScanner;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;
import com.evdazo.android.common.util.scanner.ScannerSymbologyConfig;
import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The instance itself is the barcode and trigger listener, so doInit adds this same object to the
 * reader and syncRelease removes it by the same reference.
 */
class ScannerImplOthers extends AbstractScanner implements BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    /**
     * Ties the reader's lifetime to the screen: screen off closes the reader and manager, and
     * screen on starts a fresh asynchronous creation. As a receiver registered without a handler,
     * it runs on the main thread.
     */
    private class ScreenReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in the constructor admits only these two actions, so one of the
            // branches always matches.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen turned off
                syncRelease();
            }
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // A new manager and reader are needed here because syncRelease closed and nulled
                // the old ones; properties, the claim and the listeners are all reapplied in the
                // create callback.
                doInit();
            }
        }
    }

    private static final String TAG = "MCLDJ-HSM-ScanImpOthers";
    /**
     * Set only by create. onTriggerEvent casts it to Activity, so it must be an Activity before
     * any trigger press arrives.
     */
    private Context context;
    /**
     * Assigned only in the create callback, and closed and nulled by syncRelease after the reader
     * made from it is closed.
     */
    private AidcManager manager;
    /**
     * Null until the asynchronous create callback succeeds and again after syncRelease; each
     * method that uses it checks for null first.
     */
    private BarcodeReader barcodeReader;
    /**
     * Profile last passed through configureSymbologies. An equal profile is not reapplied, and
     * onBarcodeEvent reads its per-symbology config to rewrite decoded data.
     */
    private ScannerProfile lastProfile;
    private ScreenReceiver screenReceiver;
    /**
     * Only these names are passed to DPR_CHARSET from the parameter service. The lookup is exact
     * and case-sensitive, so for example "utf-8" is not matched and UTF-8 is used instead.
     */
    private static final Set<String> VALID_DECODE_CHARSETS
            = new HashSet<>(Arrays.asList("ISO-8859-1", "US-ASCII", "UTF-16", "UTF-16BE", "UTF-16LE", "UTF-8"));

    /**
     * Instantiate the scanner and register the create callback, allows us
     * to know when the manager has been created so that we can create a barcode reader and set properties etc.
     */
    ScannerImplOthers() {
        // create the AidcManager providing a Context and a
        // CreatedCallback implementation.
        Log.d(TAG, "Instanciate scanner (registering the create callback)");

        //Register screen on and off to release it when needed
        screenReceiver = new ScreenReceiver();
        // The receiver is registered with the application context, so it does not depend on any
        // Activity being alive.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        MclAndroidApplication.applicationContext.registerReceiver(screenReceiver, filter);
        // Creation is asynchronous: when the constructor returns, manager and barcodeReader are
        // still null, and resume, doScan and cancelScan do nothing until the callback has run.
        doInit();
    }

    /**
     * Requests a new AidcManager. The callback stores it, builds the reader, configures and claims
     * it through setupBarcodeReader, and only then adds the listeners.
     */
    private void doInit() {
        AidcManager.create(MclAndroidApplication.applicationContext, new AidcManager.CreatedCallback() {

            @Override
            public void onCreated(AidcManager aidcManager) {
                Log.d(TAG,"onCreated callback called");
                // save the created AidcManager instance
                manager = aidcManager;

                // create the BarcodeReader instance which is the means to control the scanner
                // and register it to start receiving the onBarcodeEvent(), onFailureEvent()
                // callbacks.
                try {
                    // On InvalidScannerNameException the error is only logged and barcodeReader
                    // keeps its value, null after construction or syncRelease, so the setup and
                    // listener steps below are skipped.
                    barcodeReader = manager.createBarcodeReader();
                } catch (InvalidScannerNameException e) {
                    Log.e(TAG, "", e);
                }

                //Add barcode listener & trigger listener
                setupBarcodeReader();
                // setupBarcodeReader ends with resume, and a failed claim there runs syncRelease,
                // which nulls barcodeReader. This check then skips the listeners for a reader that
                // has already been closed.
                if (barcodeReader != null) {
                    barcodeReader.addBarcodeListener(ScannerImplOthers.this);
                    barcodeReader.addTriggerListener(ScannerImplOthers.this);
                }
            }
        });
    }

    /**
     * Only stores the context. The reader itself is built by the constructor and the screen
     * receiver, not here.
     */
    @Override
    public void create(Context context) {
        this.context = context;
    }

    /**
     * Set up the scanner properties & callback, does not claim the scanner or start listening!
     */
    private void setupBarcodeReader() {
        // All fixed properties share one try block. If any setProperty throws, the later ones,
        // including the charset, are skipped and only a toast is shown; resume still runs
        // afterwards.
        if (barcodeReader != null) {
            // set the trigger mode to client control
            try {
                // Trigger presses then arrive through onTriggerEvent, which starts scanning via a
                // key event and stops it with cancelScan.
                barcodeReader.setProperty("TRIG_CONTROL_MODE", "clientControl");

                barcodeReader.setProperty("DPR_LAUNCH_BROWSER", false);

                // Disable good read notifications
                barcodeReader.setProperty("NTF_GOOD_READ_ENABLED", false);

                //Disable bad read notification
                barcodeReader.setProperty("NTF_BAD_READ_ENABLED", false);

                //Set the composite min length to 1
                barcodeReader.setProperty("DEC_COMPOSITE_MIN_LENGTH", 1);

                //Set the composite max length to 256
                barcodeReader.setProperty("DEC_COMPOSITE_MAX_LENGTH", 256);

                // Without a parameter service there is no configured charset, so UTF-8 is used
                // directly.
                MclParameterService parameterService = MclEngineProxy.GetParameterService();

                if (parameterService == null) {
                    //Set the default charset to UTF-8
                    barcodeReader.setProperty("DPR_CHARSET", "UTF-8");
                } else {
                    //Else we use the value set by mclengine
                    String defaultCharset = parameterService.Get("Scanner.Symbology.DefaultCharset");

                    // Null or unlisted values fall back to UTF-8, and the rejected value is
                    // logged.
                    if (defaultCharset == null || !VALID_DECODE_CHARSETS.contains(defaultCharset)) {
                        Log.d(TAG, String.format(Locale.US, "value %s from Scanner.Symbology.DefaultCharset is not supported. Fallback to UTF-8.", defaultCharset));
                        barcodeReader.setProperty("DPR_CHARSET", "UTF-8");
                    } else {
                        barcodeReader.setProperty("DPR_CHARSET", defaultCharset);
                    }
                }

            } catch (UnsupportedPropertyException e) {
                // The toast uses the application context because this runs from the manager
                // callback, where no Activity may be available.
                Toast.makeText(MclAndroidApplication.applicationContext, "Failed to apply properties", Toast.LENGTH_SHORT).show();
            }

            //Resume the scanner now that the setup is done
            resume(null);
        }
    }

    /**
     * Processing is posted to the main looper, so it runs on the main thread whatever thread
     * delivered the event. lastProfile and scannerResultReceiver are therefore read there.
     */
    @Override
    public void onBarcodeEvent(final BarcodeReadEvent barcodeReadEvent) {
        Log.v("MCL", "Barcode data : " + barcodeReadEvent.getBarcodeData());
        Log.v("MCL", "AIM ID : " + barcodeReadEvent.getAimId());
        Log.v("MCL", "CODE ID : " + barcodeReadEvent.getCodeId());
        Log.v("MCL", "CHARSET : " + barcodeReadEvent.getCharset());

        // Process the scanned data on the main thread
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new Handler is made for each event; the final event object is captured and read inside
        // the runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // UNKNOWN or any symbology the profile has no config for leaves the data
                // untouched, because the rewriting below needs a config.
                ScannerSymbology recognizedSymbology = getSymbologyFromAim(barcodeReadEvent.getAimId(), barcodeReadEvent.getCodeId());

                String scannerData = barcodeReadEvent.getBarcodeData();

                // With no profile applied yet, or after syncRelease cleared it, the raw reader
                // data is delivered unchanged.
                ScannerSymbologyConfig config = lastProfile == null ? null : lastProfile.getSymbologyConfig(recognizedSymbology);
                if (lastProfile != null && config != null) {
                    // Handle addenda
                    int addendaSize = 0;
                    // configureSymbology turns on the addenda separator for UPC-A, EAN-8 and
                    // EAN-13 when sup2 or sup5 is enabled. Everything after the first space counts
                    // as addenda, and replace removes every space.
                    if (config.isSup2Enabled() || config.isSup5Enabled()) {
                        if (scannerData.indexOf(" ") > -1) {
                            // Example: "012345678905 12" has its space at index 12 and length 15,
                            // so addendaSize is 15 - 13 = 2 and the data becomes "01234567890512".
                            addendaSize = scannerData.length() - (scannerData.indexOf(" ") + 1);
                            scannerData = scannerData.replace(" ", "");
                        }
                    }

                    // Only the label changes here; any digit expansion comes from the reader,
                    // whose DEC_UPCE_EXPAND is set from getConvertToUpcA. Relabelling lets the
                    // UPC-A preamble step below apply to converted UPC-E data too.
                    if (recognizedSymbology == ScannerSymbology.UPC_E0 || recognizedSymbology == ScannerSymbology.UPC_E1) {
                        //Check if a translation has been set in the symbology config
                        if (config.isConvertToUpcA()) {
                            recognizedSymbology = ScannerSymbology.UPC_A;
                        }
                    }

                    //If the symbology is UPC_A. Check if we have to add a 0 before the barcode.
                    if (recognizedSymbology == ScannerSymbology.UPC_A) {
                        // One leading zero is prepended, so the 12 characters "012345678905"
                        // become the 13 characters "0012345678905".
                        if (config.getUpc_Preamble() == UPCPreamble.ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR) {
                            scannerData = "0" + scannerData;
                        }
                    }
                    // A null setting means no conversion; only an explicit TRUE pads and relabels,
                    // whatever symbology this config belongs to.
                    if (config.getConvertToEAN13() != null) {
                        if (config.getConvertToEAN13()) {
                            // Zeros are added until the part before the addenda is 13 long.
                            // Example: "01234567890512" with addendaSize 2 has 12 main digits, so
                            // one zero gives "001234567890512". Data already 13 or longer is only
                            // relabelled.
                            while ((scannerData.length() - addendaSize) < 13) {
                                scannerData = "0" + scannerData;
                            }

                            recognizedSymbology = ScannerSymbology.EAN_13;
                        }
                    }
                    // When the profile does not want the check digit reported, the final character
                    // is dropped. Because EAN-13 relabelling runs first, this step applies only to
                    // data still labelled MSI. An empty string here would make substring throw.
                    if (recognizedSymbology == ScannerSymbology.MSI) {
                        if (!config.isCheckDigitReport()) {
                            scannerData = scannerData.substring(0, scannerData.length() - 1);
                        }
                    }
                }


                // The receiver is the one most recently stored by doScan or prepareForScan, and
                // the AIM id is passed on unchanged.
                scannerResultReceiver.scanComplete(scannerData, recognizedSymbology, barcodeReadEvent.getAimId());
            }
        });
    }

    /**
     * A failed read is only logged; scannerResultReceiver is not notified, so a caller gets no
     * result for it.
     */
    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {
        Log.d(TAG, "barcode read failed");
    }

    /**
     * On press, an ACTION_DOWN with key code 32802 and repeat count 0 is dispatched to the
     * Activity from create. isScanTriggered accepts that code, so the app's normal key path starts
     * the scan. On release, cancelScan turns aim, light and decode off.
     */
    @Override
    public void onTriggerEvent(TriggerStateChangeEvent event) {
        Log.v(TAG, "onTriggerEvent");
        if (event.getState()) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, 32802);
            ((Activity)context).dispatchKeyEvent(keyEvent);
        } else {
            //always cancel the scan to avoid issues on the SDK (trigger listener being call twice)
            cancelScan(false);
        }
    }

    /**
     * The argument is not read; setupBarcodeReader passes null. The claim is made on the existing
     * reader, which setupBarcodeReader configures before it calls this.
     */
    @Override
    public void resume(Context context) {
        // TODO do we need the context ? Can we use the manager's app's context instead ??
        if (barcodeReader != null) {
            Log.d(TAG, "resume scanner");
            // claim the scanner, it can be claimed by different apps, the scanner resource is shared amongst
            // all apps on the device. We register this app because doScan() will trigger the scanner.
            try {
                barcodeReader.claim();
            } catch (Exception e) {
                // A failed claim releases, closes and drops the reader and its manager, so later
                // calls do nothing until the screen-on receiver runs doInit again.
                release();
                syncRelease();
                Log.e(TAG, "Scanner currently unavailable", e);
            }
        } else {
            Log.w(TAG, "resume scanner did nothing because barcodereader is null");
        }
    }

    /**
     * Drops the claim but keeps the reader, its listeners and lastProfile, so resume can claim
     * again without rebuilding; syncRelease is the full teardown.
     */
    @Override
    public void release() {
        if (barcodeReader != null) {
            Log.d(TAG, "release scanner");
            // release the scanner claim so we don't get any scanner
            // notifications while paused.
            barcodeReader.release();
        } else {
            Log.w(TAG, "release scanner did nothing because barcodereader is null");
        }
    }

    /**
     * Called on screen off and after a failed claim. The listeners are removed before close so no
     * further events reach this object, and the manager is closed after its reader.
     */
    @Override
    public void syncRelease() {
        if (barcodeReader != null) {
            Log.d(TAG, "syncRelease scanner");
            // remove the listeners and close the reader
            barcodeReader.removeTriggerListener(this);
            barcodeReader.removeBarcodeListener(this);
            barcodeReader.close();
            // Set to null so later calls skip the closed reader. doInit builds a new one, with
            // default settings, so the next profile is applied again.
            barcodeReader = null;
            lastProfile = null;
        } else {
            Log.w(TAG, "syncRelease scanner did nothing because barcodereader is null");
        }

        // The manager is closed even when no reader exists, for example after createBarcodeReader
        // failed.
        if (manager != null)
        {
            manager.close();
            manager = null;
        }
    }

    /**
     * Without a reader this returns before storing the receiver, so the earlier receiver stays in
     * place and no result arrives for this call.
     */
    @Override
    public void doScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile profile) {

        Log.v(TAG, "doScan(...)");
        if (barcodeReader == null) {
            return;
        }
        // Save the callback for when the scanner returns us a result
        //TODO: Save the whole profile to know if we need to save other info (device, profile, reference, etc)
        this.scannerResultReceiver = scannerResultReceiver;

        //Configure the symbologies using the profile
        configureSymbologies(profile);

        // Send the command to start the capture
        try {
            // only start the scan if the reader exists
            if (barcodeReader != null) {
                // Aim, light and decode are switched on in this order; cancelScan switches them
                // off in the same order.
                barcodeReader.aim(true);
                barcodeReader.light(true);
                barcodeReader.decode(true);
            }
            else
                Log.d(TAG, "BarcodeReader is null, this shouldn't be !", new RuntimeException("BarcodeReader is null, this shouldn't be !"));

        } catch (ScannerNotClaimedException e) {
            // Either failure is shown as a toast, and the stored receiver and profile stay in
            // place for the next attempt.
            e.printStackTrace();
            Toast.makeText(MclAndroidApplication.applicationContext, "Scanner is not claimed", Toast.LENGTH_SHORT).show();
        } catch (ScannerUnavailableException e) {
            e.printStackTrace();
            Toast.makeText(MclAndroidApplication.applicationContext, "Scanner unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns aim, light and decode off, or does nothing without a reader. It runs on every trigger
     * release from onTriggerEvent.
     */
    @Override
    public void cancelScan(boolean immediate) {
        try {
            // only cancel the scan if the reader exists
            if (barcodeReader != null) {
                barcodeReader.aim(false);
                barcodeReader.light(false);
                barcodeReader.decode(false);
            }
        } catch (ScannerNotClaimedException e) {
            Log.e(TAG, "Scanner is not claimed", e);
            Toast.makeText(MclAndroidApplication.applicationContext, "Scanner is not claimed", Toast.LENGTH_SHORT).show();
        } catch (ScannerUnavailableException e) {
            Log.e(TAG, "Scanner unavailable", e);
            Toast.makeText(MclAndroidApplication.applicationContext, "Scanner unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does the same setup as doScan without starting a decode. Unlike doScan, it stores the
     * receiver even when no reader exists yet.
     */
    @Override
    public void prepareForScan(ScannerResultReceiver scannerResultReceiver, ScannerProfile profile) {
        Log.v(TAG, "prepareForScan");

        //TODO: Save the whole profile to know if we need to save other info (device, profile, reference, etc)
        this.scannerResultReceiver = scannerResultReceiver;

        //Configure the symbologies using the profile
        configureSymbologies(profile);
    }

    /**
     * Decides whether a key event should start a scan.
     */
    @Override
    public boolean isScanTriggered(int keyCode, KeyEvent event) {

        // Repeats of a held key are refused so that one press gives one scan.
        if (event.getRepeatCount() > 0) {
            return false; // Avoid multiple events if we maintain the button
        }

        // 32802 is the key code that onTriggerEvent dispatches for a trigger press.
        switch (keyCode) {
            // Add more keycodes to support different scanners
            case 32802:
                return true;
            // With KEYCODE_UNKNOWN the hardware scan code decides instead.
            case KeyEvent.KEYCODE_UNKNOWN:
                // For KEYCODE_UNKNOWN only the five listed hardware scan codes count.
                if (event.getScanCode() == 103
                        || event.getScanCode() == 102
                        || event.getScanCode() == 148
                        || event.getScanCode() == 87
                        || event.getScanCode() == 88) {
                    return true;
                }
                return false;
            case 189:
                // Key code 189 counts only on devices whose Build.MODEL starts with "CX75"; on
                // every other model it returns false.
                return Build.MODEL.startsWith("CX75");
            // These five key codes count on every model.
            case 102:
            case 103:
            case 188:
            case 290:
            case 291:
                return true;
            default:
                return false;
        }
    }

    /**
     * A null profile leaves the current configuration in place. Otherwise everything is disabled,
     * the picklist window is set if the profile asks for it, each enabled symbology is configured,
     * and the profile is remembered.
     */
    private void configureSymbologies(ScannerProfile profile) {
        if (profile == null) {
            return;
        }

        // Only change the configuration if the profile is different
        if (profile.equals(lastProfile)) {
            // The skip relies on ScannerProfile.equals, so an equal but separate profile object is
            // not reapplied.
            return;
        }

        // Get the enabled symbologies
        Set<ScannerSymbology> enabledSymbologies = profile.getEnabledSymbologies();

        // Disable all symbologies for now
        deactivateAllSymbologies();

        // Enable picklist mode if requested by the profile
        if (barcodeReader != null && profile.isPickListMode()) {
            try {
                barcodeReader.setProperty("DEC_WINDOW_MODE", true);

                //Set crop to 50%
                barcodeReader.setProperty("DEC_WINDOW_TOP", 50);
                barcodeReader.setProperty("DEC_WINDOW_BOTTOM", 50);
                barcodeReader.setProperty("DEC_WINDOW_LEFT", 50);
                barcodeReader.setProperty("DEC_WINDOW_RIGHT", 50);
            } catch (UnsupportedPropertyException e) {
                Log.e(TAG, "Fail to enable picklist mode");
            }
        }

        // Configure each symbology enabled
        for (ScannerSymbology currentSymbology : enabledSymbologies) {
            // Each symbology is configured in its own call, so an unsupported property stops only
            // that symbology's remaining settings.
            configureSymbology(currentSymbology, profile);
        }

        // Set the profile was used
        lastProfile = profile;
    }

    /**
     * Every setProperty call for a symbology shares one try block, so the first unsupported
     * property skips the rest and is only logged. The config for each enabled symbology must be
     * non-null, because it is dereferenced at once.
     */
    private void configureSymbology(ScannerSymbology symbology, final ScannerProfile profile) {
        if (barcodeReader == null) {
            return;
        }

        // Get the config for this symbology
        ScannerSymbologyConfig config = profile.getSymbologyConfig(symbology);
        // An unset check-digit report counts as false. The resulting flag chooses between the
        // "check" and "noCheck" modes for Interleaved 2 of 5, Codabar and Code 39.
        Boolean checkDigitReport = config.getCheckDigitReport();
        boolean transmitCheckDigit = false;
        if (checkDigitReport != null) {
            transmitCheckDigit = checkDigitReport;
        }

        CheckDigit.isTransmitted(config.getCheckDigit());

        try {

            String CHECKDIGIT = "check";
            String NOCHECKDIGIT = "noCheck";

            switch (symbology) {

                case Standard2Of5:
                    barcodeReader.setProperty("DEC_S25_ENABLED", true);
                    barcodeReader.setProperty("DEC_S25_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_S25_MAX_LENGTH", config.getMaxLength());
                    break;

                case Interleaved2Of5:
                    barcodeReader.setProperty("DEC_I25_ENABLED", true);
                    barcodeReader.setProperty("DEC_I25_CHECK_DIGIT_MODE", transmitCheckDigit ? CHECKDIGIT : NOCHECKDIGIT);
                    barcodeReader.setProperty("DEC_I25_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_I25_MAX_LENGTH", config.getMaxLength());
                    break;

                case Code128:
                    barcodeReader.setProperty("DEC_CODE128_ENABLED", true);
                    barcodeReader.setProperty("DEC_CODE128_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODE128_MAX_LENGTH", config.getMaxLength());
                    break;

                case Codabar:
                    barcodeReader.setProperty("DEC_CODABAR_ENABLED", true);
                    barcodeReader.setProperty("DEC_CODABAR_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODABAR_MAX_LENGTH", config.getMaxLength());
                    barcodeReader.setProperty("DEC_CODABAR_CHECK_DIGIT_MODE", transmitCheckDigit ? CHECKDIGIT : NOCHECKDIGIT);

                    // Start and stop characters are sent for any option other than
                    // NOT_TRANSMITTED.
                    barcodeReader.setProperty("DEC_CODABAR_START_STOP_TRANSMIT", config.getStartStopCharOption() != StartStopCharOption.NOT_TRANSMITTED);
                    break;

                case Code39:
                    barcodeReader.setProperty("DEC_CODE39_ENABLED", true);
                    barcodeReader.setProperty("DEC_CODE39_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODE39_MAX_LENGTH", config.getMaxLength());
                    barcodeReader.setProperty("DEC_CODE39_CHECK_DIGIT_MODE", transmitCheckDigit ? CHECKDIGIT : NOCHECKDIGIT);

                    //Set full ASCII setting
                    barcodeReader.setProperty("DEC_CODE39_FULL_ASCII_ENABLED", config.getCode39_fullAsciiConversion());

                    barcodeReader.setProperty("DEC_CODE39_START_STOP_TRANSMIT", config.getStartStopCharOption() != StartStopCharOption.NOT_TRANSMITTED);
                    break;

                case UPC_A:
                    barcodeReader.setProperty("DEC_UPCA_ENABLE", true);

                    barcodeReader.setProperty("DEC_UPCA_CHECK_DIGIT_TRANSMIT", true);
                    // The reader's own EAN-13 translation is left off; when getConvertToEAN13 is
                    // TRUE, onBarcodeEvent pads the data to 13 digits and relabels it itself.
                    barcodeReader.setProperty("DEC_UPCA_TRANSLATE_TO_EAN13", false);
                    // A null getConvertToEAN13 counts as false, as onBarcodeEvent treats null as
                    // no conversion.
                    barcodeReader.setProperty("DEC_UPCA_NUMBER_SYSTEM_TRANSMIT", config.getUpc_Preamble() == UPCPreamble.ADD_SYSTEM_CHAR || config.getUpc_Preamble() == UPCPreamble.ADD0AFTER_OR_ADDCOUNTRYANDSYSTEMCHAR || Boolean.TRUE.equals(config.getConvertToEAN13()));

                    barcodeReader.setProperty("DEC_COUPON_CODE_MODE", config.getUpcEan_coupon());

                    //Set the addenda
                    barcodeReader.setProperty("DEC_UPCA_ADDENDA_SEPARATOR", config.isSup2Enabled() || config.isSup5Enabled());
                    // When either size is on, onBarcodeEvent treats the first space in the data as
                    // the start of the addenda when it computes addendaSize.
                    barcodeReader.setProperty("DEC_UPCA_2CHAR_ADDENDA_ENABLED", config.isSup2Enabled());
                    barcodeReader.setProperty("DEC_UPCA_5CHAR_ADDENDA_ENABLED", config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_UPCA_ADDENDA_REQUIRED", config.isSup2Enabled() || config.isSup5Enabled());
                    break;

                case EAN_8:
                    barcodeReader.setProperty("DEC_EAN8_ENABLED", true);
                    barcodeReader.setProperty("DEC_EAN8_CHECK_DIGIT_TRANSMIT", true);

                    //Set the addenda
                    barcodeReader.setProperty("DEC_EAN8_ADDENDA_SEPARATOR", config.isSup2Enabled() || config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_EAN8_2CHAR_ADDENDA_ENABLED", config.isSup2Enabled());
                    barcodeReader.setProperty("DEC_EAN8_5CHAR_ADDENDA_ENABLED", config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_EAN8_ADDENDA_REQUIRED", config.isSup2Enabled() || config.isSup5Enabled());
                    break;

                case EAN_13:
                    barcodeReader.setProperty("DEC_EAN13_ENABLED", true);
                    barcodeReader.setProperty("DEC_EAN13_CHECK_DIGIT_TRANSMIT", true);

                    //Set the addenda
                    barcodeReader.setProperty("DEC_EAN13_ADDENDA_SEPARATOR", config.isSup2Enabled() || config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_EAN13_2CHAR_ADDENDA_ENABLED", config.isSup2Enabled());
                    barcodeReader.setProperty("DEC_EAN13_5CHAR_ADDENDA_ENABLED", config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_EAN13_ADDENDA_REQUIRED", config.isSup2Enabled() || config.isSup5Enabled());
                    break;

                case Code11:
                    barcodeReader.setProperty("DEC_CODE11_ENABLED", true);

                    // Code 11 always uses single-digit checking; the profile's check-digit
                    // settings are not applied here.
                    barcodeReader.setProperty("DEC_CODE11_CHECK_DIGIT_MODE", "singleDigitCheck");

                    barcodeReader.setProperty("DEC_CODE11_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODE11_MAX_LENGTH", config.getMaxLength());
                    break;

                case Code93:
                    barcodeReader.setProperty("DEC_CODE93_ENABLED", true);

                    barcodeReader.setProperty("DEC_CODE93_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODE93_MAX_LENGTH", config.getMaxLength());
                    break;

                case UPC_E0:
                case UPC_E1:
                    //Handle UPC-E0 or UPC-E1
                    barcodeReader.setProperty(symbology == ScannerSymbology.UPC_E0 ? "DEC_UPCE0_ENABLED" : "DEC_UPCE1_ENABLED", true);

                    barcodeReader.setProperty("DEC_UPCE_CHECK_DIGIT_TRANSMIT", true);
                    barcodeReader.setProperty("DEC_UPCE_EXPAND", config.getConvertToUpcA());
                    // Unlike UPC-A, the number system is sent here only for ADD_SYSTEM_CHAR.
                    barcodeReader.setProperty("DEC_UPCE_NUMBER_SYSTEM_TRANSMIT", config.getUpc_Preamble() == UPCPreamble.ADD_SYSTEM_CHAR);

                    //Set the addenda
                    barcodeReader.setProperty("DEC_UPCE_2CHAR_ADDENDA_ENABLED", config.isSup2Enabled());
                    barcodeReader.setProperty("DEC_UPCE_5CHAR_ADDENDA_ENABLED", config.isSup5Enabled());
                    barcodeReader.setProperty("DEC_UPCE_ADDENDA_REQUIRED", config.isSup2Enabled() || config.isSup5Enabled());
                    break;

                case PDF417:
                    barcodeReader.setProperty("DEC_PDF417_ENABLED", true);

                    barcodeReader.setProperty("DEC_PDF417_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_PDF417_MAX_LENGTH", config.getMaxLength());
                    break;

                case QRCode:
                    barcodeReader.setProperty("DEC_QR_ENABLED", true);

                    barcodeReader.setProperty("DEC_QR_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_QR_MAX_LENGTH", config.getMaxLength());
                    break;

                case Datamatrix:
                    barcodeReader.setProperty("DEC_DATAMATRIX_ENABLED", true);

                    barcodeReader.setProperty("DEC_DATAMATRIX_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_DATAMATRIX_MAX_LENGTH", config.getMaxLength());
                    break;

                case Maxicode:
                    barcodeReader.setProperty("DEC_MAXICODE_ENABLED", true);
                    barcodeReader.setProperty("DEC_MAXICODE_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_MAXICODE_MAX_LENGTH", config.getMaxLength());
                    break;

                case MSI:
                    barcodeReader.setProperty("DEC_MSI_ENABLED", true);
                    barcodeReader.setProperty("DEC_MSI_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_MSI_MAX_LENGTH", config.getMaxLength());

                    String mode;
                    // DOUBLE_MOD10 and MOD11_THEN_MOD10 get their own modes; any other value uses
                    // single mod 10.
                    switch (config.getMsi_checkDigitNumber()) {
                        case DOUBLE_MOD10:
                            mode = "doubleMod10Check";
                            break;
                        case MOD11_THEN_MOD10:
                            mode = "singleMod11PlusMod10Check";
                            break;
                        default:
                            mode = "singleMod10Check";
                            break;
                    }

                    barcodeReader.setProperty("DEC_MSI_CHECK_DIGIT_MODE", mode);
                    break;

                case Trioptic39:
                    barcodeReader.setProperty("DEC_TRIOPTIC_ENABLED", true);
                    break;

                case Codablock:
                    // Codablock A and Codablock F are enabled together, with the same length
                    // limits.
                    barcodeReader.setProperty("DEC_CODABLOCK_A_ENABLED", true);
                    barcodeReader.setProperty("DEC_CODABLOCK_A_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODABLOCK_A_MAX_LENGTH", config.getMaxLength());

                    barcodeReader.setProperty("DEC_CODABLOCK_F_ENABLED", true);
                    barcodeReader.setProperty("DEC_CODABLOCK_F_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_CODABLOCK_F_MAX_LENGTH", config.getMaxLength());
                    break;

                case Micro_PDF:
                    barcodeReader.setProperty("DEC_MICROPDF_ENABLED", true);
                    barcodeReader.setProperty("DEC_MICROPDF_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_MICROPDF_MAX_LENGTH", config.getMaxLength());
                    break;

                case Telepen:
                    barcodeReader.setProperty("DEC_TELEPEN_ENABLED", true);
                    break;

                case ISPT128:
                    barcodeReader.setProperty("DEC_C128_ISBT_ENABLED", true);
                    break;

                case RSSLimited:
                    barcodeReader.setProperty("DEC_RSS_LIMITED_ENABLED", true);
                    //No other property here.
                    break;

                case RSS14:
                    barcodeReader.setProperty("DEC_RSS_14_ENABLED", true);
                    //No other property here.
                    break;
                case RSSExpanded:
                    barcodeReader.setProperty("DEC_RSS_EXPANDED_ENABLED", true);
                    //No other property here.
                    break;

                case CompositeAB:
                // Both composite cases set the same three properties, so enabling either one turns
                // on composite decoding as a whole.
                case CompositeC:
                    //Enable composite bar codes
                    barcodeReader.setProperty("DEC_COMPOSITE_ENABLED", true);

                    //Combine composites
                    barcodeReader.setProperty("DEC_COMBINE_COMPOSITES", true);

                    //Enable composite with UPC
                    barcodeReader.setProperty("DEC_COMPOSITE_WITH_UPC_ENABLED", true);
                    break;

                case Dotcode:
                    barcodeReader.setProperty("DEC_DOTCODE_ENABLED", true);
                    barcodeReader.setProperty("DEC_DOTCODE_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_DOTCODE_MAX_LENGTH", config.getMaxLength());
                    break;

                case BritishPostal:
                    // DEC_POSTAL_ENABLED holds a single postal type, so when several postal
                    // symbologies are enabled, the one configured last wins.
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "bpo");
                    break;

                case Postnet:
                    //Set properties for postnet
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "postnet");

                    barcodeReader.setProperty("DEC_POSTNET_CHECK_DIGIT_TRANSMIT", true);
                    break;

                case CanadianPostal:
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "canada");
                    break;

                case DutchPostal:
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "dutch");
                    break;

                case AustalianPostal:
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "australia");
                    break;

                case JapanPostal:
                    barcodeReader.setProperty("DEC_POSTAL_ENABLED", "japan");
                    break;

                case IATA:
                    barcodeReader.setProperty("DEC_IATA25_ENABLED", true);
                    break;

                case Matrix2Of5:
                    barcodeReader.setProperty("DEC_M25_ENABLED", true);

                    barcodeReader.setProperty("DEC_M25_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_M25_MAX_LENGTH", config.getMaxLength());
                    break;

                case UCC_EAN128:
                    barcodeReader.setProperty("DEC_GS1_128_ENABLED", true);
                    break;

                case Aztec:
                    barcodeReader.setProperty("DEC_AZTEC_ENABLED", true);

                    barcodeReader.setProperty("DEC_AZTEC_MIN_LENGTH", config.getMinLength());
                    barcodeReader.setProperty("DEC_AZTEC_MAX_LENGTH", config.getMaxLength());
                    break;

                // Any other symbology, Plessey included, sets no property here.
                default:
                    break;
            }
        } catch (UnsupportedPropertyException e) {
            Log.e(TAG, "Cannot configure symbology " + symbology.getMclName());
        }
    }

    /**
     * All resets go into one map applied by a single setProperties call. This clears every listed
     * enable flag, sets the postal type to "none" and turns window mode off before the profile's
     * symbologies are enabled again.
     */
    private void deactivateAllSymbologies() {

        if (barcodeReader == null) {
            Log.e(TAG, "barcodeReader is null");
            return;
        }

        Map<String, Object> properties = new HashMap<>();

        properties.put("DEC_AZTEC_ENABLED", false);
        properties.put("DEC_POSTAL_ENABLED", "none");
        properties.put("DEC_HK25_ENABLED", false);
        properties.put("DEC_CODABAR_ENABLED", false);
        properties.put("DEC_CODABLOCK_A_ENABLED", false);
        properties.put("DEC_CODABLOCK_F_ENABLED", false);
        properties.put("DEC_CODE11_ENABLED", false);
        properties.put("DEC_CODE128_ENABLED", false);
        properties.put("DEC_CODE39_ENABLED", false);
        properties.put("DEC_CODE93_ENABLED", false);
        properties.put("DEC_COMPOSITE_ENABLED", false);
        properties.put("DEC_DATAMATRIX_ENABLED", false);
        properties.put("DEC_EAN13_ENABLED", false);
        properties.put("DEC_EAN8_ENABLED", false);
        properties.put("DEC_UPCA_ENABLE", false);
        properties.put("DEC_UPCE0_ENABLED", false);
        properties.put("DEC_UPCE1_ENABLED", false);
        properties.put("DEC_GS1_128_ENABLED", false);
        properties.put("DEC_HANXIN_ENABLED", false);
        properties.put("DEC_IATA25_ENABLED", false);
        properties.put("infomail", false);
        properties.put("DEC_I25_ENABLED", false);
        properties.put("DEC_C128_ISBT_ENABLED", false);
        properties.put("DEC_KOREA_POST_ENABLED", false);
        properties.put("DEC_M25_ENABLED", false);
        properties.put("DEC_MAXICODE_ENABLED", false);
        properties.put("DEC_MICROPDF_ENABLED", false);
        properties.put("DEC_MSI_ENABLED", false);
        properties.put("DEC_PDF417_ENABLED", false);
        properties.put("planet", false);
        properties.put("DEC_QR_ENABLED", false);
        properties.put("DEC_RSS_14_ENABLED", false);
        properties.put("DEC_RSS_LIMITED_ENABLED", false);
        properties.put("DEC_RSS_EXPANDED_ENABLED", false);
        properties.put("DEC_S25_ENABLED", false);
        properties.put("DEC_TELEPEN_ENABLED", false);
        properties.put("DEC_TELEPEN_OLD_STYLE", false);
        properties.put("DEC_TLC39_ENABLED", false);
        properties.put("DEC_TRIOPTIC_ENABLED", false);
        properties.put("upu", false);
        properties.put("usps", false);
        properties.put("DEC_WINDOW_MODE", false);

        barcodeReader.setProperties(properties);
    }


    /**
     * Maps an AIM identifier and a Honeywell code id to a symbology.
     */
    private ScannerSymbology getSymbologyFromAim(String aimId, String codeId) {
        //Get the symbology part of the symbology.
        char aimSymbology = aimId.charAt(1);
        // aimId must have at least two characters, and its second character selects the family.
        // Example: aimId "]E0" with codeId "d" gives EAN_13.
        switch (aimSymbology) {
            case 'A':
                return ScannerSymbology.Code39;
            case 'B':
                return ScannerSymbology.Telepen;
            case 'C':
                //Code 128
                //use modifier
                switch (codeId) {
                    // Within the Code 128 family, codeId "I" gives UCC_EAN128, "j" gives Code128,
                    // and anything else gives UNKNOWN.
                    case "I":
                        return ScannerSymbology.UCC_EAN128;
                    case "j":
                        return ScannerSymbology.Code128;
                    default:
                        break;
                }
                return ScannerSymbology.UNKNOWN;
            case 'E':
                //UPC
                switch (codeId) {
                    case "E":
                        return ScannerSymbology.UPC_E0;
                    case "c":
                        return ScannerSymbology.UPC_A;
                    case "d":
                        return ScannerSymbology.EAN_13;
                    case "D":
                        return ScannerSymbology.EAN_8;
                }
                // Unmatched modifiers fall through to the GS1 DataBar ones
            case 'e':
                //Use modifier to specify
                switch (codeId) {
                    // An 'E' id whose codeId is not a UPC or EAN one also reaches this switch; for
                    // example codeId "y" gives RSS14, and other codes give UNKNOWN.
                    case "{":
                        return ScannerSymbology.RSSLimited;
                    case "y":
                        return ScannerSymbology.RSS14;
                    case "}":
                        return ScannerSymbology.RSSExpanded;
                }
                return ScannerSymbology.UNKNOWN;
            case 'F':
                return ScannerSymbology.Codabar;
            case 'G':
                return ScannerSymbology.Code93;
            case 'H':
                return ScannerSymbology.Code11;
            case 'I':
                return ScannerSymbology.Interleaved2Of5;
            case 'J':
                return ScannerSymbology.Dotcode;
            case 'L':
                //R is a micropdf, r is a pdf417 ONLY
                switch (codeId) {
                    case "R":
                        return ScannerSymbology.Micro_PDF;
                    case "r":
                        return ScannerSymbology.PDF417;
                }
                return ScannerSymbology.UNKNOWN;

            case 'M':
                return ScannerSymbology.MSI;
            case 'O':
                return ScannerSymbology.Codablock;
            case 'P':
                return ScannerSymbology.Plessey;
            case 'Q':
                return ScannerSymbology.QRCode;
            case 'R':
            case 'S':
                // 'R' and 'S' both map to Standard2Of5.
                return ScannerSymbology.Standard2Of5;
            case 'U':
                return ScannerSymbology.Maxicode;
            case 'X':
                //Use modifier to specify
                switch (codeId) {
                    case "E":
                        return ScannerSymbology.UPC_E1;
                    case "P":
                        return ScannerSymbology.Postnet;
                    case "=":
                        return ScannerSymbology.Trioptic39;
                    case "m":
                        return ScannerSymbology.Matrix2Of5;
                }
                // An 'X' id whose codeId matches none of the four listed ones gives Aztec, the
                // same as 'z'.
                return ScannerSymbology.Aztec;
            case 'd':
                return ScannerSymbology.Datamatrix;
            case 'z':
                return ScannerSymbology.Aztec;
            default:
                return ScannerSymbology.UNKNOWN;
        }
    }
}
