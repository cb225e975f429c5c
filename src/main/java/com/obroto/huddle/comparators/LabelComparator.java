/*
 * Orders Choice objects by label using the natural string comparison, so a run of digits compares
 * by its numeric value.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Choice;

import java.util.Comparator;

public class LabelComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {

        Choice a = (Choice) first;
        Choice b = (Choice) second;

        String aName = a.getLabel();
        String bName = b.getLabel();

        // Each call builds a new NaturalStringComparator and its Collator.
        return (new NaturalStringComparator()).compare(aName, bName);

    }

}
