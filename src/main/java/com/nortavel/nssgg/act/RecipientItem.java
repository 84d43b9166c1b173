/*
 * Wraps a People for the suggestion list. toString returns the person's name, which is the text an
 * ArrayAdapter shows and filters on.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.People;

public final class RecipientItem {

    public RecipientItem(SendMessageActivity sendmessageactivity, People people)
    {
        super();
        activity = sendmessageactivity;
        person = people;
    }

    public final People getPerson()
    {
        return person;
    }

    public final String toString()
    {
        return person.getName();
    }

    final SendMessageActivity activity;
    private People person;
}
