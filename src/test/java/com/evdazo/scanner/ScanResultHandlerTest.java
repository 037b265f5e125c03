/*
 * Pins how ScanResultHandler.getMclSymbologyFromAimCode turns two AIM characters and a code id
 * into a ScannerSymbology.
 */
package com.evdazo.scanner;

import org.junit.Test;

import static com.evdazo.android.common.util.scanner.ScannerSymbology.Code128;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.EAN_13;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.Micro_PDF;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.PDF417;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.RSS;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.UCC_EAN128;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.UPC_A;
import static com.evdazo.android.common.util.scanner.ScannerSymbology.UPC_E1;
import static com.evdazo.scanner.ScanResultHandler.getMclSymbologyFromAimCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScanResultHandlerTest {

    @Test
    public void codeIdComesFirstThenTheAimIdAndItsModifier() {
        // The code id 'd' alone decides EAN_13 here, although the AIM pair is A0.
        assertEquals(EAN_13, getMclSymbologyFromAimCode('A', '0', 'd'));
        // With '?' as code id the AIM letter and modifier decide, and the modifier splits letters:
        // C with j gives Code128 but C with 1 gives UCC_EAN128, and L with r gives PDF417 but L
        // with 2 gives Micro_PDF.
        assertEquals(Code128, getMclSymbologyFromAimCode('C', 'j', '?'));
        assertEquals(UCC_EAN128, getMclSymbologyFromAimCode('C', '1', '?'));
        assertEquals(PDF417, getMclSymbologyFromAimCode('L', 'r', '?'));
        assertEquals(Micro_PDF, getMclSymbologyFromAimCode('L', '2', '?'));
        assertEquals(UPC_E1, getMclSymbologyFromAimCode('X', 'E', '?'));
        assertEquals(RSS, getMclSymbologyFromAimCode('e', '0', '?'));
        assertEquals(UPC_A, getMclSymbologyFromAimCode('E', '9', '?'));
    }

    @Test
    public void unknownIdsGiveNull() {
        // A known letter with an unlisted modifier, such as X with 0, gives null, not a default
        // symbology.
        assertNull(getMclSymbologyFromAimCode('X', '0', '?'));
        assertNull(getMclSymbologyFromAimCode('Q', '1', '?'));
    }
}
