/*
 * Orders Slot objects so that slots with progress exactly 1 come first and the rest follow by
 * ascending progress. Slots with equal progress are ordered by the primary email of their category
 * user, using the natural string comparison.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.User;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {
        int value;
        Slot a = (Slot) first;
        Slot b = (Slot) second;

        // Equal progress, including two slots both at 1, goes to the email comparison.
        if(a.getProgress() == b.getProgress()){
            User aCateg = a.getCategory();
            User bCateg = b.getCategory();
            String aPrimaryEmail = aCateg.getPrimaryEmail();
            String bPrimaryEmail = bCateg.getPrimaryEmail();
            value = (new NaturalStringComparator()).compare(aPrimaryEmail, bPrimaryEmail);
        }
        else{
            // Progress 1 outranks every other value: 1 against 0.4 gives -1 even though 1 is
            // larger.
            if(a.getProgress() == 1){
                value = -1;
            }
            else if(b.getProgress() == 1){
                value = 1;
            }
            else{
                // Neither value is 1 here, so 0.2 against 0.7 is negative and lower progress sorts
                // earlier.
                value = Double.compare(a.getProgress(), b.getProgress());
            }
        }

        return value;
    }
}
