/*
 * Applies a selection from the people dialog. It removes the people of that service type already
 * in peopleStore, closes the dialog, then adds the new selection. If the page name is still empty
 * and the counts show every person of that type was chosen, the name becomes that source's label:
 * 12 of 12 sets it, 11 of 12 leaves it empty.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.ui.PeopleSelectedCallback;

final class PeopleSelectListener implements PeopleSelectedCallback {
    final PageUpdateActivity activity;
    
    PeopleSelectListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onPeopleSelected(People[] people) {
        // The type is read before the dialog is dismissed and its field cleared.
        int serviceType = activity.peopleDialog.getServiceType();
        activity.peopleStore.removePeopleByGroupId(serviceType);
        
        if (activity.peopleDialog != null) {
            activity.peopleDialog.dismiss();
            activity.peopleDialog = null;
        }
        
        if (activity.nameInput.getText().length() == 0) {
            People[] allPeople = 
                activity.accountManager.getPeople(serviceType);
            
            if (people != null 
                    && allPeople != null
                    && allPeople.length == people.length) {
                activity.nameInput.setText(
                        activity.getText(
                            DisplayUtils.getSourceLabelRes(serviceType)));
            }
        }
        
        PageUpdateActivity.addAllPeople(activity, people);
    }
}
