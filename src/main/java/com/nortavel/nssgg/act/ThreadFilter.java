/*
 * Filters the thread list by search text. performFiltering always starts from the adapter's
 * getFilteredThreads, and publishResults replaces only the threads shown. A null, empty or "*"
 * constraint returns that array as it is. Any other text keeps threads whose author name, subject
 * or snippet contains it, ignoring case.
 */
package com.nortavel.nssgg.act;

import android.widget.Filter;

import com.nortavel.nssgg.data.MessageThread;

import java.util.ArrayList;

final class ThreadFilter extends Filter {

	ThreadFilter(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;
	/**
	 * Reused for each filtering pass; results are copied into a new array before publishing, so
	 * clearing it on the next pass does not touch published results.
	 */
	private ArrayList filteredThreads = new ArrayList();

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) 
	{
		FilterResults filterresults = new FilterResults();
        MessageThread threads[] = activity.threadAdapter.getFilteredThreads();
        int length = threads.length;
        
        if(constraint == null || constraint.length() == 0)
        {
            filterresults.count = length;
            filterresults.values = threads;
        } else
        {
            String filter = constraint.toString().toLowerCase();
            if(!filter.equals("*"))
            {
                filteredThreads.clear();
                for(int j = 0; j < length; j++)
                {
                    // The author name is checked first; when a subject exists only the subject is
                    // checked, and the snippet is checked only without a subject. For filter
                    // "lun", author "Bob" with subject "Lunch plans" matches, but author "Bob"
                    // with subject "Hi" and snippet "lunch?" does not.
                    if(threads[j].getSnippetAuthorName().toLowerCase().indexOf(filter) != -1)
                        filteredThreads.add(threads[j]);
                    else
                    if(threads[j].getSubject() != null)
                    {
                        String s = threads[j].getSubject();
                        if(s != null && s.toLowerCase().indexOf(filter) != -1)
                            filteredThreads.add(threads[j]);
                    } else
                    {
                        String s1 = threads[j].getSnippet();
                        if(s1 != null && s1.toLowerCase().indexOf(filter) != -1)
                            filteredThreads.add(threads[j]);
                    }
                }

                filterresults.values = filteredThreads.toArray(new MessageThread[filteredThreads.size()]);
                filterresults.count = filteredThreads.size();
            } else
            {
                filterresults.count = length;
                filterresults.values = threads;
            }
        }
        return filterresults;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// Only the shown threads are replaced; the next filtering call starts again from all the
		// adapter's filtered threads.
		activity.threadAdapter.setThreads((MessageThread[])results.values);
        activity.threadAdapter.notifyDataSetChanged();
	}

}
