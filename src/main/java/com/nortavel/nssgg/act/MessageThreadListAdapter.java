/*
 * Supplies list rows for message threads, keeping service types 1 and 2 only while the matching
 * account exists and has sync enabled. filterThreads builds filteredThreads from the account
 * manager and resets visibleThreads to it. setThreads swaps in another array for display only.
 * refreshThreads asks the image service for the filtered threads' author pictures. When the
 * service replies, MessageThreadUpdateCallback runs NotifyDataChangedTask on the UI thread, and
 * that task notifies the activity's threadAdapter.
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
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.service.IImageServiceCallback;

import java.util.ArrayList;

public final class MessageThreadListAdapter extends BaseAdapter {
    /*package*/ final MessageThreadPageActivity activity;
    
    /**
     * Result of the last filterThreads call. It is non-null after construction and is an empty
     * array when no thread passes the filter.
     */
    private MessageThread[] filteredThreads;
    /**
     * The array that is actually shown: getCount, getItem and getView all index into it, and after
     * setThreads it can differ from filteredThreads.
     */
    private MessageThread[] visibleThreads;
    
    /**
     * Picture URLs gathered by refreshThreads; the list is cleared at the start of each call.
     */
    private ArrayList pendingIds = new ArrayList();
    /*package*/ Runnable refreshTask = new NotifyDataChangedTask(this);
    /**
     * The image service reports back through this callback, which schedules refreshTask on the
     * activity's UI thread.
     */
    private IImageServiceCallback serviceCallback = 
        new MessageThreadUpdateCallback(this);
    
	private LayoutInflater inflater;
    /**
     * Shown as the subtitle when a thread's subject is null or empty: the no_subject string inside
     * parentheses.
     */
    private String emptyLabel;

    public MessageThreadListAdapter(MessageThreadPageActivity activity, Context context) {
        super();
        
        this.activity = activity;
        
        inflater = LayoutInflater.from(context);
        emptyLabel = "(" + activity.resources.getString(R.string.no_subject) + ")";
        
        // Filtering here makes both arrays non-null before the list first asks for a count.
        filterThreads();
    }
    
    /**
     * Requests author pictures for every filtered thread that has one, all in a single batch call.
     * Nothing is sent when the image service is absent or no thread has a picture URL. A
     * RemoteException is printed and otherwise ignored.
     */
    public final void refreshThreads() {
        pendingIds.clear();
        
        if (activity.imageService != null) {
            int count = filteredThreads.length;
            for (int i = 0; i < count; i++) {
                String url = filteredThreads[i].getSnippetAuthorPic();
                if (url != null) {
                    pendingIds.add(url);
                }
            }
            
            if (pendingIds.size() > 0) {
                try {
                    // Passes the collected URLs as a String array along with the service's url
                    // field and serviceCallback, which fires when the service answers.
                    activity.imageService.payload.uploadPhotoWithTags("MessageThreadAdapter", 
                            activity.imageService.url, (String[]) pendingIds.toArray(
                                    new String[pendingIds.size()]), 3, serviceCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Replaces only the displayed array, and null becomes an empty array so getCount always has an
     * array to measure. filteredThreads stays as it was, so refreshThreads keeps using the
     * filtered set.
     */
    public final void setThreads(MessageThread[] threads) {
        if (threads == null) {
            visibleThreads = new MessageThread[0];
        }
        else {
            visibleThreads = threads;
        }
    }
    
    /**
     * Rebuilds filteredThreads from the account manager's threads. Type 1 is kept only if account
     * 1 exists and syncs, likewise type 2, and any other type is dropped. With only account 2
     * synced, types [1, 2, 2] become the two type-2 threads. Resetting visibleThreads at the end
     * discards any array given to setThreads.
     */
    public final void filterThreads() {
        MessageThread[] threads = activity.accountManager.getMessageThreads(0);
        
        filteredThreads = null;
        if (threads != null) {
            boolean hasFacebook = activity.accountLoader.hasAccount(1)
                && activity.accountLoader.isAccountSyncEnabled(1);
            boolean hasTwitter = activity.accountLoader.hasAccount(2)
                && activity.accountLoader.isAccountSyncEnabled(2);
            
            ArrayList list = new ArrayList();
            for (MessageThread thread : threads) {
                switch (thread.getServiceType()) {
                    case 1: {
                        if (hasFacebook) {
                            list.add(thread);
                        }
                        break;
                    }
                    case 2: {
                        if (hasTwitter) {
                            list.add(thread);
                        }
                        break;
                    }
                }
            }
            
            if (list.size() > 0) {
                filteredThreads = new MessageThread[list.size()];
                list.toArray(filteredThreads);
            }
        }
        
        // Covers both a null source and a filter that kept nothing, so the array is never null.
        if (filteredThreads == null) {
            filteredThreads = new MessageThread[0];
        }
        
        visibleThreads = filteredThreads;
    }
    
    public final MessageThread[] getFilteredThreads() {
        return filteredThreads;
    }
    
    public final int getCount() {
        return visibleThreads.length;
    }

    public final Object getItem(int position) {
        return visibleThreads[position];
    }

    public final long getItemId(int position) {
        return position;
    }
    
    /**
     * A recycled convertView already carries its holder as tag. Only a new row is inflated and has
     * its views looked up and wired once.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageThread thread = visibleThreads[position];
        MessageThreadViewHolder2 holder;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_thread_list_item, null);
            
            holder = new MessageThreadViewHolder2(activity);
            holder.avatar = (ImageView) convertView.findViewById(R.id.thread_tile_image);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.thread_status_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.thread_title_text);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.thread_subtitle_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.thread_time_text);
            holder.countText = (TextView) convertView.findViewById(R.id.thread_count_text);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.thread_badge_icon);
            holder.badgeText = (TextView) convertView.findViewById(R.id.thread_badge_text);
            
            // Tagging the avatar with its holder lets the shared click listener reach
            // holder.thread, which is updated on every bind.
            holder.avatar.setOnClickListener(activity.avatarClickListener);
            holder.avatar.setTag(holder);
            
            convertView.setTag(holder);
        }
        else {
            holder = (MessageThreadViewHolder2) convertView.getTag();
        }
        
        // Set on every bind so a recycled row's holder points at the thread now shown, not the one
        // it held before.
        holder.thread = thread;
        
        holder.titleText.setText(thread.getSnippetAuthorName());
        
        holder.typeIcon.setImageResource(
                DisplayUtils.getTypeIconRes(thread.getServiceType()));
        
        // The status icon is visible only for unread threads, and the two badge views below only
        // for drafts.
        if (thread.isRead()) {
            holder.statusIcon.setVisibility(View.GONE);
        }
        else {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        
        String subTitle = thread.getSubject();
        if (subTitle != null && subTitle.length() != 0) {
            holder.subtitleText.setText(subTitle);
        }
        else {
            holder.subtitleText.setText(emptyLabel);
        }
        
        // timeText receives the snippet, and countText later receives the short-formatted update
        // time.
        holder.timeText.setText(thread.getSnippet());
        if (thread.isDraft()) {
            holder.badgeIcon.setVisibility(View.VISIBLE);
            holder.badgeText.setVisibility(View.VISIBLE);
        }
        else {
            holder.badgeIcon.setVisibility(View.GONE);
            holder.badgeText.setVisibility(View.GONE);
        }
        
        holder.countText.setText(DisplayUtils.formatShortDate(thread.getUpdateTime()));
        
        DisplayUtils.loadImageWithFallback(activity.imageService, 
                thread.getSnippetAuthorPic(), R.drawable.defaultcontacts, holder.avatar);
        
        return convertView;
    }
}
