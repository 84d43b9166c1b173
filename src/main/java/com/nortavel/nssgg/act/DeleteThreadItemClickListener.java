/*
 * Toggles a message thread in or out of the deletion page's selection when its row is tapped. It
 * then syncs the check marks and the delete button with the selection size.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.AdapterView;

import com.nortavel.social.R;

final class DeleteThreadItemClickListener implements AdapterView.OnItemClickListener 
{
    final DeleteMessageThreadPageActivity activity;
    
    DeleteThreadItemClickListener(DeleteMessageThreadPageActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onItemClick(
            AdapterView<?> parent, 
            View view,
            int position, 
            long id)
    {
        String msg = "DeleteMessageThreadPage list item clicked ["
            + position + "]";
        
        // The row's tag is a holder whose thread is the selection key, so membership depends on
        // that thread's equals.
        MessageThreadViewHolder holder = (MessageThreadViewHolder) view.getTag();
        
        if(activity.selectedItems.contains(holder.thread))
        {
            activity.selectedItems.remove(holder.thread);
            // Resource id 0 clears the row's check mark image.
            holder.selectedIcon.setImageResource(0);
        }
        else
        {
            activity.selectedItems.add(holder.thread);
            holder.selectedIcon.setImageResource(
                    R.drawable.checkicon);
        }
        // The header icon is checked only when every row is selected, e.g. at 3 of 3, and cleared
        // at 2 of 3.
        if(activity.selectedItems.size()
                == activity.threadAdapter.getCount())
        {
            activity.iconView.setImageResource(
                    R.drawable.checkicon);
        }
        else
        {
            activity.iconView.setImageResource(0);
        }
        // The delete button is enabled for one or more selections and disabled at zero.
        if(activity.selectedItems.size() == 0)
        {
            activity.deleteAllButton.setEnabled(false);
        }
        else
        {
            if(!activity.deleteAllButton.isEnabled())
            {
                activity.deleteAllButton.setEnabled(true);
            }
        }
    }
}
