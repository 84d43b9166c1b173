/*
 * List adapter for the events page that flattens the api's events into EventPageListItem rows,
 * with a header row before each run of events that share a period title. buildItems fills the rows
 * and runs once from the constructor, and getView binds either the header layout or the event
 * layout. requestPeopleInfo sends the events' picture ids to the image service. The reply, through
 * EventPageAdapterListener, posts refreshRunnable, which calls notifyDataSetChanged. The held
 * EventPageActivity supplies the api, account manager, image info, click listeners and rsvp
 * labels.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

final class EventPageAdapter extends BaseAdapter
{
  final EventPageActivity activity;
  /**
   * Holds header and event rows in display order; buildItems rebuilds this list in place.
   */
  private ArrayList items = new ArrayList();
  /**
   * Holds the picture ids gathered by the last requestPeopleInfo call; each call clears the list
   * before refilling it.
   */
  private ArrayList friendIds = new ArrayList();
  private LayoutInflater inflater;
  /**
   * Package-visible so EventPageAdapterListener can post it to the UI thread.
   */
  Runnable refreshRunnable = new EventPageAdapterRefresher(this);

  private IImageServiceCallback friendListener = new EventPageAdapterListener(this);

  public EventPageAdapter(EventPageActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
    buildItems();
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Row ids are positions, so an id refers to a different row after buildItems inserts or
    // removes headers.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    EventPageListItem item = (EventPageListItem)this.items.get(position);
    View ret = convertView;
    if (item.isHeader)
    {
      String headerTitle = item.title;
      EventPageHeaderViewHolder holder;
      // Headers and events share the adapter's single view type, so a recycled convertView may
      // belong to the other kind. The tag's class is checked, and a fresh layout is inflated on a
      // mismatch.
      if ((ret == null) || (!(ret.getTag() instanceof EventPageHeaderViewHolder)))
      {
        ret = this.inflater.inflate(2130903057, null);
        holder = new EventPageHeaderViewHolder(this.activity, (byte)0);
        holder.label = ((TextView)ret.findViewById(2131493029));
        ret.setTag(holder);
      }
      else
      {
        holder = (EventPageHeaderViewHolder)ret.getTag();
      }
      holder.label.setText(headerTitle);
    }
    else
    {
      EventPageEventViewHolder holder;
      Event event = item.event;
      if ((ret == null) || (!(ret.getTag() instanceof EventPageEventViewHolder)))
      {
        ret = this.inflater.inflate(2130903056, null);
        holder = new EventPageEventViewHolder(this.activity, (byte)0);
        holder.image = ((ImageView)ret.findViewById(2131493024));
        holder.name = ((TextView)ret.findViewById(2131493025));
        holder.date = ((TextView)ret.findViewById(2131493026));
        holder.subtitle = ((TextView)ret.findViewById(2131493027));
        holder.button = ((Button)ret.findViewById(2131493028));
        // Listeners are attached only when a row is inflated. Recycled rows keep them and rely on
        // the tags refreshed below to know which event was clicked.
        holder.button.setOnClickListener(this.activity.eventClickListener);
        ret.setOnClickListener(this.activity.itemClickListener);
        ret.setTag(holder);
      }
      else
      {
        holder = (EventPageEventViewHolder)ret.getTag();
      }
      // Must be reassigned on every bind, because EventPageItemClickListener reads holder.event
      // from the row's tag.
      holder.event = event;
      holder.name.setText(event.getTitle());
      holder.date.setText(DisplayUtils.formatShortDateAmPm(event.getStartTime()));
      holder.subtitle.setText(this.activity.getString(2131230998) + " " + event.getHostName());
      holder.button.setText(this.activity.rsvpManager.getStatusLabel(event.getRsvpStatus()));
      // EventPageEventClickListener casts this tag back to Event.
      holder.button.setTag(event);
      // Only the exact status not_replied gets the first background; every other status gets the
      // second.
      if (event.getRsvpStatus().equals("not_replied"))
        holder.button.setBackgroundResource(2130837549);
      else
        holder.button.setBackgroundResource(2130837554);
      DisplayUtils.loadImageWithFallback(this.activity.imageInfo, event.getPicture(), 0, holder.image);
    }
    return ret;
  }

  // Builds the list of events, inserting a header row whenever the day/month group changes
  public final void buildItems()
  {
    String lastDayPeriodHeaderTitle = "";
    // Clearing first makes repeated calls replace rows rather than append them; with no account 1
    // the list stays empty.
    this.items.clear();

    boolean shouldLoadData = this.activity.accountManager.hasAccount(1);
    if (shouldLoadData)
    {
      Event[] events = this.activity.api.getEvents();
      if (events != null)
        for (int i = 0; i < events.length; ++i)
        {
          // Date takes the start time as epoch milliseconds, and a fresh Calendar for now is built
          // on each iteration.
          Date startTime = new Date(events[i].getStartTime());

          Calendar currentTimeCalendar = Calendar.getInstance();
          Calendar startTimeCalendar = Calendar.getInstance();
          startTimeCalendar.setTime(startTime);

          String headerTitle = "";

          // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A same-year event on the current
          // day gets resource 2131230995, one on the following day gets 2131230996, and any other
          // day gets the full month name.
          if (startTimeCalendar.get(1) == currentTimeCalendar.get(1))
          {
            if (startTimeCalendar.get(6) == currentTimeCalendar.get(6)) {
              headerTitle = this.activity.getString(2131230995);
            } else if (startTimeCalendar.get(6) == 1 + currentTimeCalendar.get(6))
            {
              headerTitle = this.activity.getString(2131230996);
            }
            else
            {
              SimpleDateFormat df = new SimpleDateFormat("MMMM");
              headerTitle = df.format(startTime);
            }
          }
          else if (startTimeCalendar.get(1) == 1 + currentTimeCalendar.get(1))
          {
            // Today is the last day of the year and the event is on the first day of the next one
            if ((currentTimeCalendar.get(6) == currentTimeCalendar.getActualMaximum(6)) && (startTimeCalendar.get(6) == startTimeCalendar.getMinimum(6)))
            {
              // Example: today is day 365 of a 365-day year and the event is on day 1 of the next
              // year. Both day tests pass, so the event shares the next-day header used for
              // same-year events.
              headerTitle = this.activity.getString(2131230996);
            }
            else
            {
              // Any other day in the following year gets the year and month name.
              SimpleDateFormat df = new SimpleDateFormat("y MMMM");
              headerTitle = df.format(startTime);
            }
          }
          else
          {
            // Past years, and years two or more ahead, also get the year plus month name.
            SimpleDateFormat df = new SimpleDateFormat("y MMMM");
            headerTitle = df.format(startTime);
          }

          // Only the previous title is compared. For example, titles M, M, N produce header M,
          // event, event, header N, event.
          if (!headerTitle.equals(lastDayPeriodHeaderTitle))
          {
            this.items.add(new EventPageListItem(this.activity, headerTitle));
            lastDayPeriodHeaderTitle = headerTitle;
          }
          this.items.add(new EventPageListItem(this.activity, events[i]));
        }
    }
  }

  public final void requestPeopleInfo()
  {
    this.friendIds.clear();
    // With imageInfo still null nothing is sent; EventPageServiceConnection calls this again once
    // the service connects.
    if (this.activity.imageInfo != null)
    {
      Iterator iter = this.items.iterator();
      while (iter.hasNext())
      {
        EventPageListItem item = (EventPageListItem)iter.next();
        if (item.isHeader)
          continue;
        String picId = item.event.getPicture();
        // Events without a picture are skipped, so friendIds can be shorter than the number of
        // event rows.
        if (picId != null)
          this.friendIds.add(picId);
      }
      try
      {
        // The service replies to friendListener, which posts refreshRunnable so the rows are
        // rebound.
        this.activity.imageInfo.payload.uploadPhotoWithTags("EventAdapter", this.activity.imageInfo.url, (String[])this.friendIds.toArray(new String[this.friendIds.size()]), 3, this.friendListener);
      }
      catch (RemoteException e)
      {
        // A failed remote call is only printed, and the list keeps whatever images it already
        // shows.
        e.printStackTrace();
      }
    }
  }
}
