/*
 * List adapter that reads rows straight from the comment dialog's comments array, so count, items
 * and ids follow whatever array the activity currently holds. Each new row inflates the comment
 * layout once and caches its views in a holder. Every bind first recycles the bitmap left by the
 * previous binding, then loads the new avatar. Relative times are measured against the moment
 * notifyDataSetChanged last ran, not the moment a row is drawn.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.ui.LinkTextView;
import com.nortavel.nssgg.util.DisplayUtils;

final class CommentListAdapter extends BaseAdapter
{
    Context context;
    final CommentDialogActivity activity;
    
    private LayoutInflater inflater;
    
    /**
     * Wall-clock milliseconds of the last notifyDataSetChanged; zero until the first call.
     */
    private long lastRefreshTime;
    
    private LinkClickListener linkClickListener = new CommentLinkListener(this);
    
    public CommentListAdapter(CommentDialogActivity inst, Context c)
    {
        super();
        activity = inst;
        context = c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        // The comments array must be non-null here; an empty array shows an empty list.
        return activity.comments.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return activity.comments[position];
    }

    @Override
    public final long getItemId(int position)
    {
        return activity.comments[position].getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Comment comment = activity.comments[position];
        CommentViewHolder holder;
        if(convertView == null)
        {
            // Icon and listeners are set once per new row, since they depend on the activity
            // rather than on the comment being bound.
            convertView = inflater.inflate(R.layout.comment_layout, null);
            holder = new CommentViewHolder(activity, (byte) 0);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_avatar);
            holder.typeIconView = (ImageView) convertView.findViewById(R.id.comment_service_type);
            holder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
            holder.contentView = (LinkTextView) convertView.findViewById(R.id.comment_content_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            
            holder.typeIconView.setImageResource(
                    DisplayUtils.getTypeIconRes(activity.serviceType));
            
            holder.avatarView.setOnClickListener(activity.replyClickListener);
            
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setOnLinkClickListener(linkClickListener);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // A recycled row still owns the bitmap from its previous comment. Recycling it here frees
        // it before the avatar view gets a new image.
        if(holder.imageBitmap != null)
        {
            holder.imageBitmap.recycle();
            holder.imageBitmap = null;
        }
        
        // The avatar's tag carries the Comment, so a click listener on the avatar can read the
        // comment back from the view.
        holder.avatarView.setTag(comment);
        holder.titleView.setText(comment.getPeopleName());
        
        DisplayUtils.bindComment(
                holder.contentView,
                comment);
        
        // Uses the last refresh time as "now". The same two arguments are passed until the next
        // notify, so the age shown does not advance while rows are merely redrawn.
        holder.timeView.setText(DisplayUtils.formatRelativeTime(lastRefreshTime,
                comment.getCreateTime()));
        
        String headUrl = comment.getPeopleIcon();
        
        // The returned bitmap is kept in the holder so the next bind of this row can recycle it.
        holder.imageBitmap = DisplayUtils.loadImageWithFallback(
                activity.serviceBinding, 
                headUrl,
                R.drawable.icon, 
                holder.avatarView);
        return convertView;
    }
    
    @Override
    public final void notifyDataSetChanged()
    {
        // Stamped before the super call, so rows redrawn by the notification already use the new
        // time.
        lastRefreshTime = System.currentTimeMillis();
        super.notifyDataSetChanged();
    }
}
