/*
 * Shows a platform date picker that opens on today's date and forwards the chosen date to the
 * listener given to setDateSetListener, which must be set before a date is picked. Before
 * forwarding, it stamps the picker view with the stored tag, so one listener serving several
 * pickers can tell which picker answered.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    private String tag;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public void setDateSetListener( DatePickerDialog.OnDateSetListener dateSetListener){
        this.dateSetListener = dateSetListener;
    }

    public void setTag( String tag){
        this.tag = tag;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState){
        final Calendar c = Calendar.getInstance();
        int year = c.get( Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same as DatePickerDialog's month argument, so the
        // value is passed through unchanged.
        int month = c.get( Calendar.MONTH);
        int day = c.get( Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog( getActivity(), this, year, month, day);
        return datePickerDialog;
    }

    @Override
    public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth){
        view.setTag( tag);
        dateSetListener.onDateSet( view, year, monthOfYear, dayOfMonth);
    }
}
