/*
 * Receives list results from the web service and routes them to the listeners of the matching
 * PendingRequest in owner.pendingCallbacks: onListReceived feeds the final listener in slot 1,
 * onListUpdated the periodic one in slot 0. A ListResultCallback gets the items through
 * onListResult; any other listener gets only total and error code through onResult.
 */
package com.nortavel.social;

import com.nortavel.nssgg.webservice.ISNSWebServiceCallbackStub;

import java.util.List;

final class WebServiceCallback extends ISNSWebServiceCallbackStub {

	final SNSManager owner;

	WebServiceCallback(SNSManager owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onListReceived(int total, int errorCode, int requestId, String albumId, List items) {
		// The requestId must already have an entry; the entry is not removed here, so updates and
		// the final result all find it, and listeners receive the stored requestCode.
		PendingRequest callback = (PendingRequest) owner.pendingCallbacks.get(requestId);
		String message = "Complete callback, RequestCode:" + callback.requestCode + ", errorCode = " + errorCode
				+ ", total = " + total;
		if (callback.listeners[1] == null) {
			// no action for this ending.
		} else if (callback.listeners[1] instanceof PeriodicCallback) {
			// periodic callbacks are not notified here.
		} else if (callback.listeners[1] instanceof ListResultCallback) {
			// act as list result...
			((ListResultCallback) callback.listeners[1]).onListResult(callback.requestCode, total,
					errorCode, items);
		} else {
			// otherwise act as regular callback with operation result.
			callback.listeners[1].onResult(callback.requestCode, total, errorCode);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onListUpdated(int total, int errorCode, int requestId, String albumId, List items) {
		PendingRequest callback = (PendingRequest) owner.pendingCallbacks.get(requestId);
		String message = "Period callback, RequestCode:" + callback.requestCode + ", errorCode = " + errorCode + ", total = "
				+ total + ", total = " + total;
		if (callback.listeners[0] == null) {
			// no action for this ending.
		} else if (callback.listeners[1] instanceof PeriodicCallback) {
			// periodic callbacks are not notified here.
		} else if (callback.listeners[0] instanceof ListResultCallback) {
			((ListResultCallback) callback.listeners[0]).onListResult(callback.requestCode, total,
					errorCode, items);
		} else {
			// Plain listeners get no items, only the total and the error code.
			callback.listeners[0].onResult(callback.requestCode, total, errorCode);
		}
	}

}
