/*
 * Picks one concrete scanner at construction from the application's platform name and forwards
 * every overridden call to it. resume, release and cancelScan run the base class version first;
 * the other methods only forward, except that doScan may use the inherited fallback scanner
 * instead.
 */
package com.evdazo.scanner;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.common.util.AbstractScanner;
import com.evdazo.android.common.util.NamedVariableProvider;
import com.evdazo.android.common.util.scanner.ScannerProfile;
import com.evdazo.android.common.util.scanner.ScannerResultReceiver;

/**
 * Uses the Dolphin 70e scanner implementation on that platform and the generic one elsewhere.
 */
public class ScannerImpl extends AbstractScanner
{
	/**
	 * Set once in the constructor, so all forwarded calls reach the same scanner.
	 */
	private AbstractScanner scannerImpl;

	public ScannerImpl()
	{
		Log.e("MCL_PLATFORM", NamedVariableProvider.buildMCL_PLATFORM(MclAndroidApplication.getAppContext()));
		// Only an exact match picks the Dolphin 70e scanner; any other platform name gets the
		// generic one.
		if (NamedVariableProvider.buildMCL_PLATFORM(MclAndroidApplication.getAppContext())
							.equals("HON_DOLPHINBLACK70E_AD4"))
		{
			scannerImpl = new ScannerImplD70e();
		}
		else
		{
			scannerImpl = new ScannerImplOthers();
		}
	}

	@Override
	public void resume(final Context context)
	{
		super.resume(context);
		scannerImpl.resume(context);
	}

	@Override
	public void create(final Context context)
	{
		scannerImpl.create(context);
	}

	@Override
	public void release()
	{
		super.release();
		scannerImpl.release();
	}

	@Override
	public void syncRelease()
	{
		scannerImpl.syncRelease();
	}

	@Override
	public void cancelScan(boolean cancel)
	{
		super.cancelScan(cancel);
		scannerImpl.cancelScan(cancel);
	}

	@Override
	public void doScan(ScannerResultReceiver receiver, ScannerProfile profile)
	{
		// When this returns true the chosen scanner never sees the scan, even though
		// prepareForScan still went to it.
		if (useZXingFallback(profile))
		{
			fallbackScanner.doScan(receiver, profile);
		}
		else
		{
			scannerImpl.doScan(receiver, profile);
		}
	}

	@Override
	public boolean isScanTriggered(int keyCode, KeyEvent event)
	{
		return scannerImpl.isScanTriggered(keyCode, event);
	}

	@Override
	public void prepareForScan(ScannerResultReceiver receiver, ScannerProfile profile)
	{
		scannerImpl.prepareForScan(receiver, profile);
	}

}
