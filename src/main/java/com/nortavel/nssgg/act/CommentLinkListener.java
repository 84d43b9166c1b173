/*
 * Handles link clicks inside comment text. Only type 4 opens the text as a URL, using the
 * adapter's context; other types open nothing.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.util.UrlOpener;

final class CommentLinkListener implements LinkClickListener 
{
    final CommentListAdapter adapter;
    
    CommentLinkListener(CommentListAdapter inst)
    {
        adapter = inst;
    }

    @Override
    public final void onLinkClick(int type, String text)
    {
        switch(type)
        {
        case 4:
            UrlOpener.openUrl(adapter.context, text);
            break;
        default:
            String msg = "CommentListAdapter non-type clicked string [" + text + "]";
            break;
        }
    }
}
