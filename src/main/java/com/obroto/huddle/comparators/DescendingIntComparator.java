/*
 * Orders ItemRef objects by getPosition from highest to lowest.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.ItemRef;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator{

    @Override
    public int compare(Object first, Object second){
        ItemRef a = (ItemRef) first;
        ItemRef b = (ItemRef) second;

        // The arguments are swapped, so positions 5 and 2 give compare(2, 5), which is negative,
        // and 5 sorts first.
        return Integer.compare(b.getPosition(), a.getPosition());
    }

}
