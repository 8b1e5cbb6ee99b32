package com.ixvera.parkouruser.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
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
        if (gone(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void display(String url, ImageView imageView, int placeholderRes) {
        if (gone(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
    }

    public static void display(File file, ImageView imageView) {
        if (gone(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void displayCircle(String url, ImageView imageView) {
        if (gone(imageView)) {
            return;
        }
        Context context = imageView.getContext();
        // A new CircleTransform is created on every call, but all of them share one cache id from
        // getId.
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void displayCircle(String url, ImageView imageView, int placeholderRes) {
        if (gone(imageView)) {
            return;
        }
        Context context = imageView.getContext();
        Glide.with(context).load(url).placeholder(placeholderRes)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Whether the view's screen has been destroyed (a reply that comes after the screen has gone, as when the
     * phone turns): Glide refuses to start a load for it, so nothing is loaded.
     */
    private static boolean gone(ImageView imageView) {
        Context context = imageView.getContext();
        // isDestroyed exists only from API 17, so older devices skip the check; a context that is
        // not an Activity is never treated as gone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity && ((Activity) context).isDestroyed();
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
            // Example: a 300×200 source gives size 200 and a square starting at x = 50, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // ARGB_8888 keeps alpha, so the corners outside the circle stay transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Centre and radius are both size / 2; for size 200 the circle sits at (100, 100) with
            // radius 100.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached results on this id; change it whenever the output changes, or old
            // cached circles are reused.
            return "ImgLoader.CircleTransform";
        }
    }
}
