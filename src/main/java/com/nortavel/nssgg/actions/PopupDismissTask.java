/*
 * Runnable that closes its owner's action popup, but only when one exists and is currently
 * showing.
 */
package com.nortavel.nssgg.actions;

final class PopupDismissTask implements Runnable 
{
    final ContactQuickActions owner;

    PopupDismissTask(ContactQuickActions controller) 
    {
        owner = controller;
    }

    @Override
    public final void run() 
    {
        if (owner.actionPopup != null && owner.actionPopup.isShowing()) 
        {
            owner.actionPopup.dismiss();
        }
    }
}
