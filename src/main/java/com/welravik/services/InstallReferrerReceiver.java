/*
 * Handles the install referrer broadcast. It hands the referrer string to WelravikApplication for
 * tracking and writes three fixed campaign markers to PersistData. It then splits the referrer on
 * "&" and stores the utm_content, utm_campaign, utm_term, utm_source and utm_medium values under
 * their AppConstant keys. Every step sits in one try block, so any exception is logged and
 * onReceive returns normally.
 */
package com.welravik.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welravik.common.PersistData;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikApplication;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action, or no action at all, is ignored.
        if ((action != null) && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {

            try {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    WelravikApplication.getInstance().trackReferralInstall(referrer);
                }
                // These literal markers are written whether or not a referrer string was present.
                PersistData.setStringData(context, AppConstant.campaign_install, "install");
                PersistData.setStringData(context, AppConstant.campaign_install_device_update, "update");
                PersistData.setStringData(context, AppConstant.campaign_install_action, "action");
                Log.e("updateDeviceInfo", "updateDeviceInfo" + "  " + "All Params= " + PersistData.getStringData(context, AppConstant.campaign_install));
                Log.d("InstallReferrelReceiver",referrer+"\n"+PersistData.getStringData(context, AppConstant.campaign_install));
                // For "utm_source=a&utm_medium=b" the parts are "utm_source=a" and "utm_medium=b",
                // giving source "a" and medium "b". Values are stored as they appear, with no URL
                // decoding. A key absent from the string leaves its earlier stored value, and a
                // repeated key ends with its last value.
                String params[] = referrer.split("&");
                // The five prefixes all differ, so each part matches at most one of the checks
                // below.
                for (String param : params) {
                    if (param.startsWith("utm_content=")) {
                        // Everything after the prefix is the value, so "utm_content=" alone stores
                        // "".
                        String value = param.substring("utm_content=".length());
                        PersistData.setStringData(context, AppConstant.campaign_content,value);
                        Log.d("InstallReferrelReceiver","content "+value+PersistData.getStringData(context, AppConstant.campaign_content));
                    }
                    if (param.startsWith("utm_campaign=")) {
                        String value = param.substring("utm_campaign=".length());
                        PersistData.setStringData(context, AppConstant.campaign_name,value);
                        Log.d("InstallReferrelReceiver","campaign "+value+"\n"+PersistData.getStringData(context, AppConstant.campaign_name));
                    }

                    if (param.startsWith("utm_term=")) {
                        String value = param.substring("utm_term=".length());
                        PersistData.setStringData(context, AppConstant.campaign_term,value);
                        Log.d("InstallReferrelReceiver","term "+value+PersistData.getStringData(context, AppConstant.campaign_term));
                    }
                    if (param.startsWith("utm_source=")) {
                        String value = param.substring("utm_source=".length());
                        PersistData.setStringData(context, AppConstant.campaign_source,value);
                        Log.d("InstallReferrelReceiver","source "+value+"\n"+PersistData.getStringData(context, AppConstant.campaign_source));
                    }
                    if (param.startsWith("utm_medium=")) {
                        String value = param.substring("utm_medium=".length());
                        PersistData.setStringData(context, AppConstant.campaign_medium,value);
                        Log.d("InstallReferrelReceiver","medium "+value+"\n"+PersistData.getStringData(context, AppConstant.campaign_medium));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("InstallReferrelReceiver","Exception: "+e.toString());
            }
        }
    }
}
