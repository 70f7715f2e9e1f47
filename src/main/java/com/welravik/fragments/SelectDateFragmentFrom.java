/*
 * Opens a date dialog set to today and passes the chosen date to the search screen's start field
 * through NewsSearchFragment's static instance.
 */
package com.welravik.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker for the start of the news search range. It opens on today and hands the picked
 * date, month counted from 1, to NewsSearchFragment.showDateFrom.
 */
public class SelectDateFragmentFrom extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        // The dialog takes the month in Calendar's own form, so no shift is needed here; the +1
        // happens only on the way out, where picking 5 March sends month 3.
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker counts months from 0.
        NewsSearchFragment.getInstance().showDateFrom(year, month + 1, day);
    }
}
