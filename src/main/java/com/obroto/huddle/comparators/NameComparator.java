/*
 * Orders User objects by primary email in natural order, so embedded numbers compare by value,
 * e.g. "user9" before "user10".
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.User;

import java.util.Comparator;

public class NameComparator implements Comparator{

    @Override
    public int compare(Object first, Object second){
        User a = (User) first;
        User b = (User) second;

        String aName = a.getPrimaryEmail();
        String bName = b.getPrimaryEmail();

        return(new NaturalStringComparator()).compare(aName, bName);
    }

}
