/*
 * Optional settings of one symbology, kept in nullable wrappers so null leaves that setting to the
 * device. Getters and setters pass values through; the is-methods at the end turn the tri-state
 * values into booleans where null counts as off.
 */
package com.evdazo.android.common.util.scanner;

import com.evdazo.android.common.util.scanner.config.CheckDigit;
import com.evdazo.android.common.util.scanner.config.MsiCheckDigitMode;
import com.evdazo.android.common.util.scanner.config.StartStopCharOption;
import com.evdazo.android.common.util.scanner.config.UPCPreamble;
import com.evdazo.android.common.util.scanner.config.UpcEanSupplemental;

/**
 * The settings of one symbology in a scanner profile. A setting left null is not set by the profile.
 */
public class ScannerSymbologyConfig {
    /**
     * Length bounds, each null until set and set independently of the other.
     */
    private Integer minLength;
    private Integer maxLength;
    /**
     * CheckDigit.isEnabled and isTransmitted both treat null like NOT_CHECKED.
     */
    private CheckDigit checkDigit;
    private Boolean checkDigitReport;
    /**
     * StartStopCharOption.isTransmitted treats null like NOT_TRANSMITTED.
     */
    private StartStopCharOption startStopCharOption;
    private Boolean code39_fullAsciiConversion;
    /**
     * Read through isSup2Enabled and isSup5Enabled below.
     */
    private UpcEanSupplemental upcEan_supplemental;
    private Boolean upcEan_coupon;
    private UPCPreamble upc_Preamble;
    private Boolean upc_transmitNumberSystem;
    /**
     * Both conversion flags are returned raw by their getters; only convertToUpcA also has a
     * null-as-false is-method.
     */
    private Boolean convertToUpcA;
    private Boolean convertToEAN13;
    private MsiCheckDigitMode msi_checkDigitNumber;

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public CheckDigit getCheckDigit() {
        return checkDigit;
    }

    public void setCheckDigit(CheckDigit checkDigit) {
        this.checkDigit = checkDigit;
    }

    public Boolean getCheckDigitReport() {
        return checkDigitReport;
    }

    public void setCheckDigitReport(Boolean checkDigitReport) {
        this.checkDigitReport = checkDigitReport;
    }

    public StartStopCharOption getStartStopCharOption() {
        return startStopCharOption;
    }

    public void setStartStopCharOption(StartStopCharOption startStopCharOption) {
        this.startStopCharOption = startStopCharOption;
    }

    public Boolean getCode39_fullAsciiConversion() {
        return code39_fullAsciiConversion;
    }

    public void setCode39_fullAsciiConversion(Boolean code39_fullAsciiConversion) {
        this.code39_fullAsciiConversion = code39_fullAsciiConversion;
    }

    public UpcEanSupplemental getUpcEan_supplemental() {
        return upcEan_supplemental;
    }

    public void setUpcEan_supplemental(UpcEanSupplemental upcEan_supplemental) {
        this.upcEan_supplemental = upcEan_supplemental;
    }

    public Boolean getUpcEan_coupon() {
        return upcEan_coupon;
    }

    public void setUpcEan_coupon(Boolean upcEan_coupon) {
        this.upcEan_coupon = upcEan_coupon;
    }

    public UPCPreamble getUpc_Preamble() {
        return upc_Preamble;
    }

    public void setUpc_Preamble(UPCPreamble upc_Preamble) {
        this.upc_Preamble = upc_Preamble;
    }

    public Boolean getUpc_transmitNumberSystem() {
        return upc_transmitNumberSystem;
    }

    public void setUpc_transmitNumberSystem(Boolean upc_transmitNumberSystem) {
        this.upc_transmitNumberSystem = upc_transmitNumberSystem;
    }

    public Boolean getConvertToUpcA() {
        return convertToUpcA;
    }

    public void setConvertToUpcA(Boolean convertToUpcA) {
        this.convertToUpcA = convertToUpcA;
    }

    public Boolean getConvertToEAN13() {
        return convertToEAN13;
    }

    public void setConvertToEAN13(Boolean convertToEAN13) {
        this.convertToEAN13 = convertToEAN13;
    }

    public MsiCheckDigitMode getMsi_checkDigitNumber() {
        return msi_checkDigitNumber;
    }

    public void setMsi_checkDigitNumber(MsiCheckDigitMode msi_checkDigitNumber) {
        this.msi_checkDigitNumber = msi_checkDigitNumber;
    }

    /**
     * True only for an explicit TRUE: a config that never called setCheckDigitReport, or set it to
     * FALSE, gives false.
     */
    public boolean isCheckDigitReport() {
        return Boolean.TRUE.equals(checkDigitReport);
    }

    /**
     * Same null-as-false rule as isCheckDigitReport.
     */
    public boolean isConvertToUpcA() {
        return Boolean.TRUE.equals(convertToUpcA);
    }

    /**
     * AUTODISCRIMINATE or SUPPLEMENTAL_2_REQUIRED give true; null, NO_SUPPLEMENTAL and
     * SUPPLEMENTAL_5_REQUIRED give false.
     */
    public boolean isSup2Enabled() {
        return UpcEanSupplemental.enableAddenda2Digit(upcEan_supplemental);
    }

    /**
     * Mirror of isSup2Enabled for 5-digit addenda; with AUTODISCRIMINATE both return true.
     */
    public boolean isSup5Enabled() {
        return UpcEanSupplemental.enableAddenda5Digit(upcEan_supplemental);
    }
}
