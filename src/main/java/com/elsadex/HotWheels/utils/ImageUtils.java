/*
 * Builds size-limited image URLs and loads them with Glide. Both loaders clear the view on an
 * empty URL. Otherwise they fit a target size with getImageSize, append it to the URL with
 * getImagePath, and load the result. The four-argument loader derives the view height from the
 * image's aspect ratio first. The getImageUrl variants pass the image size as the box and the view
 * size as the limit, which is the reverse of the loaders' order.
 */
package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide加载图片工具类
 *
 */

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * 使用Glide加载图片
     *
     * @param context
     * @param imageView
     * @param iamgeinfoBean 图片对象
     * @param viewWidth     显示图片控件的宽
     */
    public static void loadImageByGlideWithImageInfo(Context context, ImageView imageView, ImageInfoBean iamgeinfoBean, int viewWidth, int viewHeight) {
        String uri = iamgeinfoBean.getUrl();

        // An empty URL logs and clears the ImageView, so a reused row shows no earlier image.
        if (AppUtil.isEmpty(uri)) {
            Log.e(TAG, "网络图片为空");
            Glide.with(context).clear(imageView);
            return;
        }
        // The view size is the box and the image size is the limit, so the requested size never
        // exceeds the image's own dimensions.
        int size[] = getImageSize(viewWidth, viewHeight, iamgeinfoBean.getWidth(), iamgeinfoBean.getHeight());

        Log.i(TAG, "getWidth : " + size[0] + " getHeight : " + size[1]);

        String imagePath = getImagePath(uri, size[0], size[1]);

        Log.i(TAG, "imagePath : " + imagePath);

        Glide.with(context).load(imagePath).into(imageView);
    }

    public static void loadImageByGlideWithImageInfo(Context context, ImageView imageView, ImageInfoBean iamgeinfoBean, int viewWidth) {
        String uri = iamgeinfoBean.getUrl();

        if (AppUtil.isEmpty(uri)) {
            Log.e(TAG, "网络图片为空");
            Glide.with(context).clear(imageView);
            return;
        }

        // The height is taken from the image's aspect ratio, so the box passed to getImageSize has
        // the image's proportions.
        int viewHeightByViewWidth = getViewHeightByViewWidth(viewWidth, iamgeinfoBean.getWidth(), iamgeinfoBean.getHeight());

        int size[] = getImageSize(viewWidth, viewHeightByViewWidth, iamgeinfoBean.getWidth(), iamgeinfoBean.getHeight());

        Log.i(TAG, "getWidth : " + size[0] + " getHeight : " + size[1]
                + "viewWidth：" + viewWidth + "viewHeight：" + viewHeightByViewWidth + "iamgeInfoWidth" + iamgeinfoBean.getWidth() + ",imageInfoHeight:" + iamgeinfoBean.getHeight());

        String imagePath = getImagePath(uri, size[0], size[1]);
        Log.i(TAG, "image url: " + imagePath + "imageView:height:" + imageView.getHeight());

        Glide.with(context).load(imagePath).into(imageView);
    }


    /**
     * Returns (w1,h1) shrunk, keeping its ratio, until it fits within (w2,h2). For scaling, w1 and
     * h1 must be nonzero. Example: box 1080×720, limit 540×540. Both sides exceed the limit, and
     * 720·540 ≤ 1080·540, so the width is capped and the result is 540×360.
     */
    public static int[] getImageSize(int w1, int h1, int w2, int h2) {
        int size[] = new int[2];
        int w, h;
        if (w1 <= w2 && h1 <= h2) {// view宽高都小于等于图片宽高，宽高不变
            w = w1;
            h = h1;
        } else if (w1 > w2 && h1 <= h2) {// view宽度大于图片宽度，高度小于等于图片高度，缩小view宽高
            w = w2;
            h = h1 * w2 / w1;
        } else if (w1 <= w2 && h1 > h2) {// view宽度小于等于图片宽度，高度大于图片高度，缩小view宽高
            w = w1 * h2 / h1;
            h = h2;
        } else {// view宽高都大于图片宽高，需要相对缩放
            // Comparing cross products picks the side that overshoots more, without fractional
            // division.
            if (h1 * w2 <= w1 * h2) {
                w = w2;
                h = h1 * w2 / w1;
            } else {
                w = w1 * h2 / h1;
                h = h2;
            }
        }
        size[0] = w;
        size[1] = h;
        return size;
    }

    /**
     * The size query is appended as is; e.g. "a.jpg", 540, 360 gives
     * "a.jpg?imageView2/1/w/540/h/360".
     */
    public static String getImagePath(String path, int w, int h) {
        return path + "?imageView2/1/w/" + w + "/h/" + h;
    }

    public static String getImageUrl(ImageInfoBean imageInfo, int viewWidth) {
        int viewHeight = getViewHeightByViewWidth(viewWidth, imageInfo.getWidth(), imageInfo.getHeight());
        // The image size is the box and the view size is the limit, so the result keeps the
        // image's ratio within the view.
        int[] size = getImageSize(imageInfo.getWidth(), imageInfo.getHeight(), viewWidth, viewHeight);
        return getImagePath(imageInfo.getUrl(), size[0], size[1]);
    }

    public static String getImageUrl(ImageInfoBean imageInfo, int viewWidth, int viewHeight) {
        int[] size = getImageSize(imageInfo.getWidth(), imageInfo.getHeight(), viewWidth, viewHeight);
        return getImagePath(imageInfo.getUrl(), size[0], size[1]);
    }


    /**
     * Integer arithmetic truncates, e.g. view width 1080 and image 800×600 give 810; imageWidth
     * must not be zero.
     */
    public static int getViewHeightByViewWidth(int viewWidth, int imageWidth, int imageHeight) {
        return imageHeight * viewWidth / imageWidth;
    }

}
