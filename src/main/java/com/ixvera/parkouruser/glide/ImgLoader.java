package com.ixvera.parkouruser.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * 图片加载: loads images into ImageViews through Glide; displayCircle crops them to a circle.
 */
public class ImgLoader {

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void display(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
    }

    public static void display(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void displayCircle(String url, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void displayCircle(String url, ImageView imageView, int placeholderRes) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).placeholder(placeholderRes)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Crops the centre square of the bitmap to a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "ImgLoader.CircleTransform";
        }
    }
}
