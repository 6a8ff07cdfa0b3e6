/*
 * Application object that publishes itself through a static accessor and owns the branding
 * controller and the image loader. onCreate stores the instance and builds the branding
 * controller, so getAppInstance and getBrandingController return null before it runs. The image
 * loader is built on first request, with a disk cache under the app's cache directory and an
 * in-memory bitmap cache.
 */
package com.fentazo.auctions.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.fentazo.auctions.automation.BrandingController;

import java.io.File;

public class BaseApplication extends Application {

    private static BaseApplication sAppInstance;

    private BrandingController mBrandingController;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppInstance = this;
        mBrandingController = new BrandingController(this);
    }

    public static BaseApplication getAppInstance() {
        return sAppInstance;
    }

    public BrandingController getBrandingController() {
        return mBrandingController;
    }

    /**
     * @return the app's one image loader, made on first use.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            // LruCache counts entries here, not bytes, since sizeOf is not overridden: at most 20
            // bitmaps stay in memory.
            final LruCache<String, Bitmap> bitmaps = new LruCache<>(20);
            mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return bitmaps.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    bitmaps.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
