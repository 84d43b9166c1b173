/*
 * Caches one thread row's views and the thread currently bound to it. MessageThreadListAdapter
 * stores it as the row's tag and also as the avatar's tag.
 */
package com.nortavel.nssgg.act;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.MessageThread;

final class MessageThreadViewHolder2{
    final MessageThreadPageActivity activity;
    
    MessageThreadViewHolder2(MessageThreadPageActivity activity){
        this.activity = activity;
    }
    
    MessageThread thread;
    ImageView avatar;
    ImageView typeIcon;
    ImageView statusIcon;
    ImageView badgeIcon;
    TextView titleText;
    TextView subtitleText;
    TextView timeText;
    TextView countText;
    TextView badgeText;
}
