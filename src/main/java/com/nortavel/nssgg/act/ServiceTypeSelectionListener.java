/*
 * Once the user picks a service type, closes the group dialog and any open people dialog, then
 * opens a new PeopleSelectionDialog for that type. The new dialog receives the people peopleStore
 * already holds for that type, and selections come back through peopleSelectedListener. Because
 * the old dialog is dismissed and cleared first, only one people dialog is referenced at a time.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;
import com.nortavel.nssgg.ui.PeopleSelectionDialog;

final class ServiceTypeSelectionListener implements OnTypeSelectedListener {
    final PageUpdateActivity activity;
    
    ServiceTypeSelectionListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onTypeSelected(int serviceType) {
        String msg = "OnServiceTypeClickCallback [" + serviceType + "]";
        
        if (activity.groupDialog != null) {
            activity.groupDialog.dismiss();
            PageUpdateActivity.clearPeopleDialog(activity);
        }
        
        if (activity.peopleDialog != null) {
            activity.peopleDialog.dismiss();
            activity.peopleDialog = null;
        }
        
        activity.peopleDialog = new PeopleSelectionDialog(
                    activity, 
                    activity.accountManager, 
                    activity.friendsService, 
                    serviceType, 
                    activity.peopleSelectedListener, 
                    activity.peopleStore.getPeopleByGroupId(serviceType));
        
        activity.peopleDialog.show();
    }
}
