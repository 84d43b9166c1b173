/*
 * Lists pending friend requests on the friend-management screen. The array starts from the
 * activity's peopleStore and can be replaced through setRequests, and null is turned into an empty
 * array in both places, so getCount and getView never see null. refreshRequestStatus asks the
 * image service for every request's icon, and RequestRefreshCallback posts showPanelRunnable when
 * the service answers. The accept and decline buttons on each row share one listener and carry the
 * row holder as their tag, so that listener can reach the request.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

final class FriendRequestAdapter extends BaseAdapter
{
	/**
	 * Never null, because the initializer, the constructor and setRequests all fall back to an
	 * empty array.
	 */
	private FriendRequest[] requests = new FriendRequest[0];

	private IImageServiceCallback callback = new RequestRefreshCallback(this);
	
	final FriendManagementActivity activity;

	public FriendRequestAdapter(FriendManagementActivity activity)
	{
		this.activity = activity;
		requests = this.activity.peopleStore.getFriendRequests();
		if (requests == null)
			requests = new FriendRequest[0];
	}

	/**
	 * Does nothing until imageInfo has been set, and also does nothing when there are no requests.
	 */
	public final void refreshRequestStatus()
	{
		if (this.activity.imageInfo == null || requests.length <= 0)
			return;
		// Holds one name per request, in list order. A request whose getIcon returns null adds a
		// null entry.
		String[] names = new String[requests.length];
		int i = 0;
		for (int length = requests.length; i < length; i++)
			names[i] = requests[i].getIcon();
		try
		{
			// A RemoteException is only printed. There is no retry, and the callback is not
			// called.
			this.activity.imageInfo.payload.uploadPhotoWithTags("RequestAdapter", this.activity.imageInfo.url, names, 3, this.callback);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must do that before the new array
	 * appears.
	 */
	public final void setRequests(FriendRequest[] requests)
	{
		if (requests == null)
			this.requests = new FriendRequest[0];
		else
			this.requests = requests;
	}

	@Override
	public final int getCount()
	{
		return this.requests.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return this.requests[position];
	}

	@Override
	public final long getItemId(int position)
	{
		return this.requests[position].getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		FriendRequest request = this.requests[position];
		FriendRequestHolder holder;
		// The holder is built once for each inflated row and stored as the row's tag. Both buttons
		// get the same holder as their tag, so requestButtonListener can find which request was
		// tapped.
		if (convertView == null)
		{
			convertView = this.activity.inflater.inflate(R.layout.friend_request_item, null);
			holder = new FriendRequestHolder(this.activity);
			holder.nameView = ((TextView) convertView.findViewById(R.id.request_name));
			holder.genderView = ((ImageView) convertView.findViewById(R.id.request_gender));
			holder.photoView = ((ImageView) convertView.findViewById(R.id.request_avatar));
			holder.acceptButton = ((Button) convertView.findViewById(R.id.confirm));
			holder.declineButton = ((Button) convertView.findViewById(R.id.reject));

			holder.photoView.setOnClickListener(this.activity.photoClickListener);
			holder.acceptButton.setOnClickListener(this.activity.requestButtonListener);
			holder.acceptButton.setTag(holder);
			holder.declineButton.setOnClickListener(this.activity.requestButtonListener);
			holder.declineButton.setTag(holder);

			convertView.setTag(holder);
		}
		else
		{
			holder = (FriendRequestHolder) convertView.getTag();
		}
                //Reusing this view... clean up
            	if (holder.photo != null)
            	{
			// The bitmap is set to null after recycling so the next bind does not recycle it
			// twice. A fresh holder has no bitmap, so this step is skipped for it.
			holder.photo.recycle();
			holder.photo = null;
		}
		holder.request = request;
		// The photo view carries the request itself as its tag, for photoClickListener to read.
		holder.photoView.setTag(request);
		holder.photo = DisplayUtils.loadImageWithFallback(this.activity.imageInfo, request.getIcon(), R.drawable.friend_avatar, holder.photoView);
		holder.genderView.setImageResource(DisplayUtils.getTypeIconRes(request.getServerType()));
		holder.nameView.setText(request.getName());

		return convertView;
	}
}
