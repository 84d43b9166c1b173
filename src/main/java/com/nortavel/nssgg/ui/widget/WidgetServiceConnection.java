/*
 * Handles the binding to the image service. On connect it wraps the binder in an ImageInfo stored
 * on WidgetUpdateService. When any widget is stored, it then sends that service a command to
 * redraw all of them.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class WidgetServiceConnection implements ServiceConnection{
	final WidgetUpdateService service;
	
	WidgetServiceConnection(WidgetUpdateService srv) {
		service = srv;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder iservice) {
		service.imageService = new ImageInfo();
		service.imageService.payload = IImageServiceStub.asInterface(iservice);
		service.imageService.url = service.getClass().getName();
		Context context = service;
		
		int[] appWidgetIds = WidgetDatabase.getAllWidgetIds(context);
		// getAllWidgetIds returns null for an empty table, so no redraw command is sent when no
		// widget is stored.
		if(appWidgetIds != null){
			Intent cmd = new Intent();
			cmd.setClass(context, WidgetUpdateService.class);
			cmd.setAction("com.nortavel.nssgg.ui.widget.servicecmd.ACTION_UPDATE_CURRENT_POST_AGAIN");
			cmd.putExtra("appWidgetIds", appWidgetIds);
			context.startService(cmd);
		}
	}

	/**
	 * The stored imageService is left in place after a disconnect.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
	
}
