package com.ixvera.parkouruser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.ixvera.parkouruser.interfaces.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Headless fragment that takes a photo or picks one from the album and hands the image back as
 * a File through the callback set with setOnCompleted.
 */
public class ChooseImgFragment extends Fragment {

    /* 用来标识请求照相功能的activity */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 0;
    /* 用来标识请求gallery的activity */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    private CommonCallback<File> mCallback;
    /* 拍照的照片存储位置 */
    private File mCameraFile;

    public void setOnCompleted(CommonCallback<File> callback) {
        mCallback = callback;
    }

    /**
     * 拍照: the camera writes to a new file in the app's external cache dir.
     */
    public void forwardCamera() {
        // The timestamped name gives each photo its own file; the fragment must be attached
        // because getActivity() is used.
        mCameraFile = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 相册
     */
    public void forwardAlumb() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here and never reach the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            // The photo is in the file set by forwardCamera; if the fragment was recreated since
            // then, mCameraFile is null and nothing is reported.
            file = mCameraFile;
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null && data.getData() != null) {
            file = copyToCache(data.getData());
        }
        // A null file from a failed copy, or an unset callback, drops the result without notice.
        if (file != null && mCallback != null) {
            mCallback.callback(file);
        }
    }

    /**
     * Copies the picked image into the app's cache dir, so the caller gets a plain File.
     */
    private File copyToCache(Uri uri) {
        // This goes to the internal cache dir, unlike the camera photo in the external cache dir.
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The copy runs in 8 KB chunks until read() returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write error the caller gets null, so no callback follows.
            return null;
        }
        return file;
    }
}
