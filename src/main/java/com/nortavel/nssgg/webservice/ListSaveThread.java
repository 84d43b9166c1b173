/*
 * Downloads the full people list of one service on a background thread and replaces that service's
 * stored people with it. run asks owner.services[type] to fill lists[type] and records the result
 * in the owner's shared lastResult and expiredServiceType fields. Only a zero result clears the
 * stored people of the matching server type and inserts the new list, so a failed fetch leaves the
 * old rows in place.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.db.LocalDataStore;

final class ListSaveThread extends Thread {
    final WebServiceScheduler owner;
    private final int type;
    /**
     * Indexed by the service index in type; only lists[type] is used, filled by getAllPeople and
     * then saved.
     */
    private final java.util.ArrayList[] lists;
    
    ListSaveThread(WebServiceScheduler owner, int type,
            java.util.ArrayList[] lists) {
        this.owner = owner;
        this.type = type;
        this.lists = lists;
    }
    
    @Override
    public final void run() {
        try {
            final int result = owner.services[type]
            .getAllPeople(lists[type]);
            owner.lastResult = result;
            if (result == -1010) {
                owner.expiredServiceType = WebServiceScheduler
                        .serviceTypeToFlag(type);
            }

            // Check if we are interrupted first
            if (interrupted()) {
                // An interrupted thread returns before touching the database, so the stored people
                // stay as they were.
                return;
            }

            if (result == -1010) {
                owner.expiredServiceType = WebServiceScheduler
                        .serviceTypeToFlag(type);
            }

            if (result == 0) {
                LocalDataStore db = owner.dbManager;

                // Clear the stored people of this service
                switch (type) {
                    // Maps the service index to the server type value used by the store: 0→1, 1→2,
                    // 2→4, 3→16, 4→8. Any other index deletes nothing but still inserts the list.
                    case 0:
                        db.deletePeopleByServerType(1);
                        break;
                    case 1:
                        db.deletePeopleByServerType(2);
                        break;
                    case 2:
                        db.deletePeopleByServerType(4);
                        break;
                    case 3:
                        db.deletePeopleByServerType(16);
                        break;
                    case 4:
                        db.deletePeopleByServerType(8);
                        break;
                }

                // Add list to DB
                db.insertPeopleList(lists[type]);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, including one thrown by the fetch before
            // lastResult is set; this thread keeps no error flag of its own.
            e.printStackTrace();
            String.format("Exception %s", e.toString());
        }
    }
}
