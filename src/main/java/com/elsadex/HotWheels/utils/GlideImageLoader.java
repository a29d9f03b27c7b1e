package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * banner的图片加载类，使用Glide加载
 */

public class GlideImageLoader extends ImageLoader {

    /**
     * Banner images are cached both in memory and on disk. RoundedCorners takes its radius of 30
     * in pixels. It is set last, because each later transformation replaces the one before.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context)
                .load(path)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .fitCenter() //fitCenter,会将整个图缩放至imageView中,但是不一定能占满
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
    }

}
