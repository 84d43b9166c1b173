/*
 * When a tagged face is tapped, opens ProfileActivity for that face's person id if it has one. In
 * either case it schedules the tag popup to hide 100 ms later.
 */
package com.nortavel.nssgg.ui;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.act.ProfileActivity;

final class TagFacesClickListener implements View.OnClickListener {

	final TagFacesImageView view;

    TagFacesClickListener(TagFacesImageView imageView) {
        view = imageView;
    }

    @Override
    public final void onClick(View v) {
        String uid = view.faces[view.selectedIndex].getPeopleId();
        if (uid != null) {
            Intent intent = new Intent();
            intent.setClass(view.context, ProfileActivity.class);
            intent.putExtra("PEOPLE_ID", uid);
            // The service type is always passed as 1.
            intent.putExtra("SERVICE_TYPE", 1);
            view.context.startActivity(intent);
        }
        view.handler.postDelayed(view.hideTagRunnable, 100);
    }
}
