/*
 * Fills a grid of hashtag cells from a list of HashTag items, each cell showing the tag in a
 * shared font with a "+" or "-" toggle beside it. getView reuses or inflates the cell, wires the
 * clicks, restores the toggle from bookmarkedIds and records the tag's measured pixel width at its
 * position in both the instance list and the static AppConstant list. Tapping the tag hands the
 * item to MainActivity. Tapping the toggle flips the id in bookmarkedIds, asks the rest client to
 * save or remove the bookmark and shows a toast through MainActivity.
 */
package com.welravik.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravik.model.HashTag;
import com.welravik.topmyanmarnews.MainActivity;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.AppConstant;
import com.welravik.utils.WelravikRestClient;

import java.util.ArrayList;
import java.util.List;

public class HashTagNewsDetailsAdapter extends BaseAdapter{

	/**
	 * One font shared by every instance and loaded once by initTypeFace. It stays null if the
	 * asset fails to load, and each later constructor then tries again.
	 */
	private static Typeface typeFace;
    private Context context;
    List<HashTag> hashTagsList=new ArrayList<HashTag>();
    // Ids of the tags bookmarked through this adapter, so a reused cell shows its own tag's state.
    List<String> bookmarkedIds=new ArrayList<String>();

    WelravikRestClient restClient;
    public HashTagNewsDetailsAdapter(Context context,List<HashTag> hashTagsList) {
        this.context = context;
        this.hashTagsList = hashTagsList;
        // Both width lists start empty for each new adapter. getView then records one width per
        // position, so a cell that is bound again replaces its entry.
        textWeightList.clear();
        AppConstant.textWeightList.clear();
        restClient = new WelravikRestClient(context);
        initTypeFace(context);
       
    }
    public static void initTypeFace(Context ctx) {
		if (typeFace == null)
			try {
				typeFace = Typeface.createFromAsset(ctx.getAssets(),
						"SolaimanLipi.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

    public int getCount() {
        return hashTagsList.size();
    }

    /**
     * Returns the tag text, or "Sample" when the lookup throws, for example for a position at or
     * past the list size.
     */
    public String getItem(int position) {
    	String title="Sample";
    	try{
    		title=hashTagsList.get(position).getTag();
    	}catch(Exception e){
    		
    	}
        return title;
    }
    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor clears it.
     */
    List<Integer> textWeightList=new ArrayList<Integer>();
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // create a new view of my layout and inflate it in the row
            grid = inflater.inflate(R.layout.grid_single_news_details, null);
        } else {
            grid = convertView;
        }
        final TextView grid_text = (TextView) grid.findViewById(R.id.grid_text);
        grid_text.setTypeface(typeFace);
        final TextView tvBookmarkTag = (TextView)grid. findViewById(R.id.tvBookmarkTag);
        tvBookmarkTag.setTypeface(typeFace);
        final TextView grid_bookmark = (TextView)grid. findViewById(R.id.grid_text_bookmark);
        grid_bookmark.setTypeface(typeFace);
        grid_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.getInstance().hashTagNewsListView(hashTagsList.get(position));
			}
		});
        
        tvBookmarkTag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (tvBookmarkTag.getText().equals("+")) {
					 tvBookmarkTag.setText("-");
					 bookmarkedIds.add(hashTagsList.get(position).getId());
					 tvBookmarkTag.setVisibility(View.GONE);
					 grid_bookmark.setVisibility(View.VISIBLE);
					 grid_text.setVisibility(View.GONE);
					 restClient.saveBookmarkHashTag(hashTagsList.get(position).getId());
					 
					 MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_added));
					 // briefly show the bookmark label, then restore the tag view
					 new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								try{
									grid_bookmark.setVisibility(View.GONE);
									grid_text.setVisibility(View.VISIBLE);
									tvBookmarkTag.setVisibility(View.VISIBLE);
								}catch(Exception w){
									
								}
							}
						}, 1000);
				 }else{
					 tvBookmarkTag.setText("+");
					 // remove(Object) drops the first matching id string, not an index.
					 bookmarkedIds.remove(hashTagsList.get(position).getId());
					 grid_text.setVisibility(View.VISIBLE);
					 restClient.removeBookmarkHashTag(hashTagsList.get(position).getId());
					 MainActivity.getInstance().bookmarkToast(context.getResources().getString(R.string.hash_tag_bookmark_deleted));
				 }
				 // Only the add branch leaves the toggle GONE, so this runs right after adding.
				 // The toggle comes back at once, the tag text stays hidden and the bookmark label
				 // remains until the delayed runnable restores the tag one second later.
				 if(tvBookmarkTag.getVisibility()==View.GONE){
		            	tvBookmarkTag.setVisibility(View.VISIBLE);
		            	grid_text.setVisibility(View.GONE);
		            }
			}
		});
        
        HashTag hashTag=hashTagsList.get(position);
        grid_text.setText(hashTag.getTag());
        tvBookmarkTag.setText(bookmarkedIds.contains(hashTag.getId()) ? "-" : "+");
        String text = hashTag.getTag();
     
        // The tag's width in pixels, measured with this cell's paint and typeface. It is recorded
        // in both lists at its position.
        int normalWidth = (int) grid_text.getPaint().measureText(text);

        // measureText returns a float that the cast truncates, so 83.7 becomes 83. A position past
        // the end is appended rather than placed at its index: with three widths stored, position
        // 5 lands at index 3.
        if (position < AppConstant.textWeightList.size()) AppConstant.textWeightList.set(position, normalWidth);
        else AppConstant.textWeightList.add(normalWidth);
        if (position < textWeightList.size()) textWeightList.set(position, normalWidth);
        else textWeightList.add(normalWidth);
       
        return grid;
    
	}

    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

}
