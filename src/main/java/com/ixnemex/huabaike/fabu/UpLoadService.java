/*
 * Uploads a user's post media to Alibaba OSS and then submits the post form, reporting each stage
 * as broadcasts on the UPLOAD_PROGRESS action. onStartCommand resets the shared fields and picks a
 * path from the "type" extra. Type 1 uploads the video, then the images, then the form. Type 2
 * uploads the images, then the form, and type 3 submits the form only. Images go up one at a time:
 * each success callback starts the next, and the last one calls upInfoPost. Broadcast type codes
 * are 1 for video progress, 2 for image progress, 3 for text-post notices, 4 for failure and 5 for
 * success.
 */
package com.ixnemex.huabaike.fabu;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.utils.UploadUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.oss.OSSTimeUtils;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadService extends Service {

    private OSS oss;//阿里云oss上传实例
    /**
     * Index into imgs of the image currently uploading; reset to 0 on each start and advanced only
     * in ossPost's success callback.
     */
    private int imageIndex = 0;
    /**
     * Local image file paths, replaced from the start intent for types 1 and 2.
     */
    private ArrayList<String> imgs=new ArrayList<>();
    /**
     * Uploaded image entries in upload order, sent as the imgs form field; a new empty list is
     * made on each start.
     */
    private List<FaQuanPostImgItem> imgsP;
    /**
     * OSS key of the uploaded video, sent as videourl; ossPost uses its own local key and leaves
     * this field unchanged.
     */
    private String path;
    /**
     * When true, image progress is broadcast. It is true
     * only for type "2".
     */
    private boolean isShow=false;
    private String shipin;
    private String message;
    private String type;
    private Handler handler;
    /**
     * Public static counter; this class only ever resets it to 0 before each image upload.
     */
    public static int t_num=0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the work runs only through started commands.
        return null;
    }

    @Override
    public void onCreate(){
        System.out.println("onCreate invoke");
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // A START_STICKY restart can deliver a null intent; in that case nothing is reset and
        // nothing is uploaded.
        if (intent!=null){
            imageIndex = 0;
            oss = MyApplication.getOSS();
            // A fresh list on each start, so entries left by an earlier or failed run are not
            // posted again.
            imgsP = new ArrayList<>();
            type = intent.getStringExtra("type");
            imgsP.clear();
            if (imgs!=null){
                imgs.clear();
            }
            if (message != null && !message.isEmpty()) {
                message = "";
            }
            if (shipin != null && !shipin.isEmpty()) {
                shipin = "";
            }
            // Cleared fields become empty strings, not null, so once a video start has set path,
            // later starts still send a videourl, an empty one.
            if (path != null && !path.isEmpty()) {
                path = "";
            }
            // Any type other than 1, 2 or 3 uploads nothing and broadcasts nothing.
            if ("1".equals(type)) {
                shipin = intent.getStringExtra("shipin");
                message = intent.getStringExtra("message");
                imgs = intent.getStringArrayListExtra("imgs");
                System.out.println(shipin+"-----"+message+"-----"+imgs);
                isShow=false;
                ossShiPinPost();
            }else if ("2".equals(type)) {
                isShow=true;
                message = intent.getStringExtra("message");
                imgs = intent.getStringArrayListExtra("imgs");
                ossPost();
            }else if ("3".equals(type)) {
                message = intent.getStringExtra("message");
                upInfoPost();
            }
        }
        return START_STICKY;
    }
    @Override
    public void onDestroy(){
        System.out.println("onDestroy invoke");
        super.onDestroy();
    }

    //上传视频
    private void ossShiPinPost() {
        // The video key is kept in the field so that upInfoPost can send it as videourl after the
        // images finish.
        path = OSSTimeUtils.getOSSShiPinPath();
        Intent intent = new Intent();
        String pth = Environment.getExternalStorageDirectory() + "/hbk/videos/compress";
        File pictureFolder = new File(pth);
        if (!pictureFolder.exists()) {
            //文件夹不存在，则创建它
            pictureFolder.mkdirs();
        }
        // Directory path with a trailing slash, passed to UploadUtil.uploadVideo as its output
        // location.
        String outpath = pictureFolder.getPath() + "/";
        File file = new File(shipin);
        try {
            FileInputStream fis = new FileInputStream(file);
            // For a local file, available() gives its byte count; the stream is opened only to
            // measure the file.
            int size = fis.available();
            fis.close();
            // Example: a 60 MiB file is 62,914,560 bytes, above 52,428,800, so it goes to
            // UploadUtil and this class broadcasts no type-1 progress for it; files at or below
            // the limit use the direct upload below.
            if (size > 50 * 1024 * 1024) {//判断大文件
                UploadUtil.uploadVideo(this, oss, shipin, outpath, path,
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                // In both branches, the image chain starts only after the video
                                // upload succeeds.
                                ossPost();
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                shiBai();
                            }
                        }
                );
            } else {
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname),
                        path, shipin);
                // 异步上传时可以设置进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // One Intent is reused for every progress callback, and each callback
                        // overwrites its extras.
                        intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
                        intent.putExtra("type", 1);
                        intent.putExtra("currentSize", currentSize);
                        intent.putExtra("totalSize", totalSize);
                        sendBroadcast(intent);
                    }
                });
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.i("PutObject", "UploadSuccess");
                        ossPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        shiBai();
                    }
                });
            }
        } catch (IOException e) {
            // If the video file cannot be opened, failure is broadcast and no image upload starts.
            e.printStackTrace();
            shiBai();

        }
    }
    private void ossPost() {
        // Each image gets a fresh OSS key; this local shadows the path field, so the video key
        // stays intact for upInfoPost.
        final String path=OSSTimeUtils.getOSSPath();
        // imgs must hold an entry at imageIndex, so a type 1 or type 2 start needs at least one
        // image.
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, imgs.get(imageIndex));
        final Intent intent = new Intent();
        t_num=0;
        if (isShow) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
                    intent.putExtra("type", 2);
                    intent.putExtra("currentSize", currentSize);
                    intent.putExtra("totalSize", totalSize);
                    // ooi is the zero-based index of the image in flight; with three images, the
                    // second one broadcasts ooi 1 and imgSize 3.
                    intent.putExtra("ooi", imageIndex);
                    intent.putExtra("imgSize", imgs.size());
                    sendBroadcast(intent);
                }
            });
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("PutObject", "UploadSuccess");
                // Width and height are read from the local file, while the stored url is the OSS
                // key.
                int width=BitmapUtil.getImgWidth(imgs.get(imageIndex));
                int height=BitmapUtil.getImgHeight(imgs.get(imageIndex));
                FaQuanPostImgItem item=new FaQuanPostImgItem();
                item.setUrl(path);
                item.setImgHeight(height);
                item.setImgWidth(width);
                imgsP.add(item);
                // The next upload is chained from inside this callback, so images go up strictly
                // one at a time. With two images, index 0 succeeds and 1 < 2 starts index 1; its
                // success makes imageIndex 2, which submits the post.
                imageIndex++;
                if (imageIndex < imgs.size()) {
                    ossPost();
                } else {
                    upInfoPost();
                }
            }

            // The chain stops here; entries already in imgsP are dropped at the next start.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Failure is broadcast for every post type.
                shiBai();

            }

        });
    }




    private void upInfoPost() {
        // The form carries the user id, the text, the video key when present and the uploaded
        // image list, and it is handed to OkHttpUtil.postSubmitForm under the name jsonStr.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("message", message);
        if (path!=null){
            map.put("videourl",path);
        }
        map.put("imgs",imgsP);
        final Intent intent = new Intent();
        // Type 3 gets a type-3 broadcast without neirong before the request; the success broadcast
        // below adds neirong "ok", so a receiver can tell the two apart.
        if ("3".equals(type)) {
            intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
            intent.putExtra("type", 3);
            sendBroadcast(intent);
        }
        OkHttpUtil.postSubmitForm(URLString.FAQUAN_POST_NEW, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String requestUrl, String result) {
                CeShiShuChu.dayin(result);
                try {
                    JSONObject jb=new JSONObject(result);
                    // The server's msg is shown whatever the status is.
                    CeShiShuChu.tishi(getApplicationContext(),jb.getString("msg"));
                    // Only status 1 counts as success; any other status, a JSON parse error or a
                    // network failure ends in a type-4 broadcast.
                    if (jb.getInt("status") == 1) {
                        final JSONObject jf_res = jb.optJSONObject("jf_res");
                        if (jf_res!=null&&!jf_res.optString("message").isEmpty()){
                            // The toast is posted to the main looper so it runs on the UI thread,
                            // whichever thread delivers the response.
                            handler=new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showMessage(getApplicationContext(), jf_res.optString("current"), jf_res.optString("total"), jf_res.optString("name"), jf_res.optString("message"));
                                }
                            });
                        }
                        // Types 1 and 2 report success as type 5; type 3 reuses the intent that
                        // already carries the action and type 3.
                        if("3".equals(type)){
                            intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
                            intent.putExtra("type", 3);
                            intent.putExtra("neirong", "ok");
                            sendBroadcast(intent);
                        }else {
                            chengGong();
                        }
                    } else {
                        shiBai();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    shiBai();
                }
            }

            @Override
            public void onFailure(String requestUrl, String result) {
                shiBai();

            }
        });
    }
    private void chengGong() {
        Intent intent = new Intent();
        intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
        intent.putExtra("type", 5);
        sendBroadcast(intent);
    }
    /**
     * Broadcasts type 4, the single failure signal used by every stage.
     */
    private void shiBai() {
        Intent intent = new Intent();
        intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
        intent.putExtra("type", 4);
        sendBroadcast(intent);
    }

    /**
     * Uploads the video directly with type-1 progress, as the small-file branch of ossShiPinPost
     * does, but with no size check. On failure it only logs: no type-4 broadcast is sent and the
     * image chain never starts.
     */
    private void ossShiPinPost1() {
        path=OSSTimeUtils.getOSSShiPinPath();
        final Intent intent = new Intent();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname),
                path, shipin);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
                intent.putExtra("type", 1);
                intent.putExtra("currentSize", currentSize);
                intent.putExtra("totalSize", totalSize);
                sendBroadcast(intent);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ossPost();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }

        });
    }
}
