package com.nortavel.nssgg.act;

import android.text.Editable;
import android.view.View;

import com.nortavel.nssgg.ui.EmojiTag;

final class TagInsertClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    TagInsertClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onClick(View item)
    {
        // Selection start and end can be equal, meaning a cursor; then replace just inserts
        // tag.name at the cursor. Any selected text is overwritten.
        EmojiTag tag = (EmojiTag) item.getTag();
        int selectEnd = activity.commentInput.getSelectionEnd();
        int selectStart = activity.commentInput.getSelectionStart();
        Editable text = activity.commentInput.getText();
        text.replace(Math.min(selectStart, selectEnd), Math.max(selectStart, selectEnd), tag.name);
        activity.commentSubmitter.dismissMenu();
        activity.commentInput.requestFocus();
    }
}
