/*
 * Shows newspaper logos in a RecyclerView, one image per NewsPaperList item. The first row always
 * shows a bundled drawable; later rows load their image URL through Universal Image Loader. Before
 * each load, getImageOption picks the placeholder: the logo saved as logo<id>.jpg in the app's
 * private directory when it decodes, otherwise a generic no-image drawable. Tapping a logo passes
 * the item and its position to the registered listener, if any.
 */
package com.welravik.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welravik.model.NewsPaperList;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaperListRecycleAdapter extends RecyclerView.Adapter<PaperListRecycleAdapter.MyViewHolder> {

    /**
     * Replaced by the list given to the constructor, which the adapter reads directly.
     */
    List<NewsPaperList> newsPaperList = new ArrayList<>();
    private Context con;
    private NewsPaperList newsPaper;
    private boolean  listviewScrollToFirstItem = false;
    /**
     * Optional; while it is null, taps on a logo do nothing.
     */
    private OnRecycleItemTouchListener listener;

    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    public PaperListRecycleAdapter(Context con, List<NewsPaperList> newsPaperList) {
        this.con = con;
        this.newsPaperList = newsPaperList;

        // The loader is the library's shared singleton, configured here with default settings for
        // this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(con));


    }

    public void setNewsItemListener(OnRecycleItemTouchListener listener){
        this.listener = listener;

    }

    public interface OnRecycleItemTouchListener{

        public  void onItemClick(NewsPaperList item, int position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView imgNewsPaperIcon;
        public MyViewHolder(View view) {
            super(view);

            imgNewsPaperIcon=(ImageView)view.findViewById(R.id.newRowimgNewsPaperIcon);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_news_paper_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // newsPaper and options are fields that every bind overwrites. getImageOption must run before
        // displayImage so each row gets the placeholder for its own id.
        newsPaper = newsPaperList.get(position);
        getImageOption(newsPaper.getId());

        if(position==0){
            holder. imgNewsPaperIcon.setImageResource(R.drawable.logotopnews);
        }else {
            // Spaces in the image name become %20 so the URL stays valid; "a b.png" loads as
            // "a%20b.png".
            imageLoader.displayImage(newsPaper.getImage_name().replaceAll(" ","%20"), holder.imgNewsPaperIcon, options);
        }
        if(newsPaperList.size() == position+1 && !listviewScrollToFirstItem){
            listviewScrollToFirstItem = true;
        }
        holder. imgNewsPaperIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null){
                    // position is the value captured at bind time.
                    listener.onItemClick(newsPaperList.get(position),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsPaperList.size();
    }

    /**
     * Builds options that show the stored logo for loading, empty URI and failure alike; id "12"
     * reads logo12.jpg. Both branches cache in memory and on disc and decode as RGB_565, two bytes
     * per pixel.
     */
    public void getImageOption(String id) {

            Bitmap image = loadImageFromStorage("logo"+id + ".jpg");

        if(image != null){
            BitmapDrawable drawable = new BitmapDrawable(con.getResources(), image);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(drawable)
                    .showImageForEmptyUri(drawable)
                    .showImageOnFail(drawable)
                    .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }else{
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.noimage)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }


    }
    /**
     * getDir creates the named private directory if it is missing. A missing file throws
     * FileNotFoundException, caught as IOException, so the method returns null. decodeStream also
     * yields null for data it can't decode.
     */
    private Bitmap loadImageFromStorage(String name) {
        ContextWrapper cw = new ContextWrapper(con);
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        Bitmap bitmap = null;
        try {

            File f=new File(directory.getPath(), name);
            // try-with-resources closes the stream even when decoding throws.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static class ViewHolder{
        ImageView imgNewsPaperIcon;
    }
}
