/*
 * Static helpers for images: launching a uCrop screen that writes a JPEG into the public Pictures
 * folder, decoding a file downsampled toward a target size, loading local or OSS-hosted images
 * into ImageViews through Glide with default placeholders and optional circular cropping, and
 * reading a storage path and screen pixel sizes. The OSS loaders first turn an object name into a
 * URL with OSSUtils.getUrlByName, and the screen-square loader sizes its view with getScreenWidth.
 * The methods share no state.
 */
package com.valdevik.fishmannew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageProcessUtils {


    /**
     * Starts uCrop for result under requestCode and returns the absolute path of the JPEG it is
     * told to write; the path is returned as soon as the screen is started, before anything has
     * been written to it.
     */
    public static String startUCrop(Activity context, File sourceFile, int requestCode, float aspectRatioX, float aspectRatioY, boolean circleLayer) {
        Uri sourceUri = Uri.fromFile(sourceFile);
        File cameraFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!cameraFilePath.exists()) {
            cameraFilePath.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The name is the yyyyMMddHHmmss stamp plus a random 0 to 999 appended without padding, so
        // a random 7 ends the name in "7.jpg" and 412 in "412.jpg"; two crops in the same second
        // collide only if they draw the same number.
        String imageFileName = timeStamp + String.valueOf((int) (Math.random() * 1000)) + ".jpg";
        File cameraScaleFile = new File(cameraFilePath, imageFileName);
        String cameraScalePath = cameraScaleFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(cameraScaleFile);

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);//设置各标签页允许的手势
        options.setHideBottomControls(true);//设置是否隐藏底部容器，默认显示
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(
                Bitmap.CompressFormat.JPEG);//输出JPEG格式
        options.setCircleDimmedLayer(circleLayer);//是否显示圆形遮罩
        uCrop.withOptions(options);

        // The given ratio sets the starting frame shape; because free-style cropping is enabled
        // above, the user can still resize the frame away from it.
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.start(context, requestCode);
        return cameraScalePath;
    }

    /**
     * Decodes the file twice: once for its size only, then for real with a sample size chosen so
     * neither side stays much above the target. Targets must be positive, since they are divisors.
     */
    public static Bitmap compressBySize(String pathName, int targetWidth, int targetHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        // With inJustDecodeBounds set, this call loads no pixels and returns no bitmap; it only
        // fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        //得到图片的宽，高
        float imgWidth = options.outWidth;
        float imgHeight = options.outHeight;
        //分别计算图片宽，高与目标宽，高的相比例，取大为其缩小比例
        int widthRatio = (int) Math.ceil(imgWidth / (float) targetWidth);
        int heightRatio = (int) Math.ceil(imgHeight / (float) targetHeight);
        //为了保证图片不缩放变形，我们取宽，高中缩放比例大的值
        options.inSampleSize = 1;
        // Only images larger than the target on some side are downsampled; an image that already
        // fits keeps inSampleSize 1. On equal ratios the else branch takes heightRatio, which is
        // the same value.
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        //设置好缩放比例后，加载图片进内容；
        options.inJustDecodeBounds = false;
        // Reuses the same options object, now with the sample size set, so the returned bitmap is
        // the only real decode; BitmapFactory returns null if the file cannot be decoded.
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * Does nothing for an empty path or null view, so the view keeps whatever it showed before.
     */
    public static void loadAvatarCircleImage(Context context, String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path) && imageView != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.avatar_default);
            options.error(R.mipmap.avatar_default);
            // ALL caches both the fetched source and the circle-cropped result on disk.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.transform(new CircleCrop());
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }

    public static void loadOSSAvatarCircleImage(Context context, String path, ImageView imageView) {
        // getUrlByName returns "" for an empty name, so the check below also skips the load when
        // no object name is given.
        String avatarUrl = OSSUtils.getUrlByName(path);
        if (!TextUtils.isEmpty(avatarUrl) && imageView != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.avatar_default);
            options.error(R.mipmap.avatar_default);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.transform(new CircleCrop());
            Glide.with(context).load(avatarUrl).apply(options).into(imageView);
        }
    }

    public static void loadOSSNormalImage(Context context, String path, ImageView imageView){
        String imageUrl = OSSUtils.getUrlByName(path);
        if (!TextUtils.isEmpty(imageUrl) && imageView != null){
            loadNormalImage(context, imageUrl, imageView);
        }
    }

    /**
     * Has no empty or null check of its own; loadOSSNormalImage performs that before delegating
     * here.
     */
    public static void loadNormalImage(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.prj_default_pic_big);
        options.error(R.mipmap.prj_default_pic_big);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    /**
     * Crops with the CropCircleTransformation from glide-transformations rather than Glide's
     * CircleCrop, and uses the large project placeholder instead of the avatar one.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.prj_default_pic_big);
        options.error(R.mipmap.prj_default_pic_big);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transform(new CropCircleTransformation(context));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadOSSScreenSquareImage(Activity context, String objectName, ImageView imageView){
        String imageUrl = OSSUtils.getUrlByName(objectName);
        if (!TextUtils.isEmpty(imageUrl) && imageView != null){
            // Expects the view to already have layout params. Only the height is changed, set to
            // the screen width in pixels, so the view is square when it spans the full screen
            // width.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int width = getScreenWidth(context);
            lp.height = width;
            imageView.setLayoutParams(lp);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.prj_default_pic_big);
            options.error(R.mipmap.prj_default_pic_big);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(imageUrl).apply(options).into(imageView);
        }
    }

    /**
     * Returns the external storage root when it is mounted and otherwise the app's internal cache
     * directory, so the result is not always on an SD card.
     */
    public static String getSDPath(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = context.getCacheDir();
        }
        return sdDir.toString();
    }

    public static int getScreenWidth(Activity context) {
        // Both size helpers read the default display's metrics through the activity's window, so
        // they need an Activity and report pixels.
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        //测量屏幕的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity context) {
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        //测量屏幕的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.heightPixels;
    }
}
