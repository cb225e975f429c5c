/*
 * Orders Task objects by whether the description equals "Complete". Tasks that are not complete
 * come first, by ascending update time, with missing times last and ties broken by task id.
 * Complete tasks follow, with the latest due date first.
 */
package com.obroto.huddle.comparators;

import com.obroto.huddle.model.Task;

import java.util.Comparator;

public class StatusComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {

        Task a = (Task) first;
        Task b = (Task) second;

        String aStatus = a.getDescription();
        String bStatus = b.getDescription();

        int val;

        // Both tasks are not complete; a null update time sorts after a set one.
        if(!aStatus.equals("Complete") && !bStatus.equals("Complete")){
            if(a.getUpdatedAt() != null && b.getUpdatedAt() != null) val = a.getUpdatedAt().compareTo(b.getUpdatedAt());
            else if(a.getUpdatedAt() == null && b.getUpdatedAt() == null) val = 0;
            else if(a.getUpdatedAt() == null) val = 1;
            else val = -1;

            if(val == 0){
                // Break ties by task id.
                return a.getTaskId().compareTo(b.getTaskId());
            }
            else{
                return val;
            }
        }
        else{
            // At least one task is complete. Equal descriptions mean both are complete; otherwise
            // the task that is not complete sorts first.
            if(aStatus.equals(bStatus)){
                val = b.getDueDate().compareTo(a.getDueDate());
            }
            else if(!a.getDescription().equals("Complete")) return -1;
            else val = 1;

            return val;
        }

    }
}
