/*
 * Orders Notification objects by getCreatedAt with the latest first.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Notification;

import java.util.Comparator;

public class ReverseKeyComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {

        Notification a = (Notification) first;
        Notification b = (Notification) second;

        // b is compared against a, which reverses the natural order so that later creation times
        // come first.
        int val = b.getCreatedAt().compareTo(a.getCreatedAt());

        if(val == 0){
            // Break ties by hash code.
            return a.hashCode() - b.hashCode();
        }

        return val;

    }

}
