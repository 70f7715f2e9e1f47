/*
 * Lists other apps with the row_item_2_our_apps layout, filling each card's name, HTML-rendered
 * description, icon and screenshot from an OthersAppModel. Picasso loads the two images, showing
 * default drawables while loading and on failure. Tapping a card reports its position to a static
 * listener and then opens the item's store link through the OthersAppsFragment instance. addItem
 * and deleteItem edit the backing list in place and notify the RecyclerView of that one row.
 */
package com.welravik.adapter;

import android.content.Context;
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

public class OurAppsTwoAdapter
        extends RecyclerView.Adapter<OurAppsTwoAdapter.DataObjectHolder> {
    private static String TAG = "PrizeBond";
    private ArrayList<OthersAppModel> mDataset;
    /**
     * Static and shared by all instances, so the last setOnItemClickListener call wins. It must
     * come before any card is tapped, as onClick calls it directly.
     */
    private static MyClickListener myClickListener;
    Context context;



    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imgIcon = null, device_image = null;
        private TextView appTitle = null, appDesc = null;



        /**
         * Looks up the views once, using the ids ending in 2 from this row layout, and registers
         * the holder itself as the card's click handler.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            appTitle = (TextView) itemView
                    .findViewById(R.id.our_apps_name2);
            imgIcon = (ImageView) itemView
                    .findViewById(R.id.our_apps_icon2);
            device_image = (ImageView) itemView
                    .findViewById(R.id.our_apps_device_image2);
            appDesc = (TextView) itemView
                    .findViewById(R.id.our_apps_desc2);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            myClickListener.onItemClick(getAdapterPosition(), v);
            OthersAppsFragment.instance.openPlayStoreApp(mDataset.get(getAdapterPosition()).getApp_store_link());

        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        OurAppsTwoAdapter.myClickListener = myClickListener;
    }

    public OurAppsTwoAdapter(Context context, ArrayList<OthersAppModel> myDataset) {
        this.mDataset = myDataset;
        this.context=context;
    }

    @Override
    public OurAppsTwoAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_2_our_apps, parent, false);

        return new OurAppsTwoAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        holder.appTitle.setText(mDataset.get(position).getApp_name());
        // The two-argument fromHtml with compact mode exists from API 24 (N); earlier devices take
        // the one-argument call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.appDesc.setText(Html.fromHtml(mDataset.get(position).getApp_description(), Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.appDesc.setText(Html.fromHtml(mDataset.get(position).getApp_description()));
        }


        if (!mDataset.get(position).getApp_icon().equals(""))
            Picasso.with(context).load(mDataset.get(position).getApp_icon())
                    .placeholder(R.drawable.default_app_icon)
                    .error(R.drawable.default_app_icon)
                    .into(holder.imgIcon);


        // The screenshot loads only for a non-empty URL; a load failure shows
        // default_app_screenshot.
        if (!mDataset.get(position).getApp_screen_shot().equals(""))
            Picasso.with(context).load(mDataset.get(position).getApp_screen_shot())
                    .placeholder(R.drawable.default_app_screenshot)
                    .error(R.drawable.default_app_screenshot)
                    .into(holder.device_image);

    }

    /**
     * Inserts at index and shifts later items right; an index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    public void addItem(OthersAppModel dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * remove(int) takes the index overload, so index must be in 0..size-1.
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

}
