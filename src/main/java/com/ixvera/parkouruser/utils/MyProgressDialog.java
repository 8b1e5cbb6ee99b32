/*
 * Shows a loading dialog while keeping the outer instance as a holder. showProgrees builds and
 * shows a separate inner MyProgressDialog with the same context and text, and closeProgrees
 * dismisses that inner one, so callers should always use the same outer object.
 */
package com.ixvera.parkouruser.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.ixvera.parkouruser.R;

public class MyProgressDialog extends Dialog {
    MyProgressDialog myProgressDialog;
    Context context;
    String text;
    public MyProgressDialog(@NonNull Context context, String text) {
        super(context);
        this.context=context;
        this.text=text;
    }

    /**
     * Closes any inner dialog first, so repeated calls leave only the newest one showing.
     */
    public void showProgrees(){
        closeProgrees();
        myProgressDialog=new MyProgressDialog(context,text);
        myProgressDialog.show();
    }
    public void closeProgrees(){
        if (myProgressDialog!=null){
            myProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_system_loading);
        setCanceledOnTouchOutside(false);
        // An empty text keeps the layout's own label; any other value replaces it.
        if(!"".equals(text)){
            TextView textView=findViewById(R.id.text);
            textView.setText(text);
        }

    }
}
