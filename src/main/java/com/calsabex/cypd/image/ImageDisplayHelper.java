/*
 * Wraps the Universal Image Loader singleton with preset styles for loading images into
 * ImageViews. Each method builds a fresh DisplayImageOptions and passes it, with the URI and view,
 * to displayImage, which loads asynchronously and caches in memory and on disk. The presets differ
 * in placeholders, EXIF handling and displayer. The ImageLoader must be initialized with a
 * configuration before any display call, and clearCache empties both caches the presets fill.
 */
package com.calsabex.cypd.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calsabex.cypd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageDisplayHelper {
    /**
     * Public and static, so callers can also use the same loader directly.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One drawable covers loading, failure and an empty URI, so a null or empty URI shows the
     * placeholder and not a blank view. RGB_565 stores 2 bytes per pixel instead of 4, which
     * halves bitmap memory but drops alpha.
     */
    public static void display(String uri, ImageView imageView, int defaultImg) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultImg)//加载失败显示的图片
                .showImageOnLoading(defaultImg)//加载中显示的图片
                .showImageForEmptyUri(defaultImg)//图片URI为空时的显示图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * Only a failure image is set, so no placeholder is shown while loading or for an empty URI.
     * The listeners receive the loading events and download progress.
     */
    public static void displayWithListeners(String uri, ImageView imageView,
            ImageLoadingListener loadingListener,
            ImageLoadingProgressListener progressListener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.displayImage(uri, imageView, options, loadingListener,
                progressListener);
    }

    /**
     * considerExifParams rotates the image by its EXIF orientation. The fade lasts 1500 ms, and
     * the three flags apply it whether the image came from the network, the disk cache or the
     * memory cache.
     */
    public static void displayFadeIn(String uri, ImageView imageView,
            int defaultImg) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultImg)
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1500, true, true, true))
                .build();
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * RoundedBitmapDisplayer(6) draws the bitmap with corners of radius 6 pixels.
     */
    public static void displayRounded(String uri, ImageView imageView,
            int defaultImg) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultImg)
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * Uses the app placeholder for loading and failure, sets no empty-URI image, and shows the
     * bitmap with no animation.
     */
    public static void displaySimple(String uri, final ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_placeholder)
                .showImageOnLoading(R.drawable.image_placeholder)
                .considerExifParams(true)
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        imageLoader.displayImage(uri, imageView, options);
    }

    /**
     * Clears memory first, then disk, so later displays fetch from the URI again.
     */
    public static void clearCache() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }
}
