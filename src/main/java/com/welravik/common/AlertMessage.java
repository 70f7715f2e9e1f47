/*
 * Builds and shows plain platform AlertDialogs in one call. Nothing is returned, so a caller
 * cannot dismiss a dialog later.
 */
package com.welravik.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Static dialog helpers.
 */
public class AlertMessage {

    /**
     * Title, message and one OK button that dismisses the dialog.
     */
    public static void showMessage(Context context, String title, String message) {
        // The context must be able to host a window, normally an Activity. With an application
        // context, show() fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getResources().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // show() creates and displays the dialog in one step. Back and outside touches also close
        // it, because cancelable keeps its default.
        builder.show();
    }

    /**
     * Shown once after a successful subscription purchase. The ads are already switched off by
     * then.
     */
    public static void subscriptionDialog(Activity activity) {
        // Delegates to showMessage, so the OK button only dismisses the dialog and triggers
        // nothing else.
        showMessage(activity, "", "Thank you! Your subscription is active. The app is now free of ads.");
    }
}
