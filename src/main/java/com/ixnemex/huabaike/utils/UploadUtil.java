/*
 * Both uploadVideo overloads feed the same private upload, which runs an OSS resumable upload from
 * the file on disk with its checkpoint kept in recordDir. The overloads differ only in how they
 * report progress. Completion is reported through the PutObjectRequest callback type: callers
 * receive a PutObjectRequest built for the same bucket, key and path, and on success a newly
 * constructed PutObjectResult that carries no data from the upload.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityFragment;
import com.ixnemex.huabaike.flower.FlowerFragment;
import com.ixnemex.huabaike.flower.flowersend.UpLoadService;
import com.ixnemex.huabaike.flower.topic.FlowerTopicListActivity;
import com.ixnemex.huabaike.flower.topic.TopicActivity;

import java.util.List;

/**
 * 大视频上传：从文件分片续传（不整块读进内存），断点记录放在 recordDir 下，结果按普通上传的回调报告。
 */
public class UploadUtil {

    /**
     * 进度以广播 com.ixnemex.huabaike.UPLOAD_PROGRESS（type 1）发出。
     */
    public static void uploadVideo(final Context context, OSS oss, String videoPath, String recordDir, String ossPath,
                                   final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // One Intent is reused for every progress callback, with its extras overwritten before
        // each send.
        final Intent intent = new Intent();
        upload(context, oss, videoPath, recordDir, ossPath, (currentSize, totalSize) -> {
            intent.setAction("com.ixnemex.huabaike.UPLOAD_PROGRESS");
            intent.putExtra("type", 1);
            intent.putExtra("currentSize", currentSize);
            intent.putExtra("totalSize", totalSize);
            // A broadcast goes out on every progress callback, without throttling.
            context.sendBroadcast(intent);
        }, callback);
    }

    /**
     * modeType 1 花（进度发给 UpLoadService.typeSend 指定的页面），2 社区（发给 CommunityFragment），其他不报进度。
     * 进度为百分比，随 imgs 的第一张图一起发出。
     */
    public static void uploadVideo(Context context, final int modeType, OSS oss, String videoPath, String recordDir, String ossPath,
                                   final List<String> imgs, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // A single-element array lets the lambda remember the last percent it sent; starting at -1
        // ensures the first computed percent is posted.
        final int[] last = {-1};
        upload(context, oss, videoPath, recordDir, ossPath, (currentSize, totalSize) -> {
            // Integer percent; for example, 3,500,000 of 10,000,000 bytes gives 35, and a repeated
            // 35 is dropped below.
            int b = (int) (((float) currentSize / totalSize) * 100);
            // With no images nothing is ever posted, because every message carries the first
            // image.
            if (b == last[0] || imgs == null || imgs.isEmpty()) {
                return;
            }
            last[0] = b;
            String key = null;
            if (modeType == 2) {
                key = CommunityFragment.class.getSimpleName();
            } else if (modeType == 1) {
                // typeSend is a static field read on each callback, so its value at progress time
                // decides the target screen.
                if (UpLoadService.typeSend == 1) {
                    key = FlowerFragment.class.getSimpleName();
                } else if (UpLoadService.typeSend == 2) {
                    key = TopicActivity.class.getSimpleName();
                } else if (UpLoadService.typeSend == 3) {
                    key = FlowerTopicListActivity.class.getSimpleName();
                }
            }
            if (key != null) {
                // Posts through RxBus keyed by the receiving screen's simple class name; modeType
                // or typeSend values outside the listed ones leave key null, and nothing is sent.
                RxBus.getInstance().post(key, new MessageSocket(1, b, imgs.get(0)));
            }
        }, callback);
    }

    private interface Progress {
        void onProgress(long currentSize, long totalSize);
    }

    private static void upload(Context context, OSS oss, String videoPath, String recordDir, final String ossPath,
                               final Progress progress, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final String bucket = context.getString(R.string.bucketname);
        ResumableUploadRequest request = new ResumableUploadRequest(bucket, ossPath, videoPath, recordDir);
        request.setProgressCallback((req, currentSize, totalSize) -> progress.onProgress(currentSize, totalSize));
        // Built only to hand to the caller's callback; this request is not uploaded itself.
        final PutObjectRequest put = new PutObjectRequest(bucket, ossPath, videoPath);
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest req, ResumableUploadResult result) {
                callback.onSuccess(put, new PutObjectResult());
            }

            @Override
            public void onFailure(ResumableUploadRequest req, ClientException clientException, ServiceException serviceException) {
                // Both exceptions are passed through to the caller unchanged.
                callback.onFailure(put, clientException, serviceException);
            }
        });
    }
}
