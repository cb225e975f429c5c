/*
 * Orders Note objects by title using the natural string comparison, so "Note 2" sorts before "Note
 * 10".
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Note;

import java.util.Comparator;

public class TitleComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {

        Note a = (Note) first;
        Note b = (Note) second;

        String aName = a.getTitle();
        String bName = b.getTitle();

        return (new NaturalStringComparator()).compare(aName, bName);

    }

}
