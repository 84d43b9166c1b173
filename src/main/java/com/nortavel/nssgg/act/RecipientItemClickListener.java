package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.People;

/**
 * When a suggestion is picked, adds its person to the receiver container keyed by people id with
 * the name as label. It then clears the typed text and refreshes the send button.
 */
final class RecipientItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    RecipientItemClickListener(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The item is taken by position from suggestAdapter. A null item or person adds nothing,
        // but the text is still cleared.
        RecipientItem recipientitem = (RecipientItem)activity.suggestAdapter.getItem(i);
        if(recipientitem != null)
        {
            People people = recipientitem.getPerson();
            if(people != null)
                activity.receiverContainer.addReceiver(people.getPeopleId(), people.getName(), people);
        }
        activity.receiverContainer.clearText();
        activity.updateSendButton();
    }

    final SendMessageActivity activity;
}
