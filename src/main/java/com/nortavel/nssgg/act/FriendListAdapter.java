/*
 * Backs the friend list. It holds the full friend array and the displayed, filtered subset, builds
 * a first-character section index for fast scrolling, binds each row and asks the image service
 * for icons. FriendFilter reads the full list through getPeople and writes the subset back through
 * setDisplayedPeople. So after updatePeople, the screen changes only once a filter pass publishes.
 * Icon results come back through FriendCallback, which posts notifyRunnable to redraw the list.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

final class FriendListAdapter
extends BaseAdapter
implements SectionIndexer
{
    /**
     * Full friend list; never null after the constructor or updatePeople.
     */
    private People[] people;
    /**
     * Rows currently shown. Positions, item ids and sections all index into this array, not into
     * people.
     */
    private People[] displayedPeople;
    /**
     * One character per section, in list order; getSections splits it into one-letter strings.
     */
    private StringBuffer sectionBuffer;
    /**
     * For each displayed position, the number of the section it falls in; -1 for leading rows
     * whose name is null.
     */
    private int[] sectionIndexes;
    /**
     * For each section number, the first displayed position in that section.
     */
    private int[] sectionStarts;
    /**
     * Posted through the activity handler by FriendCallback.
     */
    Runnable notifyRunnable = new AdapterNotifyRunnable(this);
    final FriendManagementActivity activity;

    /**
     * Handed to the image service, so finished icon loads trigger a redraw.
     */
    private IImageServiceCallback callback = new FriendCallback(this);

    public FriendListAdapter(FriendManagementActivity activity)
    {
        this.activity = activity;
        this.people = this.activity.peopleStore.getFriends(0);
        // Null or empty data becomes an empty array, so later code never sees null, and the
        // search panel is hidden.
        if (this.people == null || people.length == 0)
        {
            this.people = new People[0];
            this.activity.handler.post(this.activity.hidePanelRunnable);
        }
        // Nothing is filtered out at first.
        this.displayedPeople = this.people;
        this.rebuildSections();
    }

    // Groups consecutive names by their first character for the fast-scroll index
    private void rebuildSections()
    {
        // A new section starts each time a row's first character differs from the row before, so a
        // letter that reappears later gets a second section. A null name keeps the previous row's
        // section. Example: names "Ann", "Al", "Bo", null, "Cy" give buffer "ABC", sectionIndexes
        // {0,0,1,1,2} and sectionStarts {0,2,4}.
        this.sectionBuffer = new StringBuffer();
        if (this.displayedPeople != null)
        {
            this.sectionIndexes = new int[this.displayedPeople.length];
            char lastSection = 0;
            int sectionNumber = -1;
            String name;
            char thisSection;
            int i;
            for (i = 0, sectionNumber = -1, lastSection = 0, thisSection = 0;
            i < this.displayedPeople.length; i ++, lastSection = thisSection)
            {
                name = this.displayedPeople[i].getName();
                thisSection = lastSection;
                if (name != null)
                {
                    // The comparison is case-sensitive, so "apple" after "Apex" starts a new
                    // section 'a'.
                    thisSection = name.charAt(0);
                    if (thisSection != lastSection)
                    {
                        this.sectionBuffer.append(thisSection);
                        sectionNumber ++;
                    }
                }
                this.sectionIndexes[i] = sectionNumber;
            }
            this.sectionStarts = new int[this.sectionBuffer.length()];
            int lastIndex;
            int offset;
            // Starting lastIndex at -1 means leading rows with section -1 add no entry. Because
            // section numbers rise by one at a time, offset stays within the buffer length.
            for (i = 0, lastIndex = -1, offset = 0;
            i < this.displayedPeople.length; i ++)
            {
                if (lastIndex != this.sectionIndexes[i])
                {
                    lastIndex = this.sectionIndexes[i];
                    this.sectionStarts[offset] = i;
                    offset ++;
                }
            }
        }
    }

    public final void updatePeople(People[] newPeople)
    {
        // A null array becomes empty and hides the panel. Any non-null array, even an empty one,
        // shows the panel. Sections are not rebuilt here; that happens when the filter publishes.
        if (newPeople == null)
        {
            this.people = new People[0];
            this.activity.handler.post(this.activity.hidePanelRunnable);
        }
        else
        {
            this.people = newPeople;
            this.activity.handler.post(this.activity.showPanelRunnable);
        }
    }

    public final People[] getPeople()
    {
        return this.people;
    }

    public final void registerNames()
    {
        // Does nothing until the image service is bound and imageInfo is set, or while there are
        // no friends. FriendServiceConnection calls this again once the service is bound.
        if (this.activity.imageInfo == null || this.people.length <= 0)
            return;
        // One icon tag per friend, in list order.
        String[] tags = new String[this.people.length];
        int tagCount = this.people.length;
        for (int i = 0 ; i < tagCount; i ++)
            tags[i] = this.people[i].getIcon();
        try
        {
            // Results come back through callback. A RemoteException is only printed, so icons stay
            // unloaded.
            this.activity.imageInfo.payload.uploadPhotoWithTags
            ("FriendAdapter", activity.imageInfo.url, tags, 5, this.callback);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public final void setDisplayedPeople(People[] filteredPeople)
    {
        // Sections are rebuilt every time, so the fast-scroll index always matches the new rows.
        if (filteredPeople == null)
            this.displayedPeople = new People[0];
        else
            this.displayedPeople = filteredPeople;
        this.rebuildSections();
    }

    @Override
    public final int getCount()
    {
        return this.displayedPeople.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.displayedPeople[position];
    }

    @Override
    public final long getItemId(int position)
    {
        return this.displayedPeople[position].getId();
    }

    @Override
    public final int getPositionForSection(int section)
    {
        return this.sectionStarts[section];
    }

    @Override
    public final int getSectionForPosition(int position)
    {
        // Returns -1 for leading rows whose name is null.
        return this.sectionIndexes[position];
    }

    @Override
    public final Object[] getSections()
    {
        // Null only if sections were never built, which the constructor rules out.
        String[] sections = null;
        if (this.sectionBuffer != null)
        {
            sections = new String[this.sectionBuffer.length()];
            int sectionCount = this.sectionBuffer.length();
            for (int i = 0; i < sectionCount; i ++)
                sections[i] = this.sectionBuffer.substring(i, i + 1);
        }
        return sections;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View viewToUse = null;
        People person = this.displayedPeople[position];
        FriendManagementHolder viewHolder;
        // New rows are inflated once and wired to the activity's shared listeners. The holder is
        // stored as the row tag, so the item and long-click listeners can read the person back.
        if (convertView == null)
        {
            viewToUse = this.activity.inflater.inflate(R.layout.friend_item, null);
            viewHolder = new FriendManagementHolder(this.activity);
            viewHolder.nameView = (TextView)viewToUse.findViewById(R.id.friend_name);
            viewHolder.genderView = (ImageView)viewToUse.findViewById(R.id.friend_gender);
            viewHolder.photoView = (ImageView)viewToUse.findViewById(R.id.contact_photo);
            viewHolder.actionButton = (ImageButton)viewToUse.findViewById(R.id.action_button);
            viewHolder.photoView.setOnClickListener(this.activity.photoClickListener);
            viewHolder.actionButton.setOnClickListener(this.activity.actionClickListener);
            viewToUse.setOnClickListener(this.activity.itemClickListener);
            viewToUse.setOnLongClickListener(this.activity.itemLongClickListener);
            viewToUse.setTag(viewHolder);
        }
        else
        {
            viewToUse = convertView;
            viewHolder = (FriendManagementHolder)viewToUse.getTag();
        }
        // Releases the image this recycled row held for its previous person before loading the new
        // one.
        if (viewHolder.photo != null)
        {
            viewHolder.photo.recycle();
            viewHolder.photo = null;
        }
        viewHolder.person = person;
        // The photo view carries the person as its tag, for the photo click listener.
        viewHolder.photoView.setTag(person);
        viewHolder.photo = DisplayUtils.loadImageWithFallback
        (this.activity.imageInfo, person.getIcon(), R.drawable.ic_contact, viewHolder.photoView);
        viewHolder.genderView.setImageResource(DisplayUtils.getTypeIconRes(person.getServerType()));
        viewHolder.nameView.setText(person.getName());
        // The call button appears only for a non-empty phone number. Its tag is the person that
        // FriendManagementActionClickListener reads. GONE rather than INVISIBLE lets the row close
        // up the space.
        if (person.getPhone() != null && !person.getPhone().equals(""))
        {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setTag(person);
        }
        else
            viewHolder.actionButton.setVisibility(View.GONE);
        return viewToUse;
    }
}
