package com.ixvera.parkouruser.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ixvera.parkouruser.glide.ImgLoader;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: the paths are image URLs, shown through ImgLoader.
 */
public class MyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns a null path into the text "null" instead of throwing.
        ImgLoader.display(String.valueOf(path), imageView);
    }
}
