/*
 * An abstract callback that delivers one result of type T, with two hooks a subclass may override
 * to supply a loading dialog.
 */
package com.ixvera.parkouruser.interfaces;

import android.app.Dialog;

public abstract class CommonCallback<T> {
    public abstract void callback(T result);

    public Dialog createLoadingDialog(){
        return null;
    }

    public boolean showLoadingDialog(){
        return false;
    }
}
