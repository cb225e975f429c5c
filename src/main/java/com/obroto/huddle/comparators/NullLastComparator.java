/*
 * Orders Event objects by ascending date and puts events without a date after every dated one.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Event;

import java.util.Comparator;

public class NullLastComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {

        Event a = (Event) first;
        Event b = (Event) second;

        if(a.getDate() != null && b.getDate() != null){
            return a.getDate().compareTo(b.getDate());
        }
        else if(a.getDate() == null && b.getDate() == null){
            // Two missing dates compare as equal.
            return 0;
        }
        else if(a.getDate() == null){
            // Only a lacks a date here, so a goes after b; the final branch handles the mirror
            // case.
            return 1;
        }
        else return -1;

    }

}
