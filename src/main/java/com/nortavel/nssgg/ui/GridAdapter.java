/*
 * Adapter for ListActionMenu's emoticon grid, built on two parallel arrays from DisplayUtils. The
 * labels give the count and the items, and the drawable ids give the item ids and images. Cells
 * are created by the menu's createItemView and reused through an EmojiTag holder.
 */
package com.nortavel.nssgg.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortavel.social.R;

final class GridAdapter extends BaseAdapter 
{
    final ListActionMenu owner;
    private int imageIds[];
    /**
     * Indexed together with imageIds. getCount uses names.length, so imageIds needs at least as
     * many entries.
     */
    private String names[];

    public GridAdapter(ListActionMenu theMenu)
    {
        super();
        owner = theMenu;
        //字符串组
        names = com.nortavel.nssgg.util.DisplayUtils.getEmoticonLabels();
        
        //图片ID组
        imageIds = com.nortavel.nssgg.util.DisplayUtils.getEmoticonDrawableIds();
    }

    @Override
    public final int getCount()
    {
        return names.length;
    }

    @Override
    public final Object getItem(int i)
    {
        return names[i];
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)imageIds[i];
    }

    @Override
    public final View getView(int position, View paraView, ViewGroup objGroup)
    {
        View itemView;
        EmojiTag holder;
        if(paraView == null)
        {
            // The first image is only a starting value; every call then sets the image for its own
            // position.
            itemView = owner.createItemView(null, owner.resources.getDrawable(imageIds[0]), null, -1, -1);
            holder = new EmojiTag(owner);
            holder.image = (ImageView)itemView.findViewById(R.id.quick_emotion_icon);
            // Every cell shares the menu's listener, which can read the cell's label through its
            // EmojiTag tag.
            itemView.setOnClickListener(owner.listener);
            itemView.setTag(holder);
        } else
        {
            holder = (EmojiTag)paraView.getTag();
            itemView = paraView;
        }
        holder.image.setImageResource(imageIds[position]);
        holder.name = names[position];
        return itemView;
    }

}
