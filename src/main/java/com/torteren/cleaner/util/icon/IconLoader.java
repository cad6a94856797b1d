package com.torteren.cleaner.util.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.torteren.cleaner.util.file.FileTypeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads small icons for APKs, images and videos on a background thread and
 * caches them in memory. The views waiting for an icon are updated through a
 * Handler on the main thread once the icon is loaded.
 */
public class IconLoader {

    /**
     * Upper bound on memoryCache entries. Once the map holds 500 icons, the next new entry evicts
     * one.
     */
    private final static int MAX_CACHE_SIZE = 500;

    public final Context context;
    public final boolean enabled;

    public Map<ImageView, String> pendingViews;
    public final Map<String, Bitmap> iconCache;

    public HandlerThread loaderThread;
    public Handler loaderHandler;

    /** Cache for the icons. */
    public final Map<String, Bitmap> memoryCache;

    public Map<String, Long> lastUsed;

    /**
     * Constructor.
     * @param context
     */
    public IconLoader(final Context context, final boolean async, final boolean largeIcon) {
        this.context = context;
        this.enabled = async;
        pendingViews = new HashMap<ImageView, String>();
        iconCache = new HashMap<String, Bitmap>();
        // accessOrder true makes get() and put() move an entry to the end. removeEldestEntry
        // therefore drops the least recently used icon, not the first inserted. The 500 passed
        // here only sizes the table.
        memoryCache = new LinkedHashMap<String, Bitmap>(MAX_CACHE_SIZE, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > MAX_CACHE_SIZE;
            }
        };
        lastUsed = new HashMap<String, Long>();
        this.largeIcons = largeIcon;
        final int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi / 160 is integer division. At 480 dpi a small icon is 50 * 3 = 150 px and a
        // large one 150 * 3 = 450 px. At 240 dpi, and below 160 dpi, the factor is 1, giving 50 px.
        thumbSize = (largeIcon ? 150 : 50) * Math.max(1, densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public boolean largeIcons;
    public int thumbSize;

    /**
     * Cancel the loading of an icon for the given ImageView
     * @param imageView the view waiting for an icon
     */
    public synchronized void cancel(ImageView imageView) {
        // Handler.removeMessages matches obj by identity. Only queued loads sent with this same
        // String instance are dropped.
        final String file = pendingViews.get(imageView);
        if (file != null && loaderHandler != null) {
            loaderHandler.removeMessages(LoaderHandler.MSG_LOAD, file);
        }
        pendingViews.remove(imageView);
    }

    /**
     * Clear the pending views and the cached icons, then stop the loader thread.
     */
    public void clearCache() {
        pendingViews.clear();
        iconCache.clear();
        memoryCache.clear();
        stopLoaderThread();
    }

    /**
     * Display the icon for the given image view
     * @param imageView
     * @param path for the file
     */
    public void display(final ImageView imageView, final String path) {
        // When async is false, display does nothing, not even a synchronous load.
        if (!enabled) {
            return;
        }

        // A cache hit sets the bitmap on the calling thread with no background work.
        if (memoryCache.containsKey(path)) {
            imageView.setImageBitmap(memoryCache.get(path));
        } else {
            pendingViews.put(imageView, path);

            new Thread(new Runnable() {
                public void run() {
                    // The lock keeps other workers and stopLoaderThread off the loader fields
                    // between the check and the send.
                    synchronized (IconLoader.this) {
                        // Removing any queued stop first keeps the idle shutdown from quitting the
                        // looper this load is about to be sent to.
                        mainHandler.removeMessages(MSG_STOP_LOADER);
                        // The loader thread is created lazily and recreated after stopLoaderThread
                        // has set both fields to null.
                        if (loaderThread == null || loaderHandler == null) {
                            // regenerate the thread
                            loaderThread = new HandlerThread("IconHolderLoader");
                            loaderThread.start();

                            // create the handler
                            loaderHandler = new LoaderHandler(loaderThread.getLooper());
                        }

                        loaderHandler.obtainMessage(LoaderHandler.MSG_LOAD, path).sendToTarget();
                    }
                }
            }).start();
        }
    }

    /** The names the list rows and the detail page call display and cancel by. */
    public void load(ImageView imageView, String path) {
        display(imageView, path);
    }

    public void loadIcon(ImageView imageView, String path) {
        display(imageView, path);
    }

    public void clear(ImageView imageView) {
        cancel(imageView);
    }

    /**
     * Returns the icon for the given file.
     * @param path file
     * @return the icon
     */
    public final Bitmap loadIcon(String path) {
        // Files that are neither APK, image nor video get null.
        try {
            if (FileTypeUtils.isApk(path)) {
                return loadApkIcon(path);
            }

            if (FileTypeUtils.isImage(path)) {
                return loadImageThumb(path);
            }

            if (FileTypeUtils.isVideo(path)) {
                return loadVideoThumb(path);
            }
        } catch (OutOfMemoryError e) {
            // clear all the cached icons, on the main thread that uses them
            mainHandler.post(new Runnable() {
                public void run() {
                    clearCache();
                }
            });
            // After an OutOfMemoryError, every pending view and cached icon is discarded and this
            // path yields null.
            stopLoaderThread();
        }
        return null;
    }

    /**
     * @param path to the file
     * @return the icon
     * @throws OutOfMemoryError if is impossible to create an icon from the APK
     */
    public final Bitmap loadApkIcon(final String path) throws OutOfMemoryError {
        try {
            final PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for an archive it cannot parse. The resulting
            // exception is caught below and the method returns null.
            PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
            ApplicationInfo ai = pi.applicationInfo;
            // Pointing both source dirs at the archive lets loadIcon read the icon from the APK
            // file itself rather than from an installed package.
            ai.sourceDir = path;
            ai.publicSourceDir = path;
            Drawable icon = ai.loadIcon(pm);
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            // Adaptive and vector icons are drawn into a bitmap of their own size.
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            // it is impossible to create a Bitmap from the APK
        }
        return null;
    }

    /**
     * @param path to the file
     * @return the icon
     * @throws OutOfMemoryError if is impossible to create an icon from the
     *             video
     */
    public final Bitmap loadVideoThumb(final String path) throws OutOfMemoryError {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            // it is impossible to create a Bitmap from the video
        }
        return null;
    }

    /**
     * @param path to the file
     * @return the icon
     * @throws OutOfMemoryError if is impossible to create an icon from the
     *             image
     */
    public Bitmap loadImageThumb(final String path) throws OutOfMemoryError {
        try {
            // extractThumbnail scales and center-crops the decoded image to a thumbSize square.
            return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), thumbSize,
                    thumbSize);
        } catch (Exception e) {
            // it is impossible to create a Bitmap from the image
        }
        return null;
    }

    /**
     * Cancel the loading thread
     */
    public final synchronized void stopLoaderThread() {
        if (loaderThread != null) {
            // Quitting the looper drops any queued loads. Clearing both fields makes the next
            // display start a new thread.
            loaderThread.getLooper().quit();
            loaderHandler = null;
            loaderThread = null;
        }
    }

    /**
     * An handler used to load the icon in an background thread
     */
    public class LoaderHandler extends Handler {
        static final int MSG_LOAD = 1;

        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD:
                    String path = (String) msg.obj;
                    // Runs on the loader thread. A null result sends no icon, so the waiting view
                    // keeps its pending entry and its current image; it still schedules the stop.
                    Bitmap bitmap = loadIcon(path);

                    if (bitmap != null) {
                        LoadResult result = new LoadResult();
                        result.path = path;
                        result.bitmap = bitmap;
                        mainHandler.obtainMessage(VIEW_LOADED, result).sendToTarget();
                    } else {
                        mainHandler.sendEmptyMessageDelayed(MSG_STOP_LOADER, 3000);
                    }
                    break;
            }
        }
    }

    private static final int VIEW_LOADED = 2;
    private static final int MSG_STOP_LOADER = 3;

    /**
     * A Handler built without a Looper binds to the thread that constructs IconLoader, so
     * deliverResult and the shutdown run there.
     */
    public Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIEW_LOADED:
                    deliverResult((LoadResult) msg.obj);
                    // Each delivered icon, like each null result, schedules a loader shutdown 3000
                    // ms later. display removes these pending stops before queuing a new load.
                    mainHandler.sendEmptyMessageDelayed(MSG_STOP_LOADER, 3000);
                    break;
                case MSG_STOP_LOADER:
                    // A load queued since this stop was sent keeps the thread; its result
                    // schedules the next stop.
                    synchronized (IconLoader.this) {
                        if (loaderHandler == null || !loaderHandler.hasMessages(LoaderHandler.MSG_LOAD)) {
                            stopLoaderThread();
                        }
                    }
                    break;
            }
        }

        public final void deliverResult(LoadResult res) {
            String path = res.path;
            memoryCache.put(path, res.bitmap);

            // Only the first view found for this path is updated. The break also ends the
            // iteration right after removing from the map it is iterating.
            for (Map.Entry<ImageView, String> entry : pendingViews.entrySet()) {
                ImageView view = entry.getKey();
                String pendingPath = entry.getValue();
                if (pendingPath == res.path) {
                    view.setImageBitmap(res.bitmap);
                    pendingViews.remove(view);
                    break;
                }
            }
        }
    };

    /**
     * Carries a loaded bitmap and its path from the loader thread to mainHandler.
     */
    public static class LoadResult {
        public String path;
        public Bitmap bitmap;
    }
}
