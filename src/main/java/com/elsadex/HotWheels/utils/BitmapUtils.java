/*
 * Compresses a Bitmap to JPEG in memory, lowering quality by 10 each pass until the data is at
 * most 500 KB, then writes the bytes to a timestamp-named file in external storage. compressImage
 * recycles the input bitmap on every path, whether or not the write succeeds, so callers must not
 * draw it afterwards.
 */
package com.elsadex.HotWheels.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 压缩图片
 */

public class BitmapUtils {

    /**
     * 压缩图片
     *
     * @param image 位图图像
     * @return the written file, or null when it could not be opened or written
     */
    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Integer division means looping continues while the size is 501 × 1024 bytes or more;
        // e.g. 700 KB at quality 100 triggers another pass at quality 90.
        while (os.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            os.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, os);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String filename = sdf.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(os.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Log.e("Constraints", e.getMessage());
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                // Null tells the caller the write failed; the partly written file is left on
                // storage.
                file = null;
            }
        } catch (FileNotFoundException e) {
            Log.e("Constraints", e.getMessage());
            e.printStackTrace();
            // Null is also returned when the file cannot be opened.
            file = null;
        }

        recycleBitmap(image);
        return file;
    }

    // 回收bitmap
    public static void recycleBitmap(Bitmap... bitmaps) {
        // Null or already recycled entries are skipped, so calling this twice on the same bitmap
        // is harmless.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}
