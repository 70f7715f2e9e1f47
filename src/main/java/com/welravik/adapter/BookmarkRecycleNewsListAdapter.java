/*
 * Lists bookmarked news items in a RecyclerView; each row shows the source and date, the headline
 * and an image loaded through Universal Image Loader. Before each image is requested,
 * getImageOption rebuilds the shared options field. The placeholder is then the newspaper's logo
 * read from private storage, or a stock image when that file cannot be read. Row taps and delete
 * taps go to the listener set with setOnRecycleItemTouchListener and are ignored while none is
 * set. How the source line is formatted depends on whether the device is a tablet, which is
 * decided once in the constructor.
 */
package com.welravik.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravik.category.BookmarkData;
import com.welravik.topmyanmarnews.R;
import com.welravik.utils.WelravikApplication;
import com.welravik.utils.TabletInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookmarkRecycleNewsListAdapter extends RecyclerView.Adapter<BookmarkRecycleNewsListAdapter.MyViewHolder> {

    private String TAG = "TBDAdLibRec";
    private  String TAG_ADS="TBDAdLibNative";
    private static Typeface typeFace;
    private boolean isTablet=false;
    /**
     * The list passed to this adapter.
     */
    private List<BookmarkData> bookmarkDataList = new ArrayList<BookmarkData>();
    /**
     * Rebuilt by getImageOption on every bind and read right after by displayImage, so it belongs
     * to the row being bound.
     */
    private DisplayImageOptions options;
    protected ImageLoader imageLoader;
    private Context con;
    private OnRecycleItemTouchListener listener;
    /**
     * Callbacks for row and delete taps; the row callback also receives the whole list and the
     * bound position.
     */
    public interface OnRecycleItemTouchListener {
        void deleteItemClicke( View view, String bookMarkid, BookmarkData bookmarkData);
         void onItemClick(List<BookmarkData> bookmarkDataList, int position, BookmarkData bookmarkData);
    }


    @Override
    public BookmarkRecycleNewsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_bookmark_news, parent, false);

        return new BookmarkRecycleNewsListAdapter.MyViewHolder(itemView);
    }

    public void setOnRecycleItemTouchListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    public BookmarkRecycleNewsListAdapter(Context con, List<BookmarkData> bookmarkDataList ) {
        this.con = con;
        this.bookmarkDataList = bookmarkDataList;

        // Configures the library's shared loader with default settings for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(con));

        initTypeFace(con);
        // Checked once here, not on each bind, so the source line format stays fixed for the
        // adapter's lifetime.
        if (TabletInfo.isTablet(con)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
    }

    @Override
    public void onBindViewHolder(BookmarkRecycleNewsListAdapter.MyViewHolder holder, final int position) {
        final BookmarkData bookmarkData = bookmarkDataList.get(position);
        // Must run before displayImage below, which reads the options it sets.
        getImageOption(bookmarkData.getNewspaperId());

        if (isTablet) {
            // Tablets get the bold source name and the date on separate lines; phones get both on
            // one line joined by a hyphen, as in name-date.
            holder.tvCategoryBookmarkNewsPaperName.setText(Html.fromHtml("<b>" +bookmarkData.getSourceNewspaperName() + "</b><br>" + bookmarkData.getDateTime().toString()));
        } else {
            holder.tvCategoryBookmarkNewsPaperName.setText(Html.fromHtml(bookmarkData.getSourceNewspaperName() + "-" + bookmarkData.getDateTime().toString()));
        }

        holder.tvCategoryBookmarkNewsTitle.setText(Html.fromHtml(bookmarkData.getNewsTitle()));
        // The URL is trimmed and inner spaces are encoded; for example, " img/a b.jpg " becomes
        // "img/a%20b.jpg".
        imageLoader.displayImage(bookmarkData.getNewsImageUrl().trim().replaceAll(" ", "%20"), holder.imvCategoryBookmarkNewsIcon, options);

        holder.llCategoryBookmarkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // position is the value captured when this row was bound, not read again at
                    // tap time.
                    listener.onItemClick(bookmarkDataList, position, bookmarkData);
                }
            }
        });

        holder.llCategoryBookmarkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the bookmark id with the item and the tapped view; the adapter itself
                    // removes nothing from its list.
                    listener.deleteItemClicke(view, bookmarkData.getBookmarkId(), bookmarkData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarkDataList.size();
    }

    /**
     * Loads only while the static field is null; failures are printed, and the next call tries
     * again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public  void getImageOption( String newsPaperId) {

        // The logo file name is built from the newspaper id; id 12 gives Rectangle-logo12.jpg.
        Bitmap bmpLogo = loadImageFromStorage("Rectangle-logo" +newsPaperId + ".jpg");
        if (bmpLogo != null) {
            @SuppressWarnings("deprecation")
            BitmapDrawable logoDrawable = new BitmapDrawable(con.getResources(), bmpLogo);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(logoDrawable)
                    .showImageForEmptyUri(logoDrawable)
                    .showImageOnFail(logoDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();


        } else {
            // Without a stored logo, the bundled noimage drawable fills all three placeholder
            // cases.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.noimage)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }
    }

    /**
     * Only I/O errors, such as a missing file, are caught. Returns null in that case.
     */
    private Bitmap loadImageFromStorage(String fileName) {
        ContextWrapper cw = new ContextWrapper(con);
        // Looks in the app-private directory whose name comes from the application; getDir creates
        // it if it does not exist.
        File directory = cw.getDir(WelravikApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        Bitmap bitmap;
        try {
            File f = new File(directory.getPath(), fileName);
            // try-with-resources closes the stream even when decoding throws; a file that exists
            // but is not an image decodes to null instead of raising IOException.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryBookmarkNewsTitle, tvCategoryBookmarkNewsPaperName;
        LinearLayout llCategoryBookmarkDelete, llCategoryBookmarkItem;
        ImageView imvCategoryBookmarkNewsIcon;

        /**
         * Fonts are applied once, when the row view is created, since they do not vary by item.
         */
        public MyViewHolder(View view) {
            super(view);
            imvCategoryBookmarkNewsIcon = view.findViewById(R.id.imvCategoryBookmarkNewsIcon);

            tvCategoryBookmarkNewsTitle = view.findViewById(R.id.tvCategoryBookmarkNewsTitle);
            tvCategoryBookmarkNewsTitle.setTypeface(typeFace);

            tvCategoryBookmarkNewsPaperName = view.findViewById(R.id.tvCategoryBookmarkNewsPaperName);
            tvCategoryBookmarkNewsPaperName.setTypeface(typeFace);

            llCategoryBookmarkDelete = view.findViewById(R.id.llCategoryBookmarkDelete);
            llCategoryBookmarkItem = view.findViewById(R.id.llCategoryBookmarkItem);

        }

    }

}
