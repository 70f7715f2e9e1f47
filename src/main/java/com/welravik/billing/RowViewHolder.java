/*
 * Holds the views of one subscription row in the product list and forwards taps on the subscribe
 * text to an OnButtonClickListener as the row's adapter position.
 */
package com.welravik.billing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravik.topmyanmarnews.R;

/**
 * A view holder row in the recycler view.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {

    TextView tvProductSkuDetails;
    TextView tvProductSkuStatus;
    TextView tvInAppSubscription;
    TextView tvInAppSubscriptionActive;
    ImageView imvSubscriptionStatus;
    RelativeLayout rlvInAppListItem;
    RelativeLayout rlvSubscriptionStatus;

    public RowViewHolder(View view, final OnButtonClickListener clickListener) {
        super(view);

        tvProductSkuDetails = view.findViewById(R.id.tvProductSkuDetails);
        tvProductSkuStatus = view.findViewById(R.id.tvProductSkuStatus);
        tvInAppSubscription = view.findViewById(R.id.tvInAppSubscription);
        tvInAppSubscriptionActive = view.findViewById(R.id.tvInAppSubscriptionActive);
        imvSubscriptionStatus = view.findViewById(R.id.imvSubscriptionStatus);
        rlvInAppListItem = view.findViewById(R.id.rlvInAppListItem);
        rlvSubscriptionStatus = view.findViewById(R.id.rlvSubscriptionStatus);

        // When the layout lacks this view, the row gets no click handling.
        if (tvInAppSubscription != null) {
            tvInAppSubscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows the row's current place in
                    // the adapter; RecyclerView returns NO_POSITION (-1) while a row is being
                    // removed.
                    clickListener.onButtonClicked(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives row taps as adapter positions.
     */
    public interface OnButtonClickListener {
        void onButtonClicked(int position);
        void onButtonRenewClicked(int position);
    }
}
