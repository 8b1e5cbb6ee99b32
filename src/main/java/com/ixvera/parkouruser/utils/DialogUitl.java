package com.ixvera.parkouruser.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ixvera.parkouruser.R;

/**
 * 弹窗工具
 */
public class DialogUitl {

    /**
     * A loading dialog on layout dialog_system_loading showing text; the caller shows and
     * dismisses it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because a window feature requested after content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_system_loading);
        // Only taps outside are ignored; the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = dialog.findViewById(R.id.text);
        textView.setText(text);
        return dialog;
    }
}
