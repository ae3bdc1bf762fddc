// Stand-in for the uCrop library's crop screen, without a UI: crops the centre of the source image
// to the requested aspect ratio (or keeps it whole), scales it down to the maximum result size,
// writes a JPEG to the destination Uri and finishes at once with the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // The result Intent carries only the output Uri, while uCrop's own crop screen also
            // puts in the crop's aspect ratio, its size and its offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Throwable t) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
        }
        finish();
    }

    private void crop(Uri src, Uri dst, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Cannot decode image " + src);
        int rotation = rotation(src);
        // Width and height as the image is seen, after the EXIF rotation.
        int w = rotation % 180 == 0 ? bounds.outWidth : bounds.outHeight;
        int h = rotation % 180 == 0 ? bounds.outHeight : bounds.outWidth;

        int cropW = w, cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (w > h * ratio) cropW = Math.round(h * ratio);
            else cropH = Math.round(w / ratio);
        }
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, maxW / (float) cropW);
        if (maxH > 0) scale = Math.min(scale, maxH / (float) cropH);
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (cropW / (opts.inSampleSize * 2) >= outW && cropH / (opts.inSampleSize * 2) >= outH) opts.inSampleSize *= 2;
        Bitmap bitmap = decode(src, opts);
        if (bitmap == null) throw new IOException("Cannot decode image " + src);
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        float f = bitmap.getWidth() / (float) w;
        int bw = Math.max(1, Math.min(bitmap.getWidth(), Math.round(cropW * f)));
        int bh = Math.max(1, Math.min(bitmap.getHeight(), Math.round(cropH * f)));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bw) / 2, (bitmap.getHeight() - bh) / 2, bw, bh);
        Bitmap result = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        try (OutputStream out = getContentResolver().openOutputStream(dst)) {
            if (out == null) throw new IOException("Cannot write " + dst);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** Clockwise rotation in degrees from the image's EXIF orientation. */
    private int rotation(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        }
    }
}
