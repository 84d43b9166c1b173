/*
 * Connects the recipient auto-complete field to SendMessageActivity. Typed text is mirrored into
 * recipientInput, and a finished name is looked up in the activity's myPeople list and added as a
 * receiver. Every add or delete ends by refreshing the send button.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.ui.AutoCompleteCallback;

final class AutoCompleteListener implements AutoCompleteCallback {

    AutoCompleteListener(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onReceiverDeleted()
    {
        activity.updateSendButton();
    }

    /**
     * Compares the whole name ignoring case and takes the first match, so "bob" finds "Bob". A
     * name with no match adds nothing, but the button is still refreshed.
     */
    public final void onNameEntered(String s)
    {
        People people = null;
        if(activity.myPeople != null)
        {
            int i = activity.myPeople.length;
            for(int j = 0; j < i; j++)
            {
                String s1 = activity.myPeople[j].getName();
                if(s1 == null || !s.toLowerCase().equals(s1.toLowerCase()))
                    continue;
                people = activity.myPeople[j];
                break;
            }

        }
        if(people != null)
            activity.receiverContainer.addReceiver(people.getPeopleId(), s, people);
        activity.updateSendButton();
    }

    public final void onInputChanged(String s)
    {
        activity.recipientInput.setText(s);
        // The suggestion list opens only from two characters on.
        if(s.length() > 1)
            activity.recipientInput.showDropDown();
    }

    final SendMessageActivity activity;
}
