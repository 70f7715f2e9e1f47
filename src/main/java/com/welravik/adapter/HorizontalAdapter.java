/*
 * Binds a horizontal RecyclerView row of hashtags, each holder showing the tag text, a "+"/"-"
 * toggle and a bookmark label. onBindViewHolder derives all three views from whether the item's id
 * is in bookmarkedIds. The toggle's click flips that membership and the views together, with a
 * toast. The bookmark state lives only in this adapter's list; the click handlers shown make no
 * other calls.
 */
package com.welravik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    List<HashTag> hashTagsList;
    Context context;
    // Ids of the toggled tags, so a rebound holder shows its own item's state.
    List<String> bookmarkedIds = new ArrayList<>();


    /**
     * Holds the three views of one inflated row so binds don't look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public TextView grid_text1;
        TextView tvBookmarkTag1,grid_bookmark1;
        public MyViewHolder(View view) {
            super(view);
            grid_text1 = (TextView) view.findViewById(R.id.grid_text1);
            tvBookmarkTag1 = (TextView) view.findViewById(R.id.tvBookmarkTag1);
            grid_bookmark1 = (TextView) view.findViewById(R.id.grid_bookmark1);
        }
    }


    public HorizontalAdapter(Context context,List<HashTag> hashTagsList) {
        this.hashTagsList = hashTagsList;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_scroll_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The id is captured per bind, so the toggle listener set below acts on the item this
        // holder shows now, not on one bound earlier.
        final String id = hashTagsList.get(position).getId();
        holder. grid_text1.setText(hashTagsList.get(position).getTag());
        holder.tvBookmarkTag1.setText(bookmarkedIds.contains(id) ? "-" : "+");
        holder.grid_bookmark1.setVisibility(bookmarkedIds.contains(id) ? View.VISIBLE : View.GONE);
        holder.grid_text1.setVisibility(bookmarkedIds.contains(id) ? View.GONE : View.VISIBLE);
        holder. grid_text1.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Tapping the tag only toasts its current text.
				 Toast.makeText(context, holder. grid_text1.getText().toString(), Toast.LENGTH_SHORT).show();
			}
		});
        
         // "+" means not bookmarked. The state is kept per item in bookmarkedIds and set on
         // each bind above.
         holder.tvBookmarkTag1.setOnClickListener(new View.OnClickListener() {
			
             @Override
             public void onClick(View v) {
                 if (holder.tvBookmarkTag1.getText().equals("+")) {
                	 holder.tvBookmarkTag1.setText("-");
                	 // Adding and removing keep bookmarkedIds in step with the views, so the next
                	 // bind of this position draws the same state.
                	 bookmarkedIds.add(id);
                	 holder.grid_bookmark1.setVisibility(View.VISIBLE);
                	 holder.grid_text1.setVisibility(View.GONE);
                     Toast.makeText(context,"Bookmarked Successfully",Toast.LENGTH_SHORT).show();
                 }else{
                	 holder.tvBookmarkTag1.setText("+");
                	 bookmarkedIds.remove(id);
                	 holder.grid_bookmark1.setVisibility(View.GONE);
                	 holder.grid_text1.setVisibility(View.VISIBLE);
                	 Toast.makeText(context,"Bookmarked Closed Successfully",Toast.LENGTH_SHORT).show();
                 }
             }
         });
        
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; the adapter keeps that reference, so changes
        // made to it elsewhere show up here.
        return hashTagsList.size();
    }
}
