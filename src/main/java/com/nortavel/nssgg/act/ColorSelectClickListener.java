/*
 * Click handler for a menu item whose tag holds a display type index. It stores the index,
 * restyles the mode banner with that type's label and color, and closes the menu.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

final class ColorSelectClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    ColorSelectClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onClick(View item)
    {
        // The tag must be an Integer; unboxing a null tag throws.
        activity.displayType = (Integer) item.getTag();
        // The index equal to the verb count gets a colon in black text instead of a label. Every
        // other index gets its label in white.
        if(activity.displayType == DisplayUtils.getVerbCount())
        {
            activity.modeBanner.setText(":");
            activity.modeBanner.setTextColor(Color.BLACK);
        }
        else
        {
            activity.modeBanner.setText(DisplayUtils.getLabel(activity.displayType));
            activity.modeBanner.setTextColor(Color.WHITE);
        }
        activity.modeBanner.setBackgroundColor(
                DisplayUtils.getUserColor(activity.displayType));
        activity.commentSubmitter.dismissMenu();
    }
}
