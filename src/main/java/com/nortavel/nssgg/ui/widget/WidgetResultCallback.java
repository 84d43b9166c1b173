/*
 * Receives the image service's completion call for one pending widget update and applies that
 * update only if the widget is still waiting for the same item.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.Context;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class WidgetResultCallback extends IImageServiceCallbackStub{
	final WidgetUpdateService service;
	
	private Context context;
	private PendingUpdate pendingUpdate;
	
	public WidgetResultCallback(WidgetUpdateService srv, Context ctx, PendingUpdate pu) {
		service = srv;
		context = ctx;
		pendingUpdate = pu;
	}
	
	@Override
	public final void onResult(int resultCode, String url) {
		// The lock on the service keeps the imageUrls check and the redraw together; imageUrls
		// maps a widget id to the post or notification id it currently awaits, so a result for an
		// item the widget has moved past is dropped.
		synchronized(service){
			if(pendingUpdate.post != null){
				if(pendingUpdate.post.getServerId().equals(service.imageUrls.get(pendingUpdate.appWidgetId))){
					service.updateWidgetWithPendingObject(context, pendingUpdate);
				}
			}else{
				//notification
				if(pendingUpdate.notification != null 
						&& pendingUpdate.notification.getNotificationId().equals(service.imageUrls.get(pendingUpdate.appWidgetId))){
					service.updateWidgetWithPendingObject(context, pendingUpdate);
				}
			}
		}
	}
	
}
