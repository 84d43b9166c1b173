/*
 * Sorts People by the position of each one's id in the given order array, so a list follows a
 * supplied id sequence. An id missing from the array keeps position 0, the same as the first
 * entry.
 */
package com.nortavel.nssgg.db;

import com.nortavel.nssgg.data.People;

import java.util.Comparator;

final class PeopleComparator implements Comparator {
    final LocalDataStore owner;
    private final String[] order;
    
    PeopleComparator(LocalDataStore owner, String[] order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int i;
        People p1;
        People p2;
        String p1Id;
        String p2Id;
        int p1Order = 0;
        int p2Order = 0;

        p1 = (People)lhs;
        p2 = (People)rhs;

        p1Id = p1.getPeopleId();
        p2Id = p2.getPeopleId();

        int count = 0;
        // The loop stops once both ids are found; e.g. with order {"a","b","c"}, comparing "c"
        // with "a" gives 2 against 0, so the result is 1.
        for ( i = 0; i < order.length; i++ ) {
            if ( p1Id.equals( order[i] ) ) {
                p1Order = i;
                count++;
            }
            if ( p2Id.equals( order[i] ) ) {
                p2Order = i;
                count++;
            }

            if ( count >= 2 ) break;
        }

        if ( p1Order > p2Order ) {
            return 1;
        } else if ( p1Order < p2Order ) {
            return -1;
        }

        return 0;
    }
}
