/*
 * A Robolectric shadow for Toast.makeText. It builds the toast through ShadowToast, then attaches
 * the platform's default text toast view, so app code that calls getView on the result gets a view
 * instead of none.
 */
package com.welravik;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's text toast for an app that targets SDK 28: Android gives it the default view, which the
 * app styles through getView(); Robolectric gives none. Registered for every test in
 * robolectric.properties.
 */
@Implements(Toast.class)
public class TextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
