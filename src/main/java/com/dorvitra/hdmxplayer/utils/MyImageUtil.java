/*
 * Makes each video's thumbnail on one worker thread, one request after another, and posts the
 * bitmap back to the main looper. There it goes into the view only if the view's tag still holds
 * the path it was asked for.
 */
package com.dorvitra.hdmxplayer.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes video thumbnails off the UI thread.
 */
public class MyImageUtil {

    /**
     * One thread, so thumbnails are made in the order they were asked for and never two at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The view is tagged with the path, so a recycled row that shows another video by the time the
     * thumbnail is made keeps its own.
     */
    public void loadImageLocalVideo(final String path, final ImageView imageView) {
        imageView.setTag(path);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap from createVideoThumbnail, when no thumbnail can be made,
                        // is still set if the tag matches, which clears the view's image.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
