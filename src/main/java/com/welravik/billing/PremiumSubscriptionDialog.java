/*
 * Shows a dialog offering a subscription with two choices: one dismisses it, and the other asks
 * MainActivity to start the purchase and then dismisses. onCreateDialog stores this dialog and its
 * activity in static fields so other code can reach them. onCreateView tints the title and the
 * subscribe button with the stored theme color.
 */
package com.welravik.billing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharePreferenceUtil;

public class PremiumSubscriptionDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "FnfTracking";
    /**
     * Set in onCreateDialog and read through getInstance; it is null until a dialog has been
     * created.
     */
    public static PremiumSubscriptionDialog instance = null;
    /**
     * Static, so it holds the activity of the most recently created dialog.
     */
    static Activity mActivity ;
    TextView tvSubscriptionPreloadCancel;
    TextView tvSubscriptionPreloadTitle;
    TextView tvSubscriptionPreloadUser;

    public static PremiumSubscriptionDialog getInstance() {
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "Oncreate Called for EditProfile");
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));

        instance = this;
        mActivity=getActivity();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.subscription_in_interstitial_ad_replace, null);
        tvSubscriptionPreloadCancel = view.findViewById(R.id.tvSubscriptionPreloadCancel);
        tvSubscriptionPreloadCancel.setOnClickListener(this);
        tvSubscriptionPreloadUser = view.findViewById(R.id.tvSubscriptionPreloadUser);
        tvSubscriptionPreloadUser.setOnClickListener(this);
        tvSubscriptionPreloadTitle = view.findViewById(R.id.tvSubscriptionPreloadTitle);
        themeChange();


        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvSubscriptionPreloadCancel:
                this.dismiss();
                break;
            case R.id.tvSubscriptionPreloadUser:
                // The purchase is started through the MainActivity singleton before this dialog
                // closes.
                MainActivity.getInstance().onPurchaseButtonClicked();
                this.dismiss();
                break;
        }
    }

    public void themeChange(){
        try {
            tvSubscriptionPreloadTitle.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
            // Both tints share one try block. The button background must be a GradientDrawable,
            // and a bad color or a different drawable skips the remaining tint silently.
            GradientDrawable shapeChange = (GradientDrawable) tvSubscriptionPreloadUser.getBackground();
            shapeChange.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }catch (Exception e){

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
