/*
 * Shows video thumbnails in ImageViews. A hit in the in-memory LRU cache is shown at once.
 * Otherwise a pool of three background threads asks MediaStore for the thumbnail, caches it and
 * posts it back to the main thread. Each view's tag holds the id it last asked for, so a late
 * result is shown only if the view still wants that video.
 */
package com.example.admin.videoplayerapp.lazy;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private LruCache<String, Bitmap> memoryCache;
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    private Handler handler = new Handler(Looper.getMainLooper());
    private ContentResolver contentResolver;
    private int kind;

    // cacheSize: how many thumbnails stay in memory; micro: the small square kind instead of the mini one
    public ImageLoader(Context context, int cacheSize, boolean micro) {
        contentResolver = context.getContentResolver();
        // LruCache's default sizeOf counts each entry as 1, so cacheSize is a number of bitmaps,
        // not bytes; for example, 50 keeps the 50 most recently used thumbnails.
        memoryCache = new LruCache<>(cacheSize);
        kind = micro ? MediaStore.Video.Thumbnails.MICRO_KIND : MediaStore.Video.Thumbnails.MINI_KIND;
    }

    public void DisplayImage(String videoId, ImageView imageView) {
        imageView.setTag(videoId);
        Bitmap bitmap = memoryCache.get(videoId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clears the old picture so that a reused view doesn't show the previous video's
            // thumbnail while this one loads.
            imageView.setImageDrawable(null);
            executorService.submit(new ThumbnailLoader(videoId, imageView));
        }
    }

    class ThumbnailLoader implements Runnable {
        String videoId;
        ImageView imageView;

        ThumbnailLoader(String videoId, ImageView imageView) {
            this.videoId = videoId;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            final Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                    Long.parseLong(videoId), kind, null);
            // A null thumbnail is neither cached nor shown, so the view stays blank and the next
            // DisplayImage call for that id tries again.
            if (bitmap == null) {
                return;
            }
            memoryCache.put(videoId, bitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // the view may have been recycled for another video meanwhile
                    if (videoId.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
