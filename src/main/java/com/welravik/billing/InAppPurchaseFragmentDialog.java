/*
 * Shows a dialog listing subscription products fetched from the billing service. onCreateView
 * takes the BillingManager from the host activity through BillingProvider, attaches a SkusAdapter,
 * asks the manager to consume purchase history, and starts loadUiData. When SKU details arrive,
 * the rows go to the adapter and the loading view is hidden. getPurchaseList then narrows the rows
 * to owned SKUs when any subscription is active. The static instance lets other code reach the
 * dialog and call refreshUI, which clears the lists before reloading.
 */
package com.welravik.billing;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseFragmentDialog extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "In-app-billing";

    /**
     * Set at the end of onCreateView, so getInstance returns null until a view has been created.
     */
    public static InAppPurchaseFragmentDialog instance = null;

    private BillingProvider mBillingProvider;
    private TextView tvPurchaseListError;
    private View mLoadingView;
    private RecyclerView rclvSkuProductList;
    private SkusAdapter mAdapter;
    private ImageView imvSkuProductCancel;
    private TextView tvProductDetailsTitle;

    /**
     * Current subscription purchases, replaced by getPurchaseList and emptied by refreshUI.
     */
    private List<Purchase> purchaseArrayList = new ArrayList<>();
    /**
     * Rows built from SKU details. The details callback fills it, and it is the source for the
     * owned-row filter.
     */
    final List<SkuRowData> inList = new ArrayList<>();
    /**
     * Rows of inList whose SKU matches a current purchase; only refreshUI clears it.
     */
    List<SkuRowData> inListPurchased = new ArrayList<>();

    public static InAppPurchaseFragmentDialog getInstance() {
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));


        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_in_app_product_details, null);

        tvPurchaseListError = view.findViewById(R.id.tvPurchaseListError);
        mLoadingView = view.findViewById(R.id.screen_wait);

        imvSkuProductCancel = view.findViewById(R.id.imvSkuProductCancel);
        imvSkuProductCancel.setOnClickListener(this);
        tvProductDetailsTitle = view.findViewById(R.id.tvProductDetailsTitle);
        rclvSkuProductList = view.findViewById(R.id.rclvSkuProductList);

        // The host activity must implement BillingProvider, or this cast throws.
        mBillingProvider = (BillingProvider) getActivity();


        if (rclvSkuProductList != null) {
            mAdapter = new SkusAdapter(getActivity(), mBillingProvider);

            // The adapter is attached only when the list has none yet.
            if (rclvSkuProductList.getAdapter() == null) {
                rclvSkuProductList.setAdapter(mAdapter);
                rclvSkuProductList.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // Subscription purchase history is consumed before the product list loads.
            mBillingProvider.getBillingManager().checkPurchasedProducts(BillingClient.SkuType.SUBS);

            loadUiData(); //load sku data from server

        }
        // The loading view stays shown until the SKU details callback hides it.
        setWaitScreen(true);
        themeChange();
        instance = this;
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imvSkuProductCancel:
                this.dismiss();
                break;


        }
    }

    /**
     * All three lists are cleared first so the details callback does not append a second copy of
     * each row onto the old data.
     */
    public void refreshUI(){
        inListPurchased.clear();
        inList.clear();
        purchaseArrayList.clear();
        loadUiData();
    }

    /**
     * Switches between the loading indicator and the product list.
     *
     * @param showLoading
     */
    private void setWaitScreen(boolean showLoading) {

        rclvSkuProductList.setVisibility(showLoading ? View.GONE : View.VISIBLE);
        mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Queries the subscription SKU details and fills the product list, showing an error
     * if no products were returned.
     */
    private void loadUiData() {
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList) {
                // A non-OK code or a null list changes nothing, and the loading view stays shown.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    for (SkuDetails details : skuDetailsList) {
                        inList.add(new SkuRowData(details.getSku(), details.getTitle(),
                                details.getPrice(), details.getDescription(), details.getType()));
                    }

                    // An OK response with no products shows the error text instead of an empty
                    // list.
                    if (inList.size() == 0) {
                        displayAnErrorIfNeeded();
                    } else {
                        // The full list is shown first, and getPurchaseList may then replace it
                        // with just the owned rows.
                        mAdapter.updateData(inList, purchaseArrayList);
                        setWaitScreen(false);
                        getPurchaseList();
                    }
                }
            }
        };

        List<String> skuList = mBillingProvider.getBillingManager().getSkus(BillingClient.SkuType.SUBS);
        mBillingProvider.getBillingManager().querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, listener);
    }

    /**
     * Reads current purchases through getPurchaseListInfo, which is called twice here and queries
     * each time.
     */
    private void getPurchaseList() {

        if (mBillingProvider.getBillingManager().getPurchaseListInfo() != null) {
            purchaseArrayList = mBillingProvider.getBillingManager().getPurchaseListInfo();
        }
        // Example: with purchases [no_ads_90_days] and four rows in inList, the nested loop adds
        // only the 90-day row, so the adapter shows one row. With no purchases, all four rows are
        // shown.
        if (purchaseArrayList.size() > 0) {
            for (int ii = 0; ii < purchaseArrayList.size(); ii++) {
                for (int jj = 0; jj < inList.size(); jj++) {
                    if (inList.get(jj).getSku().equals(purchaseArrayList.get(ii).getSku()))
                        inListPurchased.add(inList.get(jj));

                }
            }
            Log.d(TAG, "1.  "+ inListPurchased.toString());
            mAdapter.updateData(inListPurchased, purchaseArrayList);
        } else {
            Log.d(TAG, "2.  "+inList.toString());
            mAdapter.updateData(inList, purchaseArrayList);
        }
    }

    /**
     * Hides the loading indicator and shows an error message when no products could be loaded.
     */
    private void displayAnErrorIfNeeded() {
        // Skips the UI changes when there is no activity or it is finishing, since the response
        // can arrive after the host is gone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mLoadingView.setVisibility(View.GONE);
        tvPurchaseListError.setVisibility(View.VISIBLE);
        tvPurchaseListError.setText(getText(R.string.error_appsgit_not_finished));
    }

    public void themeChange(){
        try {
            // A missing or unparsable theme color is caught, and the title keeps its layout color.
            tvProductDetailsTitle.setTextColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(getActivity())));
        }catch (Exception e){

        }

    }
}
