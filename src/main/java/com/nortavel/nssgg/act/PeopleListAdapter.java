/*
 * Shows search results for SearchPeopleActivity from a People array that setPeople replaces. Each
 * row reuses a PeopleViewHolder2 and takes its click listeners and button labels from the
 * activity. A row shows an action button or a request status based on the person's friend flags.
 * markAccepted and markDeclined change those flags on one matching person, and syncWithService
 * hands all result icons to the bound service.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

final class PeopleListAdapter extends BaseAdapter {

    public PeopleListAdapter(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        // Starts empty, so getCount is 0 before any search.
        people = new People[0];
        activity = searchpeopleactivity;
        // Both labels are written onto the activity here and used as action button text by this
        // adapter and by FriendListAdapter3. This adapter must therefore be built before rows of
        // either adapter are drawn.
        searchpeopleactivity.lastQuery = searchpeopleactivity.getString(R.string.people_profile_add_friend);
        searchpeopleactivity.searchKeyword = searchpeopleactivity.getString(R.string.like);
    }

    public final int getCount()
    {
        return people.length;
    }

    public final Object getItem(int i)
    {
        return people[i];
    }

    public final long getItemId(int i)
    {
        return people[i].getId();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        People people1 = people[i];
        PeopleViewHolder2 peopleviewholder2;
        if(view == null)
        {
            view = activity.inflater.inflate(R.layout.search_friend_result_list_item, null);
            peopleviewholder2 = new PeopleViewHolder2(activity);
            peopleviewholder2.nameView = (TextView)view.findViewById(R.id.search_friend_result_list_item_name);
            peopleviewholder2.serviceIcon = (ImageView)view.findViewById(R.id.search_friend_result_list_item_icon);
            peopleviewholder2.avatarView = (ImageView)view.findViewById(R.id.search_friend_result_list_item_photo);
            peopleviewholder2.actionButton = (Button)view.findViewById(R.id.search_friend_result_list_item_action_button);
            peopleviewholder2.statusView = (TextView)view.findViewById(R.id.search_friend_result_list_item_request_text);
            peopleviewholder2.avatarView.setOnClickListener(activity.onAvatarClick);
            peopleviewholder2.actionButton.setOnClickListener(activity.onActionClick);
            view.setOnClickListener(activity.onRowClick);
            view.setTag(peopleviewholder2);
        } else
        {
            peopleviewholder2 = (PeopleViewHolder2)view.getTag();
        }
        // Recycling the bitmap from the row's previous use before loading the next one keeps each
        // reused row at one bitmap.
        if(peopleviewholder2.avatar != null)
        {
            peopleviewholder2.avatar.recycle();
            peopleviewholder2.avatar = null;
        }
        peopleviewholder2.person = people1;
        peopleviewholder2.avatarView.setTag(people1);
        // Pages get the searchKeyword label and people get the lastQuery label.
        if(people1.isPage())
            peopleviewholder2.actionButton.setText(activity.searchKeyword);
        else
            peopleviewholder2.actionButton.setText(activity.lastQuery);
        peopleviewholder2.actionButton.setTag(people1);
        peopleviewholder2.avatar = DisplayUtils.loadImageDefault(activity.serviceBinding, people1.getIcon(), peopleviewholder2.avatarView);
        peopleviewholder2.serviceIcon.setImageResource(DisplayUtils.getTypeIconRes(people1.getServerType()));
        peopleviewholder2.nameView.setText(people1.getName());
        // A friend has both button and status hidden, a pending request shows only the status, and
        // anyone else shows only the button.
        if(people1.isFriend())
        {
            peopleviewholder2.actionButton.setVisibility(View.GONE);
            peopleviewholder2.statusView.setVisibility(View.GONE);
        } else
        if(people1.isRequestFriend())
        {
            peopleviewholder2.actionButton.setVisibility(View.GONE);
            peopleviewholder2.statusView.setVisibility(View.VISIBLE);
        } else
        {
            peopleviewholder2.actionButton.setVisibility(View.VISIBLE);
            peopleviewholder2.statusView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Finds the first person with the same service type and id and marks them as a friend. With no
     * match nothing changes, and the list is not redrawn here.
     */
    public final void markAccepted(int i, String s)
    {
        int j = people.length;
        for(int k = 0; k < j; k++)
            if(people[k].getServerType() == i && people[k].getPeopleId().equals(s))
            {
                people[k].setFriend(true);
                break;
            }

    }

    /**
     * Uses the same lookup as markAccepted but sets the request flag, so the row then shows the
     * status text instead of the button.
     */
    public final void markDeclined(int i, String s)
    {
        int j = people.length;
        for(int k = 0; k < j; k++)
            if(people[k].getServerType() == i && people[k].getPeopleId().equals(s))
            {
                people[k].setRequestFriend(true);
                break;
            }

    }

    /**
     * Null becomes an empty array, so getCount and the loops never see null. A non-null array is
     * kept as given.
     */
    public final void setPeople(People apeople[])
    {
        people = apeople;
        if(people == null)
            people = new People[0];
    }

    /**
     * Sends every result's icon, in list order, with the "PeopleAdapter" tag, the binding's url, 5
     * and the activity's callback. It is skipped without a binding or results, and a remote
     * failure is only printed.
     */
    public final void syncWithService()
    {
        if(activity.serviceBinding != null && people.length > 0)
        {
            String as[] = new String[people.length];
            for(int i = 0; i < people.length; i++)
                as[i] = people[i].getIcon();

            try
            {
                activity.serviceBinding.payload.uploadVideo("PeopleAdapter", activity.serviceBinding.url, as, 5, activity.serviceCallback);
            }
            catch(RemoteException remoteexception)
            {
                remoteexception.printStackTrace();
            }
        }
    }

    final SearchPeopleActivity activity;
    private People people[];
}
