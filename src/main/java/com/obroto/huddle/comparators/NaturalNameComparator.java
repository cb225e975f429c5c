/*
 * Orders Message objects by getTitle2 using the natural string comparison, so digit runs compare
 * by value and letters compare at primary Collator strength.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Message;

import java.util.Comparator;

public class NaturalNameComparator implements Comparator{

    @Override
    public int compare(Object first, Object second){
        Message a = (Message) first;
        Message b = (Message) second;

        String aName = a.getTitle2();
        String bName = b.getTitle2();

        return (new NaturalStringComparator()).compare(aName, bName);
    }

}
