/*
 * Pauses playback through the receiver's service when a call starts ringing or is answered, and
 * resumes it when the phone returns to idle.
 */
package com.nortavel.nssgg.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
	final MediaPlayService.CallReceiver receiver;
		
	CallStateListener(MediaPlayService.CallReceiver r){
		receiver = r;
	}
	
	@Override
	final public void onCallStateChanged(int state, String incomingNumber) {							
        switch (state){
            // Ringing and off-hook fall through to the same pause, and any other state is ignored.
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	receiver.service.pause();
            	break;
            case TelephonyManager.CALL_STATE_IDLE:	
            	receiver.service.play();
                break;
        }
    }
};
