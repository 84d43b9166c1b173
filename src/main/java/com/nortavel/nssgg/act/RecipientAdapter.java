/*
 * Fills the recipient suggestion list of SendMessageActivity from RecipientItem objects. Each row
 * shows the person's name and avatar and the icon of the activity's service type.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

final class RecipientAdapter extends ArrayAdapter {

    public RecipientAdapter(SendMessageActivity sendmessageactivity, Context context, Object aobj[])
    {
        super(context, 0x7f0c022b, aobj);
        activity = sendmessageactivity;
        inflater = LayoutInflater.from(context);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Every item must be a RecipientItem, or the cast fails.
        People people = ((RecipientItem)getItem(i)).getPerson();
        RecipientViewHolder recipientviewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.friend_selector_list_item, null);
            recipientviewholder = new RecipientViewHolder(this);
            recipientviewholder.nameView = (TextView)view.findViewById(R.id.friend_selector_list_item_name);
            recipientviewholder.serviceIcon = (ImageView)view.findViewById(R.id.friend_selector_list_item_icon);
            recipientviewholder.avatarView = (ImageView)view.findViewById(R.id.friend_selector_list_item_photo);
            view.setTag(recipientviewholder);
        } else
        {
            recipientviewholder = (RecipientViewHolder)view.getTag();
        }
        // The bitmap from the row's earlier use is recycled first, so a reused row holds one
        // bitmap at a time.
        if(recipientviewholder.avatar != null)
        {
            recipientviewholder.avatar.recycle();
            recipientviewholder.avatar = null;
        }
        // Avatars go through the activity's service binding and fall back to the default contact
        // picture.
        recipientviewholder.avatar = DisplayUtils.loadImageWithFallback(activity.serviceBinding, people.getIcon(), R.drawable.defaultcontacts, recipientviewholder.avatarView);
        // The service icon comes from the activity's type rather than the person's, so all rows
        // show the same icon.
        recipientviewholder.serviceIcon.setImageResource(DisplayUtils.getTypeIconRes(activity.serviceType));
        recipientviewholder.nameView.setText(people.getName());
        return view;
    }

    final SendMessageActivity activity;
    private LayoutInflater inflater;
}
