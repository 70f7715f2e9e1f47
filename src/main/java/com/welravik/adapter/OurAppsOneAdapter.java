/*
 * Shows a list of other apps, one card per OthersAppModel with name, HTML description, icon and
 * device screenshot. Images come through Picasso, with default drawables while loading and on
 * error. A tap on a card first reports the position to the static click listener, then asks the
 * OthersAppsFragment instance to open the item's store link. addItem and deleteItem change the
 * backing list and notify the RecyclerView of that single change.
 */
package com.welravik.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.fragments.OthersAppsFragment;
import com.welravik.model.OthersAppModel;
import com.welravik.topmyanmarnews.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OurAppsOneAdapter
        extends RecyclerView.Adapter<OurAppsOneAdapter.DataObjectHolder> {
    private static String TAG = "PrizeBond";
    private ArrayList<OthersAppModel> mDataset;
    /**
     * Static, so setOnItemClickListener on any instance replaces the listener for every instance.
     * It must be set before any card is tapped, because onClick calls it directly.
     */
    private static MyClickListener myClickListener;
    Context context;



    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imgIcon = null, device_image = null;
        private TextView appTitle = null, appDesc = null;



        public DataObjectHolder(View itemView) {
            super(itemView);
            appTitle = (TextView) itemView
                    .findViewById(R.id.our_apps_name);
            imgIcon = (ImageView) itemView
                    .findViewById(R.id.our_apps_icon);
            device_image = (ImageView) itemView
                    .findViewById(R.id.our_apps_device_image);
            appDesc = (TextView) itemView
                    .findViewById(R.id.our_apps_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Both calls use getAdapterPosition, the holder's current place in the adapter, rather
            // than the position it had at bind time.
            myClickListener.onItemClick(getAdapterPosition(), v);
            OthersAppsFragment.instance.openPlayStoreApp(mDataset.get(getAdapterPosition()).getApp_store_link());

        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        OurAppsOneAdapter.myClickListener = myClickListener;
    }

    public OurAppsOneAdapter(Context context, ArrayList<OthersAppModel> myDataset) {
        this.mDataset = myDataset;
        this.context=context;
    }

    @Override
    public OurAppsOneAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_1_our_apps, parent, false);

        return new OurAppsOneAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        holder.appTitle.setText(mDataset.get(position).getApp_name());
        // FROM_HTML_MODE_COMPACT is passed only on API 24 (N) and up; older versions use the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.appDesc.setText(Html.fromHtml(mDataset.get(position).getApp_description(), Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.appDesc.setText(Html.fromHtml(mDataset.get(position).getApp_description()));
        }


        // An empty icon URL skips the request entirely; only non-empty strings reach Picasso.
        if (!mDataset.get(position).getApp_icon().equals(""))
            Picasso.with(context).load(mDataset.get(position).getApp_icon())
                    .placeholder(R.drawable.default_app_icon)
                    .error(R.drawable.default_app_icon)
                    .into(holder.imgIcon);


        if (!mDataset.get(position).getApp_screen_shot().equals(""))
            Picasso.with(context).load(mDataset.get(position).getApp_screen_shot())
                    .placeholder(R.drawable.default_app_screenshot)
                    .error(R.drawable.default_app_screenshot)
                    .into(holder.device_image);

    }

    /**
     * index must lie in 0..size. notifyItemInserted lets the list animate just that row instead of
     * rebinding all of them.
     */
    public void addItem(OthersAppModel dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * remove(int) takes the index overload, so index must lie in 0..size-1; later rows move up by
     * one.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    private void openPlayStoreApp(String link){
        Intent appProfileIntent = new Intent(Intent.ACTION_VIEW);
        appProfileIntent.setData(Uri.parse(link));

    }

}
