/*
 * Orders NotificationItem objects by getCreatedAt in reverse, so the greater value sorts first;
 * equal values compare as 0.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.NotificationItem;

import java.util.Comparator;

public class ReverseStringComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {
        NotificationItem a = (NotificationItem) first;
        NotificationItem b = (NotificationItem) second;

        return b.getCreatedAt().compareTo(a.getCreatedAt());

    }
}
