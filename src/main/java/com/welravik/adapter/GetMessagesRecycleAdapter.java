/*
 * Shows a list of GetMessages rows, each inflated from one layout that holds five alternative
 * template blocks. onBindViewHolder hides all five blocks, resets the text colours and row
 * background, then shows the block that matches the message's template type and fills it with text
 * and with images loaded through the shared Universal Image Loader instance. A static typeface,
 * loaded once from assets, is applied to the text views as each holder is built. Tapping a row's
 * delete area asks HomeFragment's singleton to delete the message at that row's position.
 */
package com.welravik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravik.fragments.HomeFragment;
import com.welravik.model.GetMessages;
import com.welravik.topmyanmarnews.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GetMessagesRecycleAdapter extends RecyclerView.Adapter<GetMessagesRecycleAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor; getItemCount and onBindViewHolder both read this
     * list.
     */
    List<GetMessages> messagesList = new ArrayList<>();
    GetMessages messageObject;
    Context context;
    /**
     * Static, so every instance shares one typeface and the asset is loaded only the first time.
     */
    private static Typeface typeFace;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * initTypeFace must run before any holder is created, because MyViewHolder applies typeFace in
     * its constructor. The image loader is set up here so displayImage can be called during
     * binding.
     */
    public GetMessagesRecycleAdapter(Context context, List<GetMessages> messagesList) {
        this.context = context;
        this.messagesList = messagesList;
        initTypeFace(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * One holder carries the views of all five templates; binding decides which block is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlvOnlyImage1, rlvImageTitleText2, rlvImageText3, rlvTitleText4, tlvOnlyText5;
        ImageView imvOnlyImage1, imvMessageIcon2, imvImageTextIcon3, imvDeleteMessageItem;
        TextView tvMessageTitle2, tvGetMessageText2, tvGetImageText3, tvMessageTitle4,
                tvGetMessageText4, tvOnlyText5;
        LinearLayout llDeleteMessageItem;
        RelativeLayout rlvRowMessage;

        public MyViewHolder(View view) {
            super(view);
            rlvOnlyImage1 = (RelativeLayout) view.findViewById(R.id.rlvOnlyImage1);
            rlvImageTitleText2 = (RelativeLayout) view.findViewById(R.id.rlvImageTitleText2);
            rlvImageText3 = (RelativeLayout) view.findViewById(R.id.rlvImageText3);
            rlvTitleText4 = (RelativeLayout) view.findViewById(R.id.rlvTitleText4);
            tlvOnlyText5 = (RelativeLayout) view.findViewById(R.id.tlvOnlyText5);
            imvOnlyImage1 = (ImageView) view.findViewById(R.id.imvOnlyImage1);

            imvMessageIcon2 = (ImageView) view.findViewById(R.id.imvMessageIcon2);
            tvMessageTitle2 = (TextView) view.findViewById(R.id.tvMessageTitle2);
            tvGetMessageText2 = (TextView) view.findViewById(R.id.tvGetMessageText2);
            // If the font asset failed to load, typeFace is still null when it is applied here.
            tvMessageTitle2.setTypeface(typeFace);
            tvGetMessageText2.setTypeface(typeFace);

            imvImageTextIcon3 = (ImageView) view.findViewById(R.id.imvImageTextIcon3);
            tvGetImageText3 = (TextView) view.findViewById(R.id.tvGetImageText3);
            tvGetImageText3.setTypeface(typeFace);

            tvMessageTitle4 = (TextView) view.findViewById(R.id.tvMessageTitle4);
            tvGetMessageText4 = (TextView) view.findViewById(R.id.tvGetMessageText4);
            tvMessageTitle4.setTypeface(typeFace);
            tvGetMessageText4.setTypeface(typeFace);

            tvOnlyText5 = (TextView) view.findViewById(R.id.tvOnlyText5);
            tvOnlyText5.setTypeface(typeFace);

            imvDeleteMessageItem = (ImageView) view.findViewById(R.id.imvDeleteMessageItem);
            llDeleteMessageItem = (LinearLayout) view.findViewById(R.id.llDeleteMessageItem);

            rlvRowMessage = (RelativeLayout) view.findViewById(R.id.rlvRowMessage);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_get_message_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final GetMessages messages = messagesList.get(position);
        // Every block is hidden first because a recycled holder may still show the block of its
        // previous message. A template type matching none of the five names therefore leaves every
        // block hidden.
        holder.rlvOnlyImage1.setVisibility(View.GONE);
        holder.rlvImageTitleText2.setVisibility(View.GONE);
        holder.rlvImageText3.setVisibility(View.GONE);
        holder.rlvTitleText4.setVisibility(View.GONE);
        holder.tlvOnlyText5.setVisibility(View.GONE);
        // The texts get the layout's colour back, for a message that sets none.
        int layoutTextColor = context.getResources().getColor(R.color.white);
        holder.tvMessageTitle2.setTextColor(layoutTextColor);
        holder.tvGetMessageText2.setTextColor(layoutTextColor);
        holder.tvGetImageText3.setTextColor(layoutTextColor);
        holder.tvMessageTitle4.setTextColor(layoutTextColor);
        holder.tvGetMessageText4.setTextColor(layoutTextColor);
        holder.tvOnlyText5.setTextColor(layoutTextColor);
        // An empty string gives the layout background. Any other value must be accepted by
        // Color.parseColor, such as "#FF0000", or it throws IllegalArgumentException.
        if (!messages.getMessageBgColor().equals("")) {
            holder.rlvRowMessage.setBackgroundColor(Color.parseColor(messages.getMessageBgColor()));
        } else {
            // Falls back to the color_default resource, so a recycled row does not keep the
            // previous message's background.
            holder.rlvRowMessage.setBackgroundResource(R.color.color_default);
        }

        //..1.onlyImage
        if (messages.getTemplateType().equals("image")) {
            holder.rlvOnlyImage1.setVisibility(View.VISIBLE);

            // The URL is trimmed and inner spaces become %20, for example " a b.png " becomes
            // "a%20b.png".
            imageLoader.displayImage(messages.getMessageImageUrl().trim().replace(" ", "%20"), holder.imvOnlyImage1, options);

            //2.bg,icon,title,subtitle
        } else if (messages.getTemplateType().equals("image_title_text")) {
            holder.rlvImageTitleText2.setVisibility(View.VISIBLE);
            imageLoader.displayImage(messages.getMessageIconUrl().trim().replace(" ", "%20"), holder.imvMessageIcon2, options);
            holder.tvMessageTitle2.setText(messages.getMessageTitle());
            holder.tvGetMessageText2.setText(messages.getMessageText());
            // An empty text colour keeps the white set above; any other value goes through
            // Color.parseColor, which throws on a string it cannot parse.
            if (!messages.getMessageTextColor().equals("")) {
                holder.tvMessageTitle2.setTextColor(Color.parseColor(messages.getMessageTextColor()));
                holder.tvGetMessageText2.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
            //3. bg,icon,text
        } else if (messages.getTemplateType().equals("image_text")) {
            holder.rlvImageText3.setVisibility(View.VISIBLE);
            holder.tvGetImageText3.setText(messages.getMessageText());
            // The icon URL is cleaned the same way as the image URL: trimmed, spaces replaced by
            // %20.
            imageLoader.displayImage(messages.getMessageIconUrl().trim().replace(" ", "%20"), holder.imvImageTextIcon3, options);

            if (!messages.getMessageTextColor().equals("")) {
                holder.tvGetImageText3.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }

        } else if (messages.getTemplateType().equals("title_text")) {
            holder.rlvTitleText4.setVisibility(View.VISIBLE);
            holder.tvMessageTitle4.setText(messages.getMessageTitle());
            holder.tvGetMessageText4.setText(messages.getMessageText());
            if (!messages.getMessageTextColor().equals("")) {
                holder.tvMessageTitle4.setTextColor(Color.parseColor(messages.getMessageTextColor()));
                holder.tvGetMessageText4.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        } else if (messages.getTemplateType().equals("text")) {
            // This block has no image, so only the text and its optional colour are set.
            holder.tlvOnlyText5.setVisibility(View.VISIBLE);
            holder.tvOnlyText5.setText(messages.getMessageText());
            if (!messages.getMessageTextColor().equals("")) {
                holder.tvOnlyText5.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        }

        holder.llDeleteMessageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time, not looked up again when the click
                // happens.
                HomeFragment.getInstance().deleteMessage(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per message; the count follows the list held from the constructor.
        return messagesList.size();
    }

    /**
     * On failure the stack trace is printed and typeFace stays null, so the next call tries to
     * load the asset again.
     */
    public static void initTypeFace(Context context) {

        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
