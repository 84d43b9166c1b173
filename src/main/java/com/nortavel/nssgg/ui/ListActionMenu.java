/*
 * ActionMenu2 variant that hides the item list and shows a five-column emoticon grid instead. The
 * grid is the screen width minus one 40 dp cell wide, and 70% of the screen height tall.
 * GridAdapter fills it by calling the overridden createItemView and attaches this menu's listener
 * to every cell. The overridden showAtAnchor builds no rows and does no measuring; it places the
 * popup from the screen height and the caller's values, with both arrows hidden.
 */
package com.nortavel.nssgg.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortavel.social.R;

import java.util.Collections;

public final class ListActionMenu extends ActionMenu2
{


    Resources resources;
    /**
     * Package-private so GridAdapter can attach it to each cell.
     */
    View.OnClickListener listener;
    private ViewGroup gridContainer;
    private GridAdapter adapter;
    private GridView gridView;
    private int itemSize;

    public ListActionMenu(View anchor, android.view.View.OnClickListener cListener)
    {
        super(anchor);
        listener = cListener;
        resources = anchor.getContext().getResources();
        gridContainer = (ViewGroup)rootView.findViewById(R.id.listMenu_gridContainer);
        // Rows from addItem are never displayed, because the list container is hidden and
        // showAtAnchor here does not build them.
        itemContainer.setVisibility(View.GONE);

        itemSize = com.nortavel.nssgg.util.DisplayUtils.dpToPx(40.0F);

        int displayWidth = windowManager.getDefaultDisplay().getWidth();

        // grid takes 70% of the screen height
        int displayHeight = (int)(0.7F * windowManager.getDefaultDisplay().getHeight());

        gridView = new GridView(anchor.getContext());

        //绑定数据源到AdapterView上
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        gridView.setNumColumns(5);
        
        
        gridView.setFadingEdgeLength(com.nortavel.nssgg.util.DisplayUtils.dpToPx(5.0F));
        gridView.setBackgroundResource(R.drawable.bg_grid_dark);

        gridView.setPadding(0, 5, 0, 5);
        // For example, on a 1080 px wide screen where 40 dp is 120 px, the grid is 960 px wide.
        gridContainer.addView(gridView, new android.view.ViewGroup.LayoutParams(displayWidth - itemSize, displayHeight));

        ImageView arrowTop = (ImageView)rootView.findViewById(R.id.actionMenu1_arrowTop);
        ImageView arrowBottom = (ImageView)rootView.findViewById(R.id.actionMenu1_arrowBottom);
        // The grid has no arrow, and this class's showAtAnchor never makes one visible.
        arrowTop.setVisibility(View.INVISIBLE);
        arrowBottom.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final View createItemView(String paraTitle, Drawable icon, android.view.View.OnClickListener listener2, int normal1, int normal2)
    {
        
        // Uses the grid cell layout. The title and text colour are ignored; only the icon,
        // listener and background colour apply.
        RelativeLayout itemView = (RelativeLayout)inflater.inflate(R.layout.grid_item, null);
        
        ImageView iconView = (ImageView)itemView.findViewById(R.id.quick_emotion_icon);

        if(icon != null){
            iconView.setImageDrawable(icon);
        }
        else{
            iconView.setVisibility(View.GONE);
        }
        
            
            
        if(listener2 != null)
        {
            itemView.setOnClickListener(listener2);
        }
        
        if(normal1 != -1)
	    {
	    itemView.setBackgroundColor(normal1);
	    }
       
        return itemView;
    }

    @Override
    public final void showAtAnchor(int itemAlign, int top, int displayHeight)
    {
        // Still sorts items by title, so any item that was added needs a non-null title.
        Collections.sort(items);
        preShow();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        // The grid is one cell narrower than the screen, so starting half a cell in centres it.
        // For example, with a 120 px cell and itemAlign 0, x is 60.
        int xOffset = itemSize / 2 - itemAlign;

        // Centres the 70% tall grid vertically. For example, a screen 2000 high and top 0 give y =
        // (2000 - 1400) / 2 = 300.
        int yOffset = (windowHeight - (int)(0.7F * (float)windowHeight)) / 2 - top;
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

}
