package com.evdazo.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;
import com.evdazo.android.common.util.scanner.ScannerSymbology;

/**
 * Processes scan data produced by the DecodeManager and dispatches the result to a callback.
 */
public class ScanResultHandler extends Handler
{
	/**
	 * Run once, on the thread that handles this handler's messages, when the "scanner ready"
	 * message arrives.
	 */
	private Runnable onReadyCallback;

	public ScanResultHandler(final Runnable onReadyCallback)
	{
		super();
		this.onReadyCallback = onReadyCallback;
	}

	private ScannerResultReceiver mResultReceiver;
	private DecodeManager mDecodeManager = null;
	/**
	 * Set by the first decode-finished or ready message; after that, every message is dropped
	 * until setDecodeManager clears it again.
	 */
	private boolean consumed = false;

	/**
	 * Set the DecodeManager producing messages for this handler
	 *
	 * @param decodeManager the DecodeManager that will handle this handler's scanner(s)
	 */
	void setDecodeManager(final DecodeManager decodeManager)
	{
		mDecodeManager = decodeManager;
		// Re-arms the handler so the next result or ready message from the new manager is handled.
		consumed = false;
	}

	/**
	 * Set the receiver that will get the scan result
	 *
	 * @param resultReceiver receiver of the result
	 */
	public void setResultReceiver(ScannerResultReceiver resultReceiver)
	{
		mResultReceiver = resultReceiver;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Only one of the decode-finished and ready messages is acted on per setDecodeManager
		// call.
		if (consumed)
		{
			return;
		}

		switch (msg.what)
		{
			case 4096: // decode finished
				consumed = true;
				final DecodeResult decodeResult = (DecodeResult) msg.obj;

				int aimId = decodeResult.aimId;
				int aimModifier = decodeResult.aimModifier;
				int codeId = decodeResult.codeId;

				final ScannerSymbology lastScannerSymbology = ScanResultHandler.getMclSymbologyFromAimCode(
						(char) aimId,
						(char) aimModifier,
						(char) codeId);

				// Deliver the result on the main thread.
				Handler callbackHandler = new Handler(Looper.getMainLooper());
				// The receiver field is read when the runnable runs, not now, so whichever
				// receiver is set at that moment gets the result.
				callbackHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The third argument is the AIM id followed by the modifier, e.g. 'E' and
						// '0' give "E0".
						mResultReceiver.scanComplete(
								decodeResult.barcodeData,
								lastScannerSymbology,
								String.valueOf((char) decodeResult.aimId) +
										String.valueOf((char) decodeResult.aimModifier));
					}
				});

				break;

			// Ignored, and unlike the other known messages it does not set consumed.
			case 4097:
				break;

			case 4098: // scanner ready
				consumed = true;
				onReadyCallback.run();
				break;

			default:
				super.handleMessage(msg);
				break;
		}
	}

	/**
	 * Returns null when neither the code ID nor the AIM id is recognised.
	 */
	public static ScannerSymbology getMclSymbologyFromAimCode(final char aimId, final char aimModifier,
															  final char codeId)
	{
		// Map by code ID first, then fall back to the AIM identifier and modifier.
		switch(codeId)
		{
			case '=' : // Trioptic code 39
				return ScannerSymbology.Trioptic39;
			case 'I' : // UCC/EAN 128
				return ScannerSymbology.UCC_EAN128;
			case 'P' : // PostNet Code
				return ScannerSymbology.Postnet;
			case 'R' : // MicroPDF
				return ScannerSymbology.Micro_PDF;
			case 'j' :// code 128
				return ScannerSymbology.Code128;
			case 'm' : // Matrix 2 of 5
				return ScannerSymbology.Matrix2Of5;
			case 'w' : // Datamatrix
				return ScannerSymbology.Datamatrix;
			case '}' : // RSS Expanded
				return ScannerSymbology.RSSExpanded;
			case 'D' : // EAN/UPC
				return ScannerSymbology.EAN_8;
			case 'E' : // EAN/UPC
				return ScannerSymbology.UPC_E0;
			case 'c' : // EAN/UPC
				return ScannerSymbology.UPC_A;
			case 'd' : // EAN/UPC
				return ScannerSymbology.EAN_13;
			case 'r' : // Pdf 417
				return ScannerSymbology.PDF417;
			case 's' : // QRCode
				return ScannerSymbology.QRCode;
			case 't' : // tc39
				return ScannerSymbology.Telepen;
			case 'y' : // RSS
				return ScannerSymbology.RSS14;
			case 'z' : // Aztec
				return ScannerSymbology.Aztec;
			case '{' : // RSS Limited
				return ScannerSymbology.RSSLimited;
		}
		// Get the AIM code
		switch(aimId)
		{
			// Only modifier 'r' maps to PDF417; every other modifier maps to MicroPDF.
			case 'L' : // PDF 417 / MicroPDF
				if (aimModifier != 'r')
				{
					return ScannerSymbology.Micro_PDF;
				}
				return ScannerSymbology.PDF417;
			case 'M' : // MSI
				return ScannerSymbology.MSI;
			case 'O' : // codablock
				return ScannerSymbology.Codablock;
			case 'P' : // plessey
				return ScannerSymbology.Plessey;
			case 'T' : // TC 39
				return ScannerSymbology.Code49;
			case 'U' : // Maxicode
				return ScannerSymbology.Maxicode;
			// An 'X' with any other modifier falls out of the switch and yields null.
			case 'X' : // PostNet, Matrix 2 of 5, Trioptic, UPC-E1
				if (aimModifier == '=')
				{
					return ScannerSymbology.Trioptic39;
				}
				if (aimModifier == 'E')
				{
					return ScannerSymbology.UPC_E1;
				}
				if (aimModifier == 'P')
				{
					return ScannerSymbology.Postnet;
				}
				if (aimModifier == 'm')
				{
					return ScannerSymbology.Matrix2Of5;
				}
				break;
			case 'e' : // RSS
				if (aimModifier == 'y')
				{
					return ScannerSymbology.RSS14;
				}
				if (aimModifier == '{')
				{
					return ScannerSymbology.RSSLimited;
				}
				if (aimModifier == '}')
				{
					return ScannerSymbology.RSSExpanded;
				}
				// Other modifiers fall back to the generic RSS value.
				return ScannerSymbology.RSS;
			case 'z' : // Aztec
				return ScannerSymbology.Aztec;
			case 'A' : // code 39
				return ScannerSymbology.Code39;
			case 'B' : // Telepen
				return ScannerSymbology.Telepen;
			case 'C' : // code 128
				// Only modifier 'j' maps to plain Code 128.
				if (aimModifier != 'j')
				{
					return ScannerSymbology.UCC_EAN128;
				}
				return ScannerSymbology.Code128;
			case 'E' : // EAN/UPC
				switch (aimModifier)
				{
					case '0' :
						return ScannerSymbology.UPC_E0;
					case '4' :
						return ScannerSymbology.EAN_8;
					case 'D' :
						return ScannerSymbology.EAN_8;
					case 'E' :
						return ScannerSymbology.UPC_E0;
					case 'c' :
						return ScannerSymbology.UPC_A;
					case 'd' :
						return ScannerSymbology.EAN_13;
					// Unknown EAN/UPC modifiers default to UPC-A.
					default :
						return ScannerSymbology.UPC_A;
				}
			case 'F' :// codabar
				return ScannerSymbology.Codabar;
			case 'G' : // code 93
				return ScannerSymbology.Code93;
			case 'H' : // Code 11
				return ScannerSymbology.Code11;
			case 'I' : // I 2 of 5
				return ScannerSymbology.Interleaved2Of5;
		}
		return null;
	}
}
