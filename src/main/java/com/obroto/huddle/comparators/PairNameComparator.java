/*
 * Orders Android Pair objects by the name of the Workspace held in each pair's first slot, using
 * the natural string comparison.
 */
package com.obroto.huddle.comparators;

import android.util.Pair;

import com.obroto.huddle.model.Workspace;

import java.util.Comparator;

public class PairNameComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {

        Pair a = (Pair) first;
        Pair b = (Pair) second;

        // The pair's second value plays no part in the ordering.
        String aName = ((Workspace) a.first).getName();
        String bName = ((Workspace) b.first).getName();

        return (new NaturalStringComparator()).compare(aName, bName);

    }

}
