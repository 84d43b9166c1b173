/*
 * Backs one tab's guest list with a flat list of rows, each either a section header or a guest.
 * setFriendGuests clears the list and adds the friend section, and addNotFriendGuests then appends
 * the second section, so they must be called in that order. getView picks a header or guest layout
 * per row. requestGuestInfo asks the image service for the avatars, and the service callback posts
 * a redraw to the UI thread.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.EventGuest;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

// 嘉宾列表的数据适配器
final class GuestListAdapter extends BaseAdapter {
    final GuestListPageActivity activity;
    /**
     * Rows in display order, headers and guests mixed; getView tells them apart by isHeader.
     */
    private ArrayList items = new ArrayList();
    /**
     * Scratch list of avatar ids, rebuilt on each requestGuestInfo call.
     */
    private ArrayList guestIds = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Posted to the UI thread by the image callback so rows redraw after the service answers.
     */
    Runnable notifyRunnable = new AdapterNotifyRunnable2(this);
    private IImageServiceCallback serviceCallback = new GuestServiceCallback(this);

    public GuestListAdapter(GuestListPageActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    // 请求下载显示所有的嘉宾头像
    public final void requestGuestInfo() {
        // Cleared first so that ids from an earlier call are not sent again.
        guestIds.clear();

        if (activity.imageService != null) {
            for (GuestListItem i : (ArrayList<GuestListItem>) items) {
                if (!i.isHeader) {
                    String guestId = i.guest.getPeoplePic();
                    // Guests without a picture id are skipped, so the array can be shorter than
                    // the number of guest rows.
                    if (guestId != null) {
                        guestIds.add(guestId);
                    }
                }
            }
            try {
                activity.imageService.payload.uploadPhotoWithTags(
                        "GuestAdapter",
                        activity.imageService.url,
                        (String[]) guestIds.toArray(new String[guestIds.size()]),
                        3,
                        serviceCallback
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the list over; a null or empty array leaves the tab with no rows at all, not even the
     * header.
     */
    public final void setFriendGuests(EventGuest[] guests) {
        items.clear();

        if (guests != null && guests.length > 0) {
            String logString = "setFriendGuests, " + guests.length;
            items.add(new GuestListItem(activity, activity.getString(R.string.guest_page_first_tab)));
            for (EventGuest g : guests) {
                items.add(new GuestListItem(activity, g));
            }
        }
    }

    /**
     * Appends without clearing, so a second call adds the header and guests again. A null or empty
     * array adds nothing.
     */
    public final void addNotFriendGuests(EventGuest[] guests) {
        if (guests != null && guests.length > 0) {
            String logString = "addNotFriendGuests, " + guests.length;
            items.add(new GuestListItem(activity, activity.getString(R.string.guest_page_second_tab)));
            for (EventGuest g : guests) {
                items.add(new GuestListItem(activity, g));
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions and change whenever the list is rebuilt.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GuestListItem item = (GuestListItem) items.get(position);

        if (item.isHeader) {  // 如果是标题类型的列表项
            // 获取标题的文字
            String title = item.title;

            HeaderViewHolder h;
            // A recycled view is reused only if its tag holds a header holder, so a guest row's
            // view is never rebound as a header, and the guest branch below works the same way.
            if (convertView != null && convertView.getTag() instanceof HeaderViewHolder) {
                h = (HeaderViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.guest_list_header, null);
                h = new HeaderViewHolder(activity);
                h.titleView = (TextView) convertView.findViewById(R.id.guest_header);
                convertView.setTag(h);
            }
            h.titleView.setText(title);
        } else {  // 如果是内容类型的列表项
            // 获取存储的嘉宾信息
            EventGuest g = item.guest;

            GuestViewHolder h;
            if (convertView != null && convertView.getTag() instanceof GuestViewHolder) {
                h = (GuestViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.guest_list_item, null);
                h = new GuestViewHolder(activity);

                h.avatar = (ImageView) convertView.findViewById(R.id.guest_image);
                // Listeners are attached once per inflated view: the avatar opens the info popup
                // and the whole row opens the profile.
                h.avatar.setOnClickListener(activity.guestInfoClickListener);
                h.nameView = (TextView) convertView.findViewById(R.id.guest_name);
                convertView.setOnClickListener(activity.profileClickListener);
                convertView.setTag(h);
            }

            // Updated on every bind because the profile listener reads the guest from the row's
            // holder.
            h.guest = g;

            // 显示嘉宾的头像和名字
            DisplayUtils.loadImageDefault(activity.imageService, g.getPeoplePic(), h.avatar);
            // Reset on each bind so that a recycled avatar points at the guest now shown.
            h.avatar.setTag(g);
            h.nameView.setText(g.getPeopleName());
        }
        return convertView;
    }
}
