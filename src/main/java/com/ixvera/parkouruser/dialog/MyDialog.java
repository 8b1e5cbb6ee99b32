package com.ixvera.parkouruser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog showing the given layout, centred, at the given width and height (px or a
 * ViewGroup.LayoutParams constant).
 */
public class MyDialog extends Dialog {

    /**
     * style is the theme resource handed to Dialog; width and height take px or MATCH_PARENT and
     * WRAP_CONTENT.
     */
    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        // The size and gravity go on the window's attributes after setContentView and only apply
        // once written back with setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
