package com.welravik.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welravik.topmyanmarnews.PushDetailsActivity;
import com.welravik.topmyanmarnews.R;

/**
 * "Chat head" for a pushed news item: its image drawn over other apps (the caller checks the
 * overlay permission). Started with the extras "pNewsId", "pNewsPaperId" and "pNewsImage". A tap
 * opens the news in PushDetailsActivity and removes the head.
 */
public class NotificationHeadService extends Service {

    private WindowManager windowManager;
    private ImageView chatHead;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String pNewsId = intent.getStringExtra("pNewsId");
        final String pNewsPaperId = intent.getStringExtra("pNewsPaperId");
        String pNewsImage = intent.getStringExtra("pNewsImage");

        removeChatHead();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        chatHead = new ImageView(this);
        chatHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        chatHead.setImageResource(R.mipmap.app_icon);
        if (pNewsImage != null && !pNewsImage.trim().equals("")) {
            Picasso.with(this).load(pNewsImage.trim().replaceAll(" ", "%20")).placeholder(R.mipmap.app_icon).into(chatHead);
        }

        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newsIntent = new Intent(NotificationHeadService.this, PushDetailsActivity.class);
                newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newsIntent.putExtra("pNewsId", pNewsId);
                newsIntent.putExtra("pNewsPaperId", pNewsPaperId);
                startActivity(newsIntent);
                stopSelf();
            }
        });

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = size * 2;
        windowManager.addView(chatHead, params);
        return START_NOT_STICKY;
    }

    private void removeChatHead() {
        if (chatHead != null && windowManager != null) {
            windowManager.removeView(chatHead);
            chatHead = null;
        }
    }

    @Override
    public void onDestroy() {
        removeChatHead();
        super.onDestroy();
    }
}
