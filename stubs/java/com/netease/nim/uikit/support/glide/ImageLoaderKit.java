/*
 * Stand-in for the IM UI kit's image loader helper: reads an already downloaded image from the
 * app's image cache (Universal Image Loader, memory then disk) without going to the network.
 */
package com.netease.nim.uikit.support.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

public class ImageLoaderKit {

    /** @return the cached image scaled down to about width x height, or null when it is not cached */
    public static Bitmap getBitmapFromCache(String url, int width, int height) {
        ImageLoader loader = ImageLoader.getInstance();
        if (TextUtils.isEmpty(url) || !loader.isInited()) {
            return null;
        }
        List<Bitmap> inMemory = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
        if (!inMemory.isEmpty()) {
            return inMemory.get(0);
        }
        File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
