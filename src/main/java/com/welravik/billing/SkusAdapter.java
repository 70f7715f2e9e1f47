/*
 * Shows purchasable in-app products as RecyclerView rows and marks the ones the user already owns.
 * The owner passes product rows and purchases through updateData, which redraws the list.
 * onBindViewHolder then matches each row to a purchase by SKU and shows either an active state
 * with a computed end date or an inactive state. Each holder sends button taps back here, and
 * onButtonClicked passes the row's SKU and billing type to the billing manager from the
 * BillingProvider. Row colors come from the theme color stored in preferences.
 */
package com.welravik.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharePreferenceUtil;

import java.util.List;

public class SkusAdapter extends RecyclerView.Adapter<RowViewHolder> implements RowViewHolder.OnButtonClickListener {

    public String TAG = "In-app-billing";
    private BillingProvider mBillingProvider;
    private List<SkuRowData> mListData;
    /**
     * Must be non-null once rows exist, since onBindViewHolder and onButtonClicked read it
     * directly; an empty list leaves every row inactive.
     */
    private List<Purchase> purchaseArrayList;
    private Context context;

    public SkusAdapter(FragmentActivity activity, BillingProvider billingProvider) {
        mBillingProvider = billingProvider;
        this.context = activity;
    }

    void updateData(List<SkuRowData> data, List<Purchase> purchaseArrayList) {
        mListData = data;
        this.purchaseArrayList = purchaseArrayList;
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_in_app_product_item, parent, false);
        return new RowViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // These defaults describe an unpurchased row; the loop overwrites them only on a SKU
        // match.
        boolean isNewItem = true;
        long expiredTime = 0;
        String purchaseType = "";
        SkuRowData data = getData(position);
        if (data != null) {
            holder.tvProductSkuDetails.setText(data.getDescription());
            themeChange(holder.rlvInAppListItem, holder.tvInAppSubscription, holder.tvInAppSubscriptionActive);
            // The first purchase whose SKU equals the row's SKU wins, and the break means any
            // later duplicates are ignored.
            for (Purchase purchase : purchaseArrayList) {
                Log.d(TAG, "getPurchaseList: " + data.getSku() + " == " + purchase.getSku());
                if (data.getSku().equals(purchase.getSku())) {
                    isNewItem = false;
                    expiredTime = purchase.getPurchaseTime();
                    purchaseType = purchase.getSku();
                    break;
                }
            }

            if (!isNewItem) {
                holder.tvInAppSubscriptionActive.setVisibility(View.VISIBLE);
                holder.tvInAppSubscription.setVisibility(View.GONE);
                holder.tvProductSkuStatus.setVisibility(View.VISIBLE);
                holder.rlvSubscriptionStatus.setVisibility(View.VISIBLE);
                holder.tvProductSkuStatus.setTextColor(Color.parseColor("#FFFFFF"));
                // The label is followed by the purchase time plus the period found in the SKU, so
                // a SKU containing "90" shows the date 90 days after purchase.
                holder.tvProductSkuStatus.setText(context.getString(R.string.in_app_product_expired) + " " + getExpiredDate(purchaseType, expiredTime));
                holder.imvSubscriptionStatus.setImageResource(R.drawable.ic_active_in_app_);
                Log.d(TAG, " Expired: " + getExpiredDate(purchaseType, expiredTime));
            } else {
                holder.rlvSubscriptionStatus.setVisibility(View.GONE);
                holder.tvInAppSubscriptionActive.setVisibility(View.GONE);
                holder.tvInAppSubscription.setVisibility(View.VISIBLE);
                holder.tvProductSkuStatus.setVisibility(View.VISIBLE);
                holder.tvProductSkuStatus.setText(context.getString(R.string.in_app_product_inactive));
                holder.tvProductSkuStatus.setTextColor(Color.parseColor("#efefef"));
                holder.imvSubscriptionStatus.setImageResource(R.drawable.ic_inactive_in_app_);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public void onButtonClicked(int position) {
        // A purchase flow starts only while the purchase list is empty, so once any purchase is
        // present, taps on every row do nothing.
        if (purchaseArrayList.size() <= 0) {
            SkuRowData data = getData(position);
            mBillingProvider.getBillingManager().startPurchaseFlow(data.getSku(), data.getBillingType());
        }
    }

    @Override
    public void onButtonRenewClicked(int position) {

    }

    /**
     * Returns null before updateData has supplied rows; an out-of-range position still throws from
     * List.get.
     */
    private SkuRowData getData(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    // The subscription length in days is taken from the SKU name
    private String getExpiredDate(String purchaseType, long purchasedTime) {
        Log.d(TAG, " Purchase: " + convertDate(String.valueOf(purchasedTime), "d MMM yyyy"));
        long milliSec = purchasedTime;
        // Checks run in the order 30, 90, 180, 365, and the first substring found wins. A SKU
        // containing none of them returns the purchase date unchanged. For example, "90" adds
        // toMilliSeconds(90) = 7,776,000,000 ms.
        if (purchaseType.contains("30")) {
            milliSec += toMilliSeconds(30);
        } else if (purchaseType.contains("90")) {
            milliSec += toMilliSeconds(90);
        } else if (purchaseType.contains("180")) {
            milliSec += toMilliSeconds(180);
        } else if (purchaseType.contains("365")) {
            milliSec += toMilliSeconds(365);
        }

        return convertDate(String.valueOf(milliSec), "d MMM yyyy");
    }

    /**
     * Long.parseLong throws NumberFormatException on non-numeric text. The pattern is applied in
     * the device's default time zone.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }


    /**
     * Any exception, such as an unparsable color or a background that is not a GradientDrawable,
     * is swallowed, and colors set before the failure stay in place.
     */
    public void themeChange(RelativeLayout rl_main_bg, TextView tvCategoryName, TextView tvSubscriptionBtn) {
        try {
            tvCategoryName.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
            tvSubscriptionBtn.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
            final GradientDrawable backgroundGradient = (GradientDrawable) rl_main_bg.getBackground();
            backgroundGradient.setColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(context)));
        } catch (Exception e) {
        }
    }

    public static long toMilliSeconds(double days) {
        // The multiplication is done in double before the cast; for example, 30 days gives
        // 2,592,000,000 ms, which exceeds int range.
        return (long) (days * 24 * 60 * 60 * 1000);
    }

}
