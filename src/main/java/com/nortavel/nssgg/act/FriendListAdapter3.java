/*
 * Lists the friends of the activity's service type for SearchPeopleActivity, with alphabet
 * fast-scroll sections. loadPeople fills the full people array, and showAll or filter copy a
 * subset into filteredPeople. rebuildSections then recomputes the section tables from that subset
 * before the list is told to redraw. Rows reuse PeopleViewHolder2 and the activity's click
 * listeners and labels, and syncWithService hands the visible icons to the bound service.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

import java.util.ArrayList;

final class FriendListAdapter3 extends BaseAdapter implements SectionIndexer {

    public FriendListAdapter3(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        // The section lists are created before loadPeople, but filteredPeople only after it, so
        // the list is empty until showAll or filter runs.
        positionSections = new ArrayList();
        sectionStarts = new ArrayList();
        activity = searchpeopleactivity;
        loadPeople(searchpeopleactivity.serviceType);
        filteredPeople = new ArrayList();
    }

    // Shows every loaded person without filtering.
    final void showAll()
    {
        filteredPeople.clear();
        int i = people.length;
        for(int j = 0; j < i; j++)
            filteredPeople.add(people[j]);

        rebuildSections();
        notifyDataSetChanged();
    }

    public final void clear()
    {
        filteredPeople.clear();
    }

    /**
     * Keeps people whose name contains the text ignoring case, so "an" keeps "Anna" and "Dan";
     * nameless entries are skipped. Sections are rebuilt before notifying so that fast scroll
     * agrees with the new rows.
     */
    public final void filter(String s)
    {
        filteredPeople.clear();
        int i = people.length;
        for(int j = 0; j < i; j++)
        {
            String s1 = people[j].getName();
            if(s1 != null && s1.toLowerCase().contains(s.toLowerCase()))
                filteredPeople.add(people[j]);
        }

        rebuildSections();
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return filteredPeople.size();
    }

    public final Object getItem(int i)
    {
        return filteredPeople.get(i);
    }

    public final long getItemId(int i)
    {
        return ((People)filteredPeople.get(i)).getId();
    }

    /**
     * Both lookups read the tables built by rebuildSections, so they hold only for sections and
     * positions of the current filtered list.
     */
    public final int getPositionForSection(int i)
    {
        return ((Integer)sectionStarts.get(i)).intValue();
    }

    public final int getSectionForPosition(int i)
    {
        return ((Integer)positionSections.get(i)).intValue();
    }

    /**
     * Splits sectionLetters into one-letter strings, one per section in order. Returns null before
     * the first rebuild.
     */
    public final Object[] getSections()
    {
        Object obj = null;
        if(sectionLetters != null) {
            String as[] = new String[sectionLetters.length()];
            int i = sectionLetters.length();
            int j = 0;
            while(j < i) 
            {
                String s = sectionLetters.substring(j, j + 1);
                as[j] = s;
                j++;
            }
            obj = as;
        }
        return ((Object []) (obj));
    }

    /**
     * Builds a row the same way as PeopleListAdapter. A new view gets a holder and the activity's
     * avatar, action and row listeners; a reused view gets its holder back from the tag.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        People people1 = (People)filteredPeople.get(i);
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
        // The bitmap from the row's previous use is recycled before a new one is loaded into the
        // holder.
        if(peopleviewholder2.avatar != null)
        {
            peopleviewholder2.avatar.recycle();
            peopleviewholder2.avatar = null;
        }
        peopleviewholder2.person = people1;
        // The person is stored as the avatar and button tag so that their click listeners know
        // whom the row shows.
        peopleviewholder2.avatarView.setTag(people1);
        if(people1.isPage())
            peopleviewholder2.actionButton.setText(activity.searchKeyword);
        else
            peopleviewholder2.actionButton.setText(activity.lastQuery);
        peopleviewholder2.actionButton.setTag(people1);
        peopleviewholder2.avatar = DisplayUtils.loadImageDefault(activity.serviceBinding, people1.getIcon(), peopleviewholder2.avatarView);
        peopleviewholder2.serviceIcon.setImageResource(DisplayUtils.getTypeIconRes(people1.getServerType()));
        peopleviewholder2.nameView.setText(people1.getName());
        // Friends show neither button nor status text, pending requests show only the status text,
        // and anyone else shows only the action button.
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
     * A null result from the account manager becomes an empty array, so later loops never see
     * null.
     */
    public final void loadPeople(int i)
    {
        people = activity.accountManager.getFriends(i);
        if(people == null)
            people = new People[0];
    }

    /**
     * Walks the filtered list in order and opens a new section whenever the upper-cased first
     * letter differs from the previous row's. For "Anna", "Alex", "Bob" this gives sectionStarts
     * [0, 2], letters "AB" and positionSections [0, 0, 1]. Rows are not sorted here, so a letter
     * that comes back later starts another section.
     */
    final void rebuildSections()
    {
        sectionStarts.clear();
        positionSections.clear();
        int i = -1;
        sectionLetters = new StringBuffer();
        char c = '\0';
        int k = filteredPeople.size();
        int l = 0;
        do
        {
            if(l >= k)
                break;
            char c1 = ((People)filteredPeople.get(l)).getName().toUpperCase().charAt(0);
            if(c1 != c)
            {
                int j = i + 1;
                sectionStarts.add(Integer.valueOf(l));
                sectionLetters.append(String.valueOf(c1));
                c = c1;
                i = j;
            }
            positionSections.add(Integer.valueOf(i));
            l++;
        } while(true);
    }

    /**
     * Collects the icon of every filtered row in order and passes them to the service with the
     * "FriendAdapter" tag, the binding's url, 5 and the activity's callback. Nothing is sent
     * without a binding or without rows, and a remote failure is only printed.
     */
    public final void syncWithService()
    {
        int i = filteredPeople.size();
        if(activity.serviceBinding != null && i > 0)
        {
            String as[] = new String[i];
            for(int j = 0; j < i; j++)
                as[j] = ((People)filteredPeople.get(j)).getIcon();

            try
            {
                activity.serviceBinding.payload.uploadVideo("FriendAdapter", activity.serviceBinding.url, as, 5, activity.serviceCallback);
            }
            catch(RemoteException remoteexception)
            {
                remoteexception.printStackTrace();
            }
        }
    }

    final SearchPeopleActivity activity;
    ArrayList filteredPeople;
    People people[];
    private ArrayList positionSections;
    private ArrayList sectionStarts;
    private StringBuffer sectionLetters;
}
