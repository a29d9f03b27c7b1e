// Stand-in for com.youth.banner 1.4 ImageLoader (not served by any registry): the app subclass loads each banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads path (a URL string, resource id, file...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view Banner shows for one image; subclasses may return a styled ImageView. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
