/*
 * A spinner that also reports reselection of the current item: the stock spinner fires
 * onItemSelected only when the position changes, so each setSelection override calls the listener
 * itself when the position was already selected.
 */
package com.welravik.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.Log;

public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position, boolean animate)   {
        // Compared before the super call, since afterwards the selection always equals position. A
        // listener must be set before reselecting, because it is called without a null check.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(CustomSpinner.this, getSelectedView(), position, getSelectedItemId());
            Log.e("SpinnerSelected", "spinnerposition: " + position + " sameSelected: 2");
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(CustomSpinner.this, getSelectedView(), position, getSelectedItemId());
            Log.e("SpinnerSelected", "spinnerposition: " + position + " sameSelected: 1");
        }
    }
}
