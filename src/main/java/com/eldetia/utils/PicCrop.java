/*
 * Runs a pick-or-capture then crop flow for images through static state: a choose method records
 * the activity, crop type and file names and then starts the gallery or camera, and the host
 * activity forwards every result to onActivityResult. A pick or capture result is passed to uCrop
 * with a shape chosen by the crop type, and a crop result is delivered as a File to the registered
 * callback. Files live in a per-type folder under the external cache directory. A choose call must
 * come before the results arrive, and only one flow can run at a time, because a later choose call
 * overwrites the shared fields.
 */
package com.eldetia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PicCrop {
    /**
     * Request codes for the two launch paths; onActivityResult also switches on
     * UCrop.REQUEST_CROP, so these must stay distinct from it.
     */
    private static final int CHOOSE_PICTURE = 0;
    private static final int TAKE_PICTURE = 1;

    /**
     * The crop type picks the file names, the cache subfolder and the crop shape; a value other
     * than these three gets the picture names and folder, but cutImageByUCrop starts no crop for
     * it.
     */
    public static final int CROP_AVATAR = 0;
    public static final int CROP_COVER = 1;
    public static final int CROP_PICTURE = 2;


    /**
     * Static so that the values set when a flow starts are still there when the result is
     * forwarded later, possibly on another call path.
     */
    private static Activity sActivity;
    private static String imageFileName = "photo_corp.jpg";
    private static String imageOriginFileName = "photo_origin.jpg";
    private static PicCropCallback updateCallback;
    private static int cropType;

    public static void choosePictureFromGallery(Activity activity) {
        choosePictureFromGallery(activity, CROP_PICTURE);
    }

    public static void choosePictureFromGallery(Activity activity, int type) {
        // Stored before launching because onActivityResult, getImageFile and cutImageByUCrop read
        // these fields later instead of taking arguments.
        sActivity = activity;
        cropType = type;

        switch (type) {
            case CROP_AVATAR:
                imageFileName = "avatar_corp.jpg";
                imageOriginFileName = "avatar_origin.jpg";
                break;
            case CROP_COVER:
                imageFileName = "cover_corp.jpg";
                imageOriginFileName = "cover_origin.jpg";
                break;
            default:
                imageFileName = "picture_corp.jpg";
                imageOriginFileName = "picture_origin.jpg";
                break;
        }

        // The picked image comes back as a URI in the result intent's data under CHOOSE_PICTURE.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(pickIntent, CHOOSE_PICTURE);
    }

    public static void choosePictureFromCamera(Activity activity) {
        choosePictureFromCamera(activity, CROP_PICTURE);
    }

    public static void choosePictureFromCamera(Activity activity, int type) {
        sActivity = activity;
        cropType = type;

        switch (type) {
            case CROP_AVATAR:
                imageFileName = "avatar_corp.jpg";
                imageOriginFileName = "avatar_origin.jpg";
                break;
            case CROP_COVER:
                imageFileName = "cover_corp.jpg";
                imageOriginFileName = "cover_origin.jpg";
                break;
            default:
                imageFileName = "picture_corp.jpg";
                imageOriginFileName = "picture_origin.jpg";
                break;
        }

        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建File类，并赋予存储的路径
        File imageFile = getImageFile(imageOriginFileName);

        // Removes a photo left from an earlier capture of the same type before the camera is given
        // this path.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // 在7.0以上版本把File转换为Uri时，需要使用FileProvider
        Uri uri = getUriByOsVersion(imageFile);

        // With EXTRA_OUTPUT the camera writes the image to this file, which is why the
        // TAKE_PICTURE result rebuilds the URI from the file instead of reading the returned
        // intent.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 打开相机的Activity时，系统会记录这个uri，这样在拍照完成后才能获得保存后的图片
        takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //在新的activity上加入写的权限
        takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(takeIntent, TAKE_PICTURE);
    }

    public static void setUpdateCallback(PicCropCallback updateCallback) {
        PicCrop.updateCallback = updateCallback;

    }

    private static void cutImageByUCrop(@Nullable Uri uri) {
        // The crop destination is a file URI for imageFileName in the type's folder; the
        // REQUEST_CROP result later finds the output by rebuilding this same path.
        Uri cropUri = Uri.fromFile(getImageFile(imageFileName));

        // source and destination
        if (uri != null) {
            UCrop.Options options = new UCrop.Options();
            // The same styling applies to all three crop types; only the ratio and size limits
            // below differ.
            options.setStatusBarColor(Color.parseColor("#5B4FF7"));
            options.setToolbarColor(Color.parseColor("#5B4FF7"));
            options.setActiveControlsWidgetColor(Color.parseColor("#5B4FF7"));
            options.setHideBottomControls(false);
            options.setToolbarWidgetColor(Color.WHITE);

            switch (cropType) {
                case CROP_AVATAR:
                    // Avatar crops are square and capped at 256 by 256 pixels.
                    UCrop.of(uri, cropUri)
                            .withOptions(options)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(256, 256)
                            .start(sActivity);
                    break;
                case CROP_COVER:
                    // Cover crops use a 2.5 to 1 ratio; 1080 divided by 2.5 is 432, so the size
                    // cap has the same ratio.
                    UCrop.of(uri, cropUri)
                            .withOptions(options)
                            .withAspectRatio(2.5f, 1f)
                            .withMaxResultSize(1080, 432)
                            .start(sActivity);
                    break;
                case CROP_PICTURE:
                    // Picture crops let the user drag the frame freely, start from the source's
                    // own ratio and have no size cap.
                    options.setFreeStyleCropEnabled(true);
                    UCrop.of(uri, cropUri)
                            .withOptions(options)
                            .useSourceImageAspectRatio()
                            .start(sActivity);
                    break;
            }
        }
    }

    //获取图片文件
    private static File getImageFile(String imageName) {
        String pathName;

        // The folder depends on cropType, so a path built here matches the one built at launch
        // only while the type has not been changed by another choose call.
        switch (cropType) {
            case CROP_AVATAR:
                pathName = "avatar";
                break;
            case CROP_COVER:
                pathName = "cover";
                break;
            default:
                pathName = "picture";
        }
        File outputImage = new File(sActivity.getExternalCacheDir().getAbsolutePath(), pathName);
        if (!outputImage.exists()) {
            outputImage.mkdir();
        }
        return new File(outputImage, imageName);
    }

    private static Uri getUriByOsVersion(File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.fromFile(file);
        } else {
            fileUri = FileProvider.getUriForFile(sActivity, sActivity.getPackageName() + ".fileprovider", file);
        }
        return fileUri;
    }

    /**
     * The host activity must forward its onActivityResult here. A crop error is shown; other
     * results than RESULT_OK are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error is reported on its own; its result code is not RESULT_OK, so the switch
        // below does nothing for it.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR && data != null) {
            ToastUtils.showShort(UCrop.getError(data).toString());
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    if (data != null) {
                        // data.getData() may be null, and cutImageByUCrop then starts no crop.
                        cutImageByUCrop(data.getData());
                    }
                    break;
                case TAKE_PICTURE:
                    // The camera result intent is not read; the captured file is found again from
                    // the stored name and type.
                    Uri photoUri = getUriByOsVersion(getImageFile(imageOriginFileName));
                    cutImageByUCrop(photoUri);
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        // The result intent is only checked for null; the cropped file is located
                        // from imageFileName and cropType, the same values used as uCrop's
                        // destination.
                        File cropImage = getImageFile(imageFileName);

                        if (updateCallback != null) {
                            updateCallback.getImageFile(cropImage, cropType);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null bitmap gives null; otherwise it is encoded as JPEG at quality 100 into a new byte
     * array.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        }
    }

    /**
     * Receives the cropped file together with the crop type that produced it, so one callback can
     * serve avatar, cover and picture flows.
     */
    public interface PicCropCallback {
        void getImageFile(File file, int cropType);
    }
}
