/*
 * Opens the profile screen for the clicked guest row, taking the guest from the row's view holder
 * and passing its people id and service type as extras.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

// 显示嘉宾个人信息的处理函数
final class ProfileClickListener implements View.OnClickListener {
    final GuestListPageActivity activity;

    ProfileClickListener(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GuestViewHolder holder = (GuestViewHolder) v.getTag();

        Intent i =  new Intent(activity, ProfileActivity.class);
        i.putExtra("PEOPLE_ID", holder.guest.getPeopleId());
        i.putExtra("SERVICE_TYPE", holder.guest.getServerType());
        activity.startActivity(i);
    }
}
