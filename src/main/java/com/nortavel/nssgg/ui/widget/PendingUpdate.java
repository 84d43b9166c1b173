/*
 * Holds one widget refresh waiting on an image result: widget id, group id, either a post or a
 * notification, and the owning service.
 */
package com.nortavel.nssgg.ui.widget;

import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.Post;

final class PendingUpdate{
	final WidgetUpdateService service;
	
	public int appWidgetId;
	public int groupId;
	public Post post;
	public Notification notification;
	
	public PendingUpdate(WidgetUpdateService srv, int widgetId, int gId, Post p, Notification n) {
		service = srv;
		
		appWidgetId = widgetId;
		groupId = gId;
		post = p;
		notification = n;
	}
}
