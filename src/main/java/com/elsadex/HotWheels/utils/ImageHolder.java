/*
 * Row holder whose root view must itself be an ImageView; it is cast once here so binders use
 * imageView directly.
 */
package com.elsadex.HotWheels.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder{

    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
