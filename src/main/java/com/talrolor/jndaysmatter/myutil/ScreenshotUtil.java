/*
 * Renders a view into a bitmap on a later pass of its message queue and writes it as a PNG into
 * the shared images collection through MediaStore. It then posts the saved URI string, or an empty
 * string on failure, on the galleryUpdata bus channel. On Android 10 and later the row stays
 * pending while the bytes are written, and any error deletes the half-written row.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.OutputStream;

/**
 * 把界面截图保存到相册，保存后发 "galleryUpdata" 通知界面
 */
public class ScreenshotUtil {

    private static final String TAG = "ScreenshotUtil";

    public static void saveScreenshotFromView(final View view, final Activity activity) {
        // 等隐藏标题栏、底栏后的这次布局完成再截图
        view.post(new Runnable() {
            @Override
            public void run() {
                // Uses the laid-out size; a view of zero width or height makes createBitmap throw
                // IllegalArgumentException inside this Runnable.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                // The current millis in the name give successive screenshots distinct display
                // names.
                Uri uri = saveToGallery(activity, bitmap, "daysmatter_" + System.currentTimeMillis());
                // The bitmap is recycled only after saveToGallery has compressed it, because
                // nothing uses it afterwards.
                bitmap.recycle();
                LiveEventBus.get("galleryUpdata").post(uri == null ? "" : uri.toString());
            }
        });
    }

    private static Uri saveToGallery(Activity activity, Bitmap bitmap, String name) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH and IS_PENDING exist only from Android 10 (Q); on older versions these
            // columns are not set.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
            // IS_PENDING 1 hides the item from other apps until it is cleared after writing.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            // try-with-resources closes the stream before the pending flag is cleared.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            }
            return uri;
        } catch (Exception e) {
            Log.e(TAG, "save screenshot failed", e);
            // Removes the inserted row, so a failed save leaves no empty entry in the gallery.
            if (uri != null) resolver.delete(uri, null, null);
            return null;
        }
    }
}
