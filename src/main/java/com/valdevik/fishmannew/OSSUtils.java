/*
 * Creates Alibaba OSS clients, uploads local files into a fixed bucket and builds http URLs for
 * stored objects. uploadFiles takes the shared OSSClient from DaggerApplication and hands the list
 * to ossUpload, which sends one file at a time and consumes the caller's list as it goes.
 * getUrlByName joins the fixed bucket host with an optional folder and an object name and passes
 * the result through FishManUtils.toServer; ImageProcessUtils uses it to load stored images.
 */
package com.valdevik.fishmannew;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valdevik.fishmannew.dagger.DaggerApplication;
import com.valdevik.library.utils.LogUtil;

import java.io.File;
import java.util.List;

public class OSSUtils {

    /**
     * Builds a client that signs requests with the given key pair as plain-text credentials and
     * talks to the endpoint exactly as passed.
     */
    public static OSSClient initOSSClient(Context context, String accessKeyId, String accessKeySecret, String endpoint) {

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数8个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Turns on the SDK's own logging for the whole process on every call, not only for the
        // client returned here.
        OSSLog.enableLog();
        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Uploads one file as image/jpeg under the key folderName + "/" + file name, so folder
     * "avatar" and file "a.jpg" give "avatar/a.jpg".
     */
    private void uploadPic(Context context, String folderName, File out){
        DaggerApplication.get(context);
        OSSClient oss = DaggerApplication.get(context).getOSSClient();
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("image/jpeg");
        StringBuilder bud = new StringBuilder();
        bud.append(folderName);
        bud.append("/");
        bud.append(out.getName());
        PutObjectRequest put = new PutObjectRequest("sample-bucket", bud.toString(), out.getPath());
        put.setMetadata(meta);
        try{
            // Blocking upload; client and service errors are only printed, so the method continues
            // to the steps below whether or not it succeeded.
            oss.putObject(put);
        }catch (ClientException e){
            e.printStackTrace();
        }catch (ServiceException e){
            e.printStackTrace();
        }
        // After the blocking call returns, the same request gets a progress logger and is queued
        // again asynchronously; its callbacks only log the outcome.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest payLoad, long currentSize, long totalSize) {
                LogUtil.i("PutObject UploadFilePath " + payLoad.getUploadFilePath());
                LogUtil.i("PutObject ObjectKey " + payLoad.getObjectKey());
                LogUtil.i("PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest payLoad, PutObjectResult putObjectResult) {
                LogUtil.i("PutObject UploadSuccess");
                LogUtil.i("PutObject ETag" + putObjectResult.getETag());
                LogUtil.i("PutObject RequestId" + putObjectResult.getRequestId());
                LogUtil.i("current thread " + Thread.currentThread().getName());
            }

            @Override
            public void onFailure(PutObjectRequest payLoad, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null){
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null){
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                    LogUtil.e("RequestId" + serviceException.getRequestId());
                    LogUtil.e("HostId" + serviceException.getHostId());
                    LogUtil.e("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Returns at once, before any upload finishes. The caller's list is handed over and emptied as
     * files are processed, so it must be a mutable list that nothing else changes meanwhile; a
     * null or empty list does nothing.
     */
    public static void uploadFiles(Context context, List<String> outFiles, String folderName){
        if (outFiles == null || outFiles.size() == 0){
            return;// no pics need upload
        }
        DaggerApplication.get(context);
        // The client comes from DaggerApplication, so it must already be set up there before any
        // upload.
        OSSClient oss = DaggerApplication.get(context).getOSSClient();
        ossUpload(oss, outFiles, folderName);
    }

    // 依次上传列表中的文件，每个成功后从列表移除并继续上传下一个
    private static void ossUpload(OSSClient oss, List<String> outFiles, String folderName){
        // Uploads the head of the list. On success it removes the head and recurses from the
        // upload callback, so the next upload starts only after the previous one completes. Empty
        // paths and missing files are removed and skipped straight away. A failed upload is logged,
        // removed and skipped the same way, so the rest still upload.
        LogUtil.i("---->PutObject size" + outFiles.size());
        // An empty list ends the chain; nothing reports completion back to uploadFiles' caller.
        if (outFiles.size() > 0){
            String item = outFiles.get(0);
            if (!TextUtils.isEmpty(item)){
                File out = new File(item);
                if (out.exists()){
                    String name = out.getName();

                    // Folder "avatar" and file "/sdcard/a.jpg" give key "avatar/a.jpg"; an empty
                    // folder gives just "a.jpg".
                    String objectKey = folderName + (TextUtils.isEmpty(folderName)?"":"/") + name;

                    PutObjectRequest put = new PutObjectRequest("sample-bucket", objectKey, item);
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest payLoad, long currentSize, long totalSize) {
                        }
                    });

                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest payLoad, PutObjectResult putObjectResult) {
                            // The head is removed before recursing so the next call's get(0) is
                            // the following file.
                            outFiles.remove(0);
                            LogUtil.i("---->PutObject ObjectKey " + payLoad.getObjectKey());
                            LogUtil.i("---->PutObject UploadFilePath " + payLoad.getUploadFilePath());
                            LogUtil.i("---->PutObject ETag" + putObjectResult.getETag());
                            LogUtil.i("---->PutObject RequestId" + putObjectResult.getRequestId());
                            LogUtil.i("---->PutObject current thread " + Thread.currentThread().getName());
                            LogUtil.i("---->PutObject UploadSuccess");
                            // Logs the URL that getUrlByName builds for the key just stored.
                            LogUtil.i("---->PutObject file url " + OSSUtils.getUrlByName(payLoad.getObjectKey()));

                            OSSUtils.ossUpload(oss,outFiles, folderName);
                        }

                        @Override
                        public void onFailure(PutObjectRequest payLoad, ClientException clientExcepion, ServiceException serviceException) {
                            if (clientExcepion != null){
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null){
                                LogUtil.e("---->ErrorCode" + serviceException.getErrorCode());
                                LogUtil.e("---->RequestId" + serviceException.getRequestId());
                                LogUtil.e("---->HostId" + serviceException.getHostId());
                                LogUtil.e("---->RawMessage" + serviceException.getRawMessage());
                            }
                            outFiles.remove(0);
                            OSSUtils.ossUpload(oss, outFiles, folderName);
                        }
                    });

                }else {
                    // Missing files and empty paths recurse directly on the current stack, one
                    // frame per skipped entry, rather than from a callback.
                    outFiles.remove(0);

                    OSSUtils.ossUpload(oss,outFiles, folderName);
                }
            }else {
                outFiles.remove(0);
                OSSUtils.ossUpload(oss, outFiles, folderName);
            }
        }
    }

    /**
     * Returns "" when either argument is empty; otherwise the fixed bucket host, then mode + "/",
     * then picName, passed through FishManUtils.toServer.
     */
    public static String getUrlByName(String mode, String picName){
        String url = "";
        if (!TextUtils.isEmpty(mode) && !TextUtils.isEmpty(picName)){
            StringBuffer bud = new StringBuffer();
            bud.append("http://");
            bud.append("sample-bucket");
            bud.append(".");
            bud.append("oss.example/");
            // mode is already known to be non-empty here, so the folder segment is always added.
            if (!TextUtils.isEmpty(mode)){
                bud.append(mode+"/");
            }
            bud.append(picName);
            url = FishManUtils.toServer(bud.toString());
        }
        return url;
    }

    /**
     * Takes a full object key, folder included, such as the one ossUpload builds; an empty or null
     * key gives "", which the image loaders treat as nothing to load.
     */
    public static String getUrlByName(String fileUrl){
        String url = "";
        if (!TextUtils.isEmpty(fileUrl)){
            StringBuffer bud = new StringBuffer();
            bud.append("http://");
            bud.append("sample-bucket");
            bud.append(".");
            bud.append("oss.example/");
            bud.append(fileUrl);
            url = FishManUtils.toServer(bud.toString());
        }
        return url;
    }
}
