/*
 * Turns a thread's messages into list rows for the message page. setMessages flattens the message
 * array into the activity's shared items list, with a date header entry before each run of
 * messages on the same formatted date, and getView binds those entries to recycled header or
 * bubble views. The adapter keeps no rows of its own: count and items come from activity.items, so
 * changing that list needs a notifyDataSetChanged. registerMessageIds sends the avatar and
 * attachment ids to the image service, whose callback posts updateTask to redraw the list on the
 * UI thread.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.os.RemoteException;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.ui.LinkTextView;
import com.nortavel.nssgg.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MessageListAdapter extends BaseAdapter {

	/**
	 * Image ids gathered by registerMessageIds; cleared at each call, so it only holds the latest
	 * request's ids.
	 */
	private ArrayList pendingIds = new ArrayList();
	
	private LayoutInflater inflater;
	
	public MessageListAdapter(MessagePageActivity messagePageActivity , Context context) {
		activity = messagePageActivity;
		inflater = LayoutInflater.from(context);
		
		// The constructor loads the messages itself; when the loader returns null the array
		// becomes empty but setMessages is not called, so activity.items keeps whatever it held.
		activity.messages = activity.messageLoader.getMessages(activity.thread.getServiceType() , activity.thread.getThreadId());
		if(activity.messages == null)
			activity.messages = new Message[0];
		else {
			setMessages(activity.messages);
		}
	}
	
	/**
	 * Asks the image service for the avatar and attachment pictures of the current messages in one
	 * call. Nothing is sent when there is no image service info, no message array, or no non-null
	 * id. Ids are not deduplicated: three messages from one author without attachments add the
	 * same avatar id three times.
	 */
	public final void registerMessageIds() {
        pendingIds.clear();
        if(activity.imageInfo == null || activity.messages == null)
            return;
        int c = activity.messages.length;
        for(int i = 0; i < c; i++)
        {
            String avatarId = activity.messages[i].getAuthorPic();
            String attachmentId = activity.messages[i].getAttachmentPic();
            if(avatarId != null)
                pendingIds.add(avatarId);
            if(attachmentId != null)
                pendingIds.add(attachmentId);
        }

        if(pendingIds.size() > 0)
            try
            {
                // This is a binder call, so a failure arrives as RemoteException and is only
                // printed; the answer comes later through serviceCallback, which posts updateTask
                // to the UI thread.
                activity.imageInfo.payload.uploadPhotoWithTags(activity.getComponentName().toString(), activity.imageInfo.url, (String[])pendingIds.toArray(new String[pendingIds.size()]), 3, serviceCallback);
            }
            catch(RemoteException remoteException)
            {
                remoteException.printStackTrace();
            }
    }
	
	/**
	 * Stores the array on the activity and rebuilds activity.items from scratch; a null array
	 * leaves the list empty. A header is added whenever a message's formatted date differs from
	 * the previous message's, so headers follow the array order and messages out of date order can
	 * repeat a header. For example, if formatDate gives each day its own text, messages at
	 * yesterday 09:00, today 08:15 and today 10:30 give header (yesterday's date), message, header
	 * (08:15), message, message.
	 */
	public final void setMessages(Message messages[])
    {
    	activity.messages = messages;
        String lastDateText = "";
        activity.items.clear();
        if(activity.messages == null)
            return;
        // Only the first date header that falls on today shows the time instead of the date
        boolean hasTodaysHeader = false;
        for(int i = 0; i < activity.messages.length; i++)
        {
           Message message = activity.messages[i];
           Date messageDate = new Date(message.getCreateTime());
           String messageDateText = DisplayUtils.formatDate(messageDate);
           if(!messageDateText.equals(lastDateText))
           {
               lastDateText = messageDateText;
               Date today = new Date(System.currentTimeMillis());
               // Today is matched by day of month, month and year in the device's local time zone,
               // and the current time is read again for each new header.
               if(!hasTodaysHeader && messageDate.getDate() == today.getDate()
                       && messageDate.getMonth() == today.getMonth()
                       && messageDate.getYear() == today.getYear())
               {
                   SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
                   messageDateText = simpledateformat.format(messageDate);
                   activity.items.add(new MessageEntry(activity, messageDateText));
                   hasTodaysHeader = true;
               }
               else
               {
                   activity.items.add(new MessageEntry(activity , messageDateText));
               }
           }
           activity.items.add(new MessageEntry(activity , message));
        }
    }
	
	final MessagePageActivity activity;
    /**
     * Reused Runnable that MessageServiceCallback posts to the UI thread to redraw the list after
     * image results.
     */
    Runnable updateTask = new NotifyDataSetChangedTask(this);
    private IImageServiceCallback serviceCallback = new MessageServiceCallback(this);

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they shift whenever setMessages adds or drops header entries
		// before a row.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows come in two kinds, header and message; a recycled view is reused only when its tag
		// holds the holder of the needed kind, otherwise a fresh layout is inflated.
		MessageEntry item = (MessageEntry)activity.items.get(position);
		if(item.isDateHeader)
        {
            String headerItem = item.dateText;
            DateHeaderHolder headerHolder;
            if(convertView != null && (convertView.getTag() instanceof DateHeaderHolder))
            {
                headerHolder = (DateHeaderHolder)convertView.getTag();
            } else
            {
                convertView = inflater.inflate(R.layout.message_list_date_header, null);
                headerHolder = new DateHeaderHolder(activity , (byte)0);
                headerHolder.label = (TextView)convertView.findViewById(R.id.label);
                convertView.setTag(headerHolder);
            }
            headerHolder.label.setText(headerItem);
            return convertView;
        }
		Message messageItem = item.message;
		MessageItemHolder itemHolder;
        if(convertView != null && (convertView.getTag() instanceof MessageItemHolder))
        {
            itemHolder = (MessageItemHolder)convertView.getTag();
        } else
        {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            itemHolder = new MessageItemHolder(activity ,(byte)0);
            itemHolder.titleView = (TextView)convertView.findViewById(R.id.author_name);
            itemHolder.bubbleLayout = (RelativeLayout)convertView.findViewById(R.id.header);
            itemHolder.leftAvatar = (ImageView)convertView.findViewById(R.id.avatar_left);
            itemHolder.rightAvatar = (ImageView)convertView.findViewById(R.id.avatar_right);
            itemHolder.contentView = (LinkTextView)convertView.findViewById(R.id.body);
            itemHolder.attachmentView = (ImageView)convertView.findViewById(R.id.attachment);
            itemHolder.subtitleView = (TextView)convertView.findViewById(R.id.attachment_name);
            itemHolder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
            itemHolder.timeView = (TextView)convertView.findViewById(R.id.time);
            // The movement method lets the links in the body take clicks; the click and long-click
            // listeners are shared from the activity and find their row through the holder set as
            // each view's tag.
            itemHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            itemHolder.contentView.setOnLinkClickListener(activity.linkClickListener);
            itemHolder.attachmentView.setOnClickListener(activity.attachmentClickListener);
            itemHolder.attachmentView.setTag(itemHolder);
            itemHolder.statusIcon.setAlpha(200);
            convertView.setOnLongClickListener(activity.longClickListener);
            itemHolder.titleView.setOnLongClickListener(activity.longClickListener);
            itemHolder.contentView.setOnLongClickListener(activity.longClickListener);
            itemHolder.bubbleLayout.setOnLongClickListener(activity.longClickListener);
            itemHolder.subtitleView.setOnLongClickListener(activity.longClickListener);
            itemHolder.titleView.setTag(itemHolder);
            itemHolder.contentView.setTag(itemHolder);
            itemHolder.bubbleLayout.setTag(itemHolder);
            itemHolder.subtitleView.setTag(itemHolder);
            convertView.setTag(itemHolder);
        }
        // The holder moves between rows, so position is reset on each bind, and the bitmaps loaded
        // for the previous message are recycled before new ones are loaded into the same views.
        itemHolder.position = position;
        if(itemHolder.avatarBitmap != null)
        {
            itemHolder.avatarBitmap.recycle();
            itemHolder.avatarBitmap = null;
        }
        if(itemHolder.attachmentBitmap != null)
        {
            itemHolder.attachmentBitmap.recycle();
            itemHolder.attachmentBitmap = null;
        }
        // A message is drawn as sent when its author id equals the current user's id: sent bubbles
        // put sentPadding on the left and show the left avatar, received bubbles swap the two
        // paddings and show the right avatar, and avatarView points at whichever avatar is
        // visible.
        if(activity.currentUserId.equals(messageItem.getAuthorId()))
        {
            itemHolder.bubbleLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_send_background));
            itemHolder.bubbleLayout.setPadding(activity.sentPadding, itemHolder.bubbleLayout.getPaddingTop(), activity.receivedPadding, itemHolder.bubbleLayout.getPaddingBottom());
            itemHolder.leftAvatar.setVisibility(View.VISIBLE);
            itemHolder.avatarView = itemHolder.leftAvatar;
            itemHolder.rightAvatar.setVisibility(View.GONE);
        } else
        {
            itemHolder.bubbleLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_receive_background));
            itemHolder.bubbleLayout.setPadding(activity.receivedPadding, itemHolder.bubbleLayout.getPaddingTop(), activity.sentPadding, itemHolder.bubbleLayout.getPaddingBottom());
            itemHolder.rightAvatar.setVisibility(View.VISIBLE);
            itemHolder.avatarView = itemHolder.rightAvatar;
            itemHolder.leftAvatar.setVisibility(View.GONE);
        }
        itemHolder.avatarView.setTag(itemHolder);
        itemHolder.senderId = messageItem.getAuthorId();
        itemHolder.titleView.setText((new StringBuilder(String.valueOf(messageItem.getAuthorName()))).append(":").toString());
        // The returned bitmap is kept on the holder so that the next bind of this holder can
        // recycle it.
        itemHolder.avatarBitmap = DisplayUtils.loadImageWithFallback(activity.imageInfo, messageItem.getAuthorPic(), R.drawable.default_photo_dark, itemHolder.avatarView);
        itemHolder.avatarView.setOnClickListener(activity.avatarClickListener);
        String contentText = messageItem.getMessage();
        // A null body clears the text; linkMode 1 and 2 pass different flag values to
        // setTextWithLinks.
        if(contentText == null)
        {
            itemHolder.contentView.setText("");
        } else
        if(activity.linkMode == 1)
        {
            itemHolder.contentView.setTextWithLinks(contentText, 4);
        } else
        if(activity.linkMode == 2)
        {
            itemHolder.contentView.setTextWithLinks(contentText, 0);
        }
        // Attachment type 3 also shows the status icon; any non-zero type shows the attachment
        // image and, when the attachment name is not empty, the name; type 0 hides all three
        // views.
        if(messageItem.getAttachmentType() == 3)
        {
            itemHolder.statusIcon.setVisibility(View.VISIBLE);
        } else
        {
            itemHolder.statusIcon.setVisibility(View.GONE);
        }
        if(messageItem.getAttachmentType() != 0)
        {
            if(messageItem.getAttachmentName().length() > 0)
            {
                itemHolder.subtitleView.setText(messageItem.getAttachmentName());
                itemHolder.subtitleView.setVisibility(View.VISIBLE);
            } else
            {
                itemHolder.subtitleView.setVisibility(View.GONE);
            }
            itemHolder.attachmentBitmap = DisplayUtils.loadImageWithFallback(activity.imageInfo, messageItem.getAttachmentPic(), R.drawable.default_photo_dark, itemHolder.attachmentView);
            itemHolder.attachmentView.setVisibility(View.VISIBLE);
        } else
        {
            itemHolder.statusIcon.setVisibility(View.GONE);
            itemHolder.attachmentView.setVisibility(View.GONE);
            itemHolder.subtitleView.setVisibility(View.GONE);
        }
        itemHolder.timeView.setText(DisplayUtils.formatLongDate(messageItem.getCreateTime()));
		return convertView;
	}

}
