/*
 * Helpers for getting a picture from the camera, cropping it, shrinking it and turning it into
 * Base64 text. The camera and crop methods launch other activities with startActivityForResult,
 * tagged with the REQUEST_CODE constants, so the calling Activity has to handle the result in
 * onActivityResult. After a camera shot, the image is found at picPath, which each camera launch
 * overwrites with a new file name. getImageFromePath downsamples an image file by width and then
 * quality-compresses it. The imgToBase64 and imageToBase64 methods encode a path, a Bitmap or a
 * File.
 */
package com.ixvera.parkouruser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 获取图片
 */
public class GetPicUtil {
    /* 用来标识请求gallery的activity */
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    /* 用来标识请求照相功能的activity */
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 0;
    /* 用来标识请求裁剪图片后的activity */
    public static final int REQUEST_CODE_CROP = 2;

    /* 拍照的照片存储位置 */
    public String picPath;

    /**
     * Replaced on every createDialog call, so it only holds the most recent dialog's builder.
     */
    private AlertDialog.Builder builder;
    /* 用来创建dialog的方法 */
    public void createDialog(final Activity context, int flag) {
        //创建对话框
        builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        //设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
        builder.setItems(new String[]{"启动照相机", "打开手机相册", "取消选择"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // which is the index of the tapped item; index 0, the camera entry, starts
                        // the capture through getpicfromcamer7.
                        switch (which) {
                            case 0:
                                getpicfromcamer7(context);
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.create().show();
}
    /**
     * Encodes the raw file bytes as they are, with no decoding or recompression, and returns null
     * if the file cannot be opened or read.
     */
    public static String imageToBase64(File file) {
        InputStream is = null;
        byte[] bytes = null;
        String base64 = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            bytes = new byte[is.available()];
            is.read(bytes);
            // Base64.DEFAULT breaks the output into lines, unlike the NO_WRAP output of
            // imgToBase64.
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }






    /**
     * 从摄取头中获得图片/7.0以下
     *
     * @param
     */
    protected void getImageFromCamera(Activity context) {
        // The photo is written to the root of external storage, so the capture is only started
        // when that storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Stored in the field so the result handler can later open the full-size photo the
            // camera app writes to this file Uri.
            picPath = getPicName();
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(picPath)));
            getImageByCamera.putExtra(
                    MediaStore.EXTRA_VIDEO_QUALITY,
                    1);
            context.startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Instead of passing a file Uri, inserts a MediaStore image row whose DATA column is picPath
     * and hands the returned content Uri to the camera as EXTRA_OUTPUT, so the camera app writes
     * through the media provider.
     */
    private void getpicfromcamer7(Activity context){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            picPath = getPicName();
            File tempFile = new File(picPath);
            //创建一个ContentValues对象
            ContentValues contentValues = new ContentValues(1);
            //把新创建的路径
            contentValues.put(MediaStore.Files.FileColumns.DATA, tempFile.getAbsolutePath());
            //调用insert()方法将数据保存到媒体数据库中
            //使用content://media/external/images/media样式的URL来代表SD卡
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            context.startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * 裁剪图片
     *
     * @param file
     */
    protected void cropPic(Activity context, File file) {
        // Shows a toast and stops when the file is missing; otherwise the file is passed on as a
        // file Uri.
        if (!file.exists()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_LONG).show();
            return;
        }
        cropPic(context, Uri.fromFile(file));
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPic(Activity context, Uri uri) {
        // Requests a square crop, aspect 1:1, scaled to 150 by 150 pixels. With return-data set,
        // the cropped bitmap comes back in the result Intent rather than being written to a file.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); // 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * 获取一个文件名(含路径)
     *
     * @return
     */
    private String getPicName() {
        // Returns null when external storage is not mounted; otherwise it returns the storage root
        // plus the current time in milliseconds plus .jpg. Both camera methods check the mount
        // state first, so picPath gets a non-null name there.
        String fileName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Date date = new Date();
            fileName = Environment.getExternalStorageDirectory().toString()
                    + "/" + date.getTime() + ".jpg";
        }
        return fileName;
    }

    /**
     * 把图片转换成Base64码
     *
     * @param imgPath
     * @return
     */
    public String imgToBase64(String imgPath) {
        // Decodes the file and re-encodes it as JPEG at quality 100, then as single-line Base64.
        // For a null or empty path, or an undecodable file, bitmap stays null; compress then
        // throws, the catch handles it, and the method returns null.
        Bitmap bitmap = null;
        if (imgPath != null && imgPath.length() > 0) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            byte[] imgBytes = out.toByteArray();
            return Base64.encodeToString(imgBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把Bitmap转换成Base64码，转换后回收Bitmap
     *
     * @param bitmap
     * @return
     */
    public String imgToBase64(Bitmap bitmap) {
        // Recycles the bitmap once its JPEG bytes are taken, so the caller must not draw or reuse
        // it after a successful call. If compress throws, the bitmap is not recycled and null is
        // returned.
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            byte[] imgBytes = out.toByteArray();
            bitmap.recycle();
            return Base64.encodeToString(imgBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 二次质量压缩
     *
     * @param image
     * @return
     */
    public Bitmap compressImage(Bitmap image) {
        // Returns a newly decoded bitmap with the same pixel size; only the JPEG round trip lowers
        // the quality. Returns null for a null input.
        if (image == null) {// 不是能解码的图片
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means the loop only runs from 101 × 1024 = 103424 bytes up. The
        // qualities tried are 100, 100, 90 and so on down to 20, where options reaches 10 and the
        // loop breaks. The result can therefore still be above 100 KB.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            if (options <= 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 该方法从本地文件中读取图片，按宽度800缩放后再进行质量压缩
     **/
    public static Bitmap getImageFromePath(String srcPath) {
        // First decode reads only the dimensions, without allocating pixels. If the file cannot be
        // decoded, outWidth is -1, be stays 1, the second decode returns null and so does the
        // method.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float ww = 800f;// 这里设置宽度为800f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Truncated width ratio: width 1000 gives 1.25 → 1 (no scaling), and width 2000 gives 2.5
        // → 2. Widths of 800 or less keep 1.
        if (w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        }
        if (be <= 0) {
            be = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so a width of 3000 gives be = 3
        // but is decoded at half size, 1500.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // compressImage is an instance method, so this static method creates a throwaway instance
        // to call it.
        return new GetPicUtil().compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }
    /**
     * 把本地图片转成Bitmap
     * @param imgPath
     * @return
     */
    public Bitmap compressImage(String imgPath) {
        // Decodes the file and then applies the quality loop of compressImage(Bitmap). Returns
        // null for a null or empty path, a file that cannot be opened, or data that cannot be
        // decoded.
        Bitmap bitmap = null;
        if (imgPath != null && imgPath.length() > 0) {
            try {
                FileInputStream fis = new FileInputStream(imgPath);
                bitmap = BitmapFactory.decodeStream(fis);
                bitmap = compressImage(bitmap);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
