/*
 * Starts a fixed external gallery component to view the current photo. It always passes the
 * photo's service type; for types 16 and 1 it also passes the account, album and photo ids under
 * type-specific keys.
 */
package com.nortavel.nssgg.actions;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class OpenGalleryListener implements View.OnClickListener
{
	final QuickActionHandler owner;

	OpenGalleryListener(QuickActionHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		int i = this.owner.photo.getServerType();
		Intent intent = new Intent();
		ComponentName component = new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery");
		intent.setComponent(component);
		intent.putExtra("type", i);
		intent.putExtra("isPhoto", true);
		// Other types send only type and isPhoto. For example, type 1 adds fbAccount, FBAlbumID
		// and FBPhotoID.
		if (i == 16)
		{
			intent.putExtra("flickrAccount", this.owner.photo.getPeopleServerId());
			intent.putExtra("FrAlbumID", this.owner.photo.getAlbumServerId());
			intent.putExtra("FrPhotoID", this.owner.photo.getServerId());
		} else if (i == 1)
		{
			intent.putExtra("fbAccount", this.owner.photo.getPeopleServerId());
			intent.putExtra("FBAlbumID", this.owner.photo.getAlbumServerId());
			intent.putExtra("FBPhotoID", this.owner.photo.getServerId());
		}
		intent.setAction("android.intent.action.VIEW");
		// If that explicit component is not installed, startActivity throws
		// ActivityNotFoundException.
		this.owner.context.startActivity(intent);
		this.owner.menu.dismiss();
	}
}
