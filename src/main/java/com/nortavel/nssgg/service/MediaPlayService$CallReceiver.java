package com.nortavel.nssgg.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Registered by MediaPlayService for PHONE_STATE broadcasts. It passes call-state tracking to a
 * CallStateListener.
 */
public class MediaPlayService$CallReceiver extends BroadcastReceiver {

	final MediaPlayService service;

	public MediaPlayService$CallReceiver(MediaPlayService playService) {
		super();
		service = playService;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Each broadcast stores the context and subscribes a new CallStateListener to call-state
		// changes (mask 32).
		this.context = context;
		((TelephonyManager) context.getSystemService("phone"))
		.listen(new CallStateListener(this), 32);
	}

	private Context context;
}
