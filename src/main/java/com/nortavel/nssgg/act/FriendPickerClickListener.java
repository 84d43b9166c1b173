/*
 * Opens FriendPickerActivity for the activity's service type, preselecting the people already in
 * the receiver container. The result comes back under request code 1000.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.People;

final class FriendPickerClickListener implements android.view.View.OnClickListener {

    FriendPickerClickListener(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onClick(View view)
    {
        // selectedPeoples is rebuilt from the container on each click, so receivers removed since
        // the last pick do not linger.
        activity.selectedPeoples.clear();
        Object aobj[] = activity.receiverContainer.getReceivers();
        if(aobj != null)
        {
            int i = aobj.length;
            for(int j = 0; j < i; j++) {
                activity.selectedPeoples.add((People)aobj[j]);
            }
        }
        int k = activity.selectedPeoples.size();
        People apeople[] = null;
        if(k > 0)
            apeople = (People[])activity.selectedPeoples.toArray(new People[k]);
        Intent intent = new Intent(activity, com.nortavel.nssgg.act.FriendPickerActivity.class);
        intent.putExtra("FRIEND_PICKER_SERVERTYPE", activity.serviceType);
        // The preselect extra is left out when there are no receivers, so the picker gets no extra
        // rather than an empty array.
        if(apeople != null)
            intent.putExtra("FRIEND_PICKER_PRESELECT", apeople);
        activity.startActivityForResult(intent, 1000);
        return;
    }

    final SendMessageActivity activity;
}
