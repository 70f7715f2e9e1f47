/*
 * Part of the ad-network stand-ins in stubs/src (the AdMob, Facebook Audience Network and Appodeal
 * interstitials, none of them served): the plain full-screen placeholder that their show() puts
 * over the activity, where the real SDKs show the ad. A tap on it is a click on the ad: the click
 * is reported and the ad closes. Back or the Close control closes it. Every close is reported.
 */
package stubads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InterstitialPlaceholder {

    private InterstitialPlaceholder() {
    }

    /** Shows the placeholder over the activity that context is. */
    public static void show(Context context, String network, final Runnable clicked, final Runnable closed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView ad = new TextView(context);
        ad.setText("Ad: " + network + " interstitial (stand-in)");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked.run();
                dialog.dismiss();
            }
        });
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closed.run();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }
}
