/*
 * Publishes user posts in the background as a started Android service, either a flower post or a
 * community post, chosen by the modeType extra. onStartCommand resets the fields of the chosen
 * flow, copies the intent extras into them and starts a chain. A video goes to Alibaba Cloud OSS
 * first, then each image goes one after another from the OSS success callbacks. Only after the
 * last upload succeeds is the post sent to the app server with the collected OSS keys; text-only
 * posts go straight to the server. Progress, start, success and failure are posted as
 * MessageSocket events on RxBus, addressed by simple class name to the screen picked by the static
 * typeSend for flowers, or by Global.COMMUNITY_SEND_TYPE and isEdit for community posts.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.BlockActivity;
import com.ixnemex.huabaike.community.CommunityFragment;
import com.ixnemex.huabaike.community.entity.CommunitySendEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerFragment;
import com.ixnemex.huabaike.flower.entity.FlowerSendImgEntity;
import com.ixnemex.huabaike.flower.topic.FlowerTopicListActivity;
import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.CollectionActivity;
import com.ixnemex.huabaike.mine.HistoryActivity;
import com.ixnemex.huabaike.mine.MyCommunityActivity;
import com.ixnemex.huabaike.mine.MyNewsActivity;
import com.ixnemex.huabaike.mine.MyRewardActivity;
import com.ixnemex.huabaike.mine.PraiseActivity;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.search.CommunityListSFragment;
import com.ixnemex.huabaike.unread.UnreadInfoActivity;
import com.ixnemex.huabaike.utils.BitmapUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UploadUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all upload state in instance fields because each step continues from an asynchronous
 * callback instead of a loop; the flower flow and the community flow use separate fields and
 * counters.
 */
public class UpLoadService extends Service {

    /**
     * Replaced on every start command; it runs the server requests and is unsubscribed in
     * onDestroy.
     */
    private WidgetDataSource widgetDataSource;

    private OSS oss;//阿里云

    private List<FlowerSendImgEntity> imgsP;//程序上传图片到阿里云的集合
    private ArrayList<String> imgs;//图片集合

    /**
     * Index into imgs of the image being uploaded; it rises only in the OSS success callback, so
     * it also counts finished images for the progress formula.
     */
    private int ooi = 0;

    private String path;//服务器视频地址
    private String video_path;//视频本地地址
    private String type;//1视频 2图片 3纯文字
    private String message;//文本内容
    /**
     * Last progress percentage posted; it starts at -1 so the first callback, whose value is at
     * least 0, is always posted, and later ones only when the whole percentage changes.
     */
    private int pro = -1;

    /**
     * Per-image type strings, read from the intent only for image posts; ossPost copies the entry
     * at the same index into each uploaded image and skips it when the list is shorter.
     */
    private ArrayList<String> imgsFromType;//选择图片的类型
    /**
     * Location sent with the flower post only when both getSheng and getShi are non-empty.
     */
    private AreaEntity areaEntity;
    /**
     * Main-looper handler created in upInfoPost to show the points toast.
     */
    private Handler handler;
    /**
     * Sent under the topic key only when non-null and non-empty.
     */
    private ArrayList<String> topic_object;
    /**
     * Sent under the metion key only when non-null and non-empty.
     */
    private ArrayList<String> metion;
    private int modeType = 1;//上传内容类型 1花 2社区

    // 1花圈 2话题详情
    public static int typeSend;

    /**
     * True for an edit of an existing community post: the chain then ends in putEdit instead of
     * putConPost, and events go to the screen picked by Global.COMMUNITY_SEND_TYPE instead of
     * always CommunityFragment.
     */
    private boolean isEdit;

    private String[] topic_arr;

    /**
     * Returns null, so the service cannot be bound and is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("onCreate invoke");
        super.onCreate();
    }

    /**
     * Index of the community image being uploaded; it works like ooi.
     */
    private int communityOoi = 0;
    /**
     * Post items in display order; putConPost and putEdit turn them into parallel lists that
     * interleave images and text blocks.
     */
    private List<CommunitySendEntity> communityItems;
    /**
     * Local video path read from the intent; the upload reads the video bytes from this path.
     */
    private String communityVideo_path;
    private String communitySubject;
    private String communityMessage;
    private AreaEntity communityAreaEntity;
    private String communityFid;
    // 1视频 2图片 3纯文字
    private String communityType;
    /**
     * OSS keys of uploaded community images in upload order, consumed from the front when the
     * request body is built.
     */
    private ArrayList<String> communityImgsP;
    private ArrayList<String> communityImgs;
    /**
     * OSS key of the community video, sent as videourl when non-empty.
     */
    private String community_video_path;
    private ArrayList<String> communityMetion;
    /**
     * Label ids sent as forumflag, only by putEdit.
     */
    private ArrayList<Integer> communityImgLableids;
    private String communityIsreward;
    private ArrayList<String> communityRewardTip;
    private String communityRewardpoint;
    /**
     * Read with -1 as the default when the extra is absent; sent only with new posts.
     */
    private int communitySalesmodel;
    private OSS communityOss;
    /**
     * Last image progress posted for community uploads, reset to -1 before each image.
     */
    private int communityPro = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            widgetDataSource = new WidgetDataSource();
            modeType = intent.getIntExtra("modeType", 1);
            if (modeType == 1) {//上传内容为花朵信息

                // All flower fields are reset before the extras are read, so values from an
                // earlier post cannot carry over; an absent extra then overwrites the reset value
                // with null.
                ooi = 0;
                oss = Global.getOSS(this);
                imgsP = new ArrayList<>();
                topic_object = new ArrayList<>();
                metion = new ArrayList<>();
                imgs = new ArrayList<>();
                imgsFromType = new ArrayList<>();
                imgsP.clear();
                imgs.clear();
                imgsFromType.clear();
                topic_object.clear();
                metion.clear();
                message = "";
                video_path = "";
                path = "";
                type = "";
                areaEntity = null;

                type = intent.getStringExtra("type");
                // Stored statically so every callback and helper routes flower events by it; 1 is
                // used when the extra is missing.
                typeSend = intent.getIntExtra("topic", 1);
                topic_object = intent.getStringArrayListExtra("topic_object");
                metion = intent.getStringArrayListExtra("metion");
                message = intent.getStringExtra("message");
                areaEntity = (AreaEntity) intent.getSerializableExtra("areaEntity");

                // Type 1 uploads the video and then the images in imgs, type 2 uploads only
                // images, and type 3 sends text straight to the server; any other type starts
                // nothing.
                if ("1".equals(type)) {
                    video_path = intent.getStringExtra("video_path");
                    // For video posts imgsFromType is not read and stays the empty list from the
                    // reset, so no image type is set on these images.
                    imgs = intent.getStringArrayListExtra("imgs");
                    ossVideoPost();

                } else if ("2".equals(type)) {
                    imgs = intent.getStringArrayListExtra("imgs");
                    imgsFromType = intent.getStringArrayListExtra("imgsFromType");
                    ossPost();

                } else if ("3".equals(type)) {
                    upInfoPost();

                }
            } else {//上传内容为社区帖子

                // Community fields are reset and then overwritten by the extras, as in the flower
                // branch.
                communityOoi = 0;
                communityImgsP = new ArrayList<>();
                communityMetion = new ArrayList<>();
                communityImgLableids = new ArrayList<>();
                communityImgs = new ArrayList<>();
                communityRewardTip = new ArrayList<>();
                communityOss = Global.getOSS(this);
                communityMetion.clear();
                communityImgLableids.clear();
                communityImgs.clear();
                communityImgsP.clear();
                communityRewardTip.clear();
                communitySubject = "";
                communityMessage = "";
                communityFid = "";
                communityType = "";
                communityAreaEntity = null;
                community_video_path = "";
                communityIsreward = "";
                communityRewardpoint = "";

                isEdit = intent.getBooleanExtra("isEdit", false);

                communityType = intent.getStringExtra("communityType");
                communityRewardTip = intent.getStringArrayListExtra("rewardTip");
                communityIsreward = intent.getStringExtra("isreward");
                communityRewardpoint = intent.getStringExtra("rewardpoint");
                communityVideo_path = intent.getStringExtra("communityVideo_path");

                communityFid = intent.getStringExtra("fid");
                communitySalesmodel = intent.getIntExtra("salesmodel", -1);
                communityAreaEntity = (AreaEntity) intent.getSerializableExtra("communityAreaEntity");

                communityMessage = intent.getStringExtra("communityMessage");
                communitySubject = intent.getStringExtra("communitySubject");

                communityMetion = intent.getStringArrayListExtra("metion");
                // Unchecked cast of a serialized list; a null or empty value means no item lists
                // are added to the request body.
                communityItems = (List<CommunitySendEntity>) intent.getSerializableExtra("items");
                communityImgLableids = intent.getIntegerArrayListExtra("communityLableids");//标签集合


                // Edits and new posts share the same upload steps and differ only in the final
                // request, putEdit or putConPost. An image post with no images skips OSS and sends
                // the request at once.
                if (isEdit) {
                    if ("1".equals(communityType)) {
                        community_video_path = intent.getStringExtra("communityVideo_path");
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        ossCommunityVideoPost();
                    } else if ("2".equals(communityType)) {
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        if (communityImgs != null && communityImgs.size() > 0) {
                            ossCommunityPost();
                        } else putEdit();

                    } else if ("3".equals(communityType)) {
                        putEdit();
                    }
                } else {
                    if ("1".equals(communityType)) {
                        community_video_path = intent.getStringExtra("communityVideo_path");
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        ossCommunityVideoPost();

                    } else if ("2".equals(communityType)) {
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        if (communityImgs != null && communityImgs.size() > 0) {
                            ossCommunityPost();
                        } else putConPost();

                    } else if ("3".equals(communityType)) {
                        putConPost();
                    }
                }


            }

        }
        return Service.START_STICKY;
    }

    /**
     * Uploads communityImgs[communityOoi] under a new OSS key and, from its success callback,
     * calls itself for the next index until all are done, then sends the post. Each call uploads
     * exactly one image, so images go up strictly in order and communityImgsP keeps the order of
     * communityImgs. Requires a non-empty communityImgs with communityOoi in range.
     */
    private void ossCommunityPost() {
        // Reset for each image; the overall value still does not drop between images, because the
        // finished count rises just as the per-image percentage restarts.
        communityPro = -1;
        // A new key for every image; this local is captured by the callback and recorded only
        // after the upload succeeds.
        String path = OSSTimeUtils.getCommunityOSSPath();
        PutObjectRequest objectRequest = PathToByteUtil.getPicToByte(getApplicationContext(), path, communityImgs.get(communityOoi));
        // When no request can be built, the chain stops here and failure is posted.
        if (objectRequest == null) {
            communityFailure();
            return;
        }
        // Progress is reported only for image posts; in a video post the images that follow the
        // video upload without events.
        if ("2".equals(communityType)) {
            objectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                float persent = ((float) (currentSize) / totalSize) * 100;
                // Progress counts the images already done plus the share of the current one. For
                // example, with 3 images, the second image (communityOoi 1) at 50% gives
                // (100 + 50) / 3 = 50, and the last image at 100% gives 100.
                int b = (int) ((communityOoi * 100 + persent) / communityImgs.size());
                // Posting only on change means repeated callbacks within the same whole percent
                // post nothing.
                if (b != communityPro) {
                    // Edits report to the screen picked by Global.COMMUNITY_SEND_TYPE, values 0 to
                    // 10; any other value posts nothing, yet communityPro is still updated. The
                    // event carries type 2, the percentage and the first image path.
                    if (isEdit) {
                        switch (Global.COMMUNITY_SEND_TYPE) {
                            case 0:
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 1:
                                RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 2:
                                RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 3:
                                RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 4:
                                RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 5:
                                RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 6:
                                RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 7:
                                RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 8:
                                RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 9:
                                RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                            case 10:
                                RxBus.getInstance().post(HistoryActivity.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                                break;
                        }
                    } else {
                        // New posts always report to CommunityFragment.
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, b, communityImgs.get(0)));
                    }

                    communityPro = b;
                }
            });
        }
        // The result arrives asynchronously; the next image starts only from onSuccess.
        communityOss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

                // The key is recorded only after success, so a failed image adds no key and the
                // chain stops there.
                communityImgsP.add(path);
                communityOoi++;
                // Example: with 3 images the third success raises communityOoi to 3, which ends
                // the recursion and sends the request.
                if (communityOoi < communityImgs.size()) {
                    ossCommunityPost();
                } else {
                    if (isEdit) putEdit();
                    else putConPost();//社区接口
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Any failure ends the whole chain; nothing is retried and no further image
                // starts.
                communityFailure();
            }
        });
    }

    /**
     * Uploads the community video under a generated key and then hands over to ossCommunityPost
     * for the images, so a video post needs at least one entry in communityImgs; the progress
     * events also read its first element.
     */
    private void ossCommunityVideoPost() {
        community_video_path = OSSTimeUtils.getCommunityOSSShiPinPath();
        // Stays empty on Android 10 and later, which rules out the large-file branch below.
        String documentPath = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//确认安卓版本是否小于Android10 即android9
            //获取根目录
            String savePath = Environment.getExternalStorageDirectory() + "/hbk/videos/compress";
            File file = new File(savePath);
            // Creates the compress folder under external storage on first use; the result of
            // mkdirs is not checked.
            if (!file.exists()) file.mkdirs();
            documentPath = file.getPath() + "/";
        }
        byte[] videoData = PathToByteUtil.getVideoToByte(getApplicationContext(), communityVideo_path);
        // UploadUtil takes over only below Android 10 and only for files over 50 MB (52,428,800
        // bytes), receiving the folder and the target key. Example: a 60 MB video goes through
        // UploadUtil on Android 9 but is uploaded directly on Android 10.
        if (!documentPath.isEmpty() && videoData.length > 1024 * 1024 * 50) {
            UploadUtil.uploadVideo(this, modeType, communityOss, communityVideo_path, documentPath, community_video_path, communityImgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    ossCommunityPost();//图片上传
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    communityFailure();
                }
            });
        } else {
            // Direct upload of the in-memory bytes to the bucket named in the string resources.
            PutObjectRequest objectRequest = new PutObjectRequest(getResources().getString(R.string.bucketname), community_video_path, videoData);
            objectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                // Percentage of the video bytes sent; for example 30 MB of 60 MB gives 50. It is
                // posted with type 1, and always to CommunityFragment.
                int b = (int) (((float) (currentSize) / totalSize) * 100);
                if (b != pro) {
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(1, b, communityImgs.get(0)));
                    pro = b;
                }
            });
            communityOss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    ossCommunityPost();  //图片上传
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    communityFailure();
                }
            });
        }
    }

    /**
     * Builds the JSON body for a new community post from the fields set by onStartCommand and the
     * keys in communityImgsP, sends it through sendCard wrapped under jsonStr, and reports the
     * result. It runs after the last upload succeeds, or directly for text-only posts and for
     * image posts without images.
     */
    private void putConPost() {
        Map map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", communityFid);
        map.put("salesmodel", communitySalesmodel);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        // Reward keys are added only when isreward is exactly 1.
        if ("1".equals(communityIsreward)) {
            map.put("isreward", "1");
            map.put("rewardpoint", communityRewardpoint);
            map.put("rewardTip", communityRewardTip);
        }
        // Filled in step, so index i of flag, img_txt, img_msg and img_metion describes
        // communityItems[i]; imgType gets entries only for image items of image posts, so it is
        // shorter when text items are present.
        ArrayList<String> img_txt = new ArrayList<>();
        ArrayList<String> img_msg = new ArrayList<>();
        ArrayList<String> imgType = new ArrayList<>();
        ArrayList<ArrayList<String>> img_metion = new ArrayList<>();
        ArrayList<Integer> flag = new ArrayList<>();
        if (communityItems != null && communityItems.size() > 0) {
            for (int i = 0; i < communityItems.size(); i++) {
                // Item type 1 is an image with an optional caption in img_txt; type 2 is a text
                // block whose text goes to img_msg with its mention ids. Items of any other type
                // add nothing to any list, which keeps the lists aligned.
                if (communityItems.get(i).getType() == 1) {
                    flag.add(1);
                    img_msg.add("");
                    // A null placeholder keeps img_metion aligned with the other lists.
                    img_metion.add(null);
                    if (communityItems.get(i).getWenzi() == null) {
                        img_txt.add("");
                    } else {
                        img_txt.add(communityItems.get(i).getWenzi());
                    }

                    if ("2".equals(communityType))
                        imgType.add(communityItems.get(i).getImgType());
                } else if (communityItems.get(i).getType() == 2) {
                    flag.add(0);
                    img_txt.add("");
                    if (communityItems.get(i).getWenzi() == null) {
                        img_msg.add("");
                        img_metion.add(null);
                    } else {
                        img_msg.add(communityItems.get(i).getWenzi());
                        // Mention ids are taken only when the text is non-null; otherwise null is
                        // kept.
                        img_metion.add(communityItems.get(i).getMentionId());

                    }
                }
            }
            // Sent only when items exist, although img_txt and img_msg are still used below.
            map.put("img_metion", img_metion);
        }

        if ("2".equals(communityType)) {

            // When no image was uploaded, img, img_txt and imgType are left out, but img_msg is
            // still sent.
            if (communityImgsP != null && communityImgsP.size() != 0) {
                ArrayList<String> imgP = new ArrayList<>();

                // Merges uploaded keys into item order: each image item takes the next key from
                // the front of communityImgsP and each text item gets an empty string. Example:
                // items [image, text, image] with keys [k1, k2] give img [k1, "", k2]. If there
                // are fewer keys than image items, the surplus image items add nothing.
                for (int i = 0; i < flag.size(); i++) {
                    if (flag.get(i) == 1) {
                        if (communityImgsP.size() > 0) {
                            imgP.add(communityImgsP.get(0));
                            // Removing from the front drains communityImgsP, so no key is used
                            // twice.
                            communityImgsP.remove(0);
                        }


                    } else if (flag.get(i) == 0) {
                        imgP.add("");
                    }
                }
                map.put("img", imgP);
                map.put("img_txt", img_txt);
                map.put("imgType", imgType);
            }
            map.put("img_msg", img_msg);
        } else {
            // Video and text posts send the key list as it is: the images after a video, or an
            // empty list for text-only posts.
            map.put("img", communityImgsP);
        }
        if (communityMetion != null && communityMetion.size() > 0) {
            map.put("metion", communityMetion);
        }

        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }
        // Location is sent only when both getSheng and getShi are non-empty.
        if (communityAreaEntity != null && communityAreaEntity.getSheng() != null && !communityAreaEntity.getSheng().isEmpty() && communityAreaEntity.getShi() != null && !communityAreaEntity.getShi().isEmpty()) {
            map.put("shengid", communityAreaEntity.getShengid());
            map.put("shiid", communityAreaEntity.getShiid());
            map.put("shengname", communityAreaEntity.getSheng());
            map.put("shiname", communityAreaEntity.getShi());
        }

        // Text-only posts have no upload progress, so a type 3 start event is posted before the
        // request, always to CommunityFragment as with all new-post events.
        if ("3".equals(communityType))
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));

        // The whole map becomes one JSON string that is both the jsonStr value and the input to
        // Global.getHeaders.
        String json = new Gson().toJson(map);
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("jsonStr", json);
        System.out.println("发布帖子" + json);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Status 1 is the only success; a response with any other status goes to
                // communityFailure.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    // The points toast needs jf_res with a non-empty message.
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    // Text-only posts finish with a type 3 event carrying ok; other posts finish
                    // with type 5 from communitySuccess.
                    if ("3".equals(communityType)) {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                    } else communitySuccess();
                } else {
                    communityFailure();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request stream posts failure.
                communityFailure();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().sendCard(Global.getHeaders(json), objectMap));

    }

    /**
     * Sends an edit of an existing community post through editCard, merging items and keys as
     * putConPost does. It differs in what it sends: communityFid goes under tid, uid only when
     * logged in, forumflag carries the label ids, and neither salesmodel nor location is included.
     * Events go to the screen picked by Global.COMMUNITY_SEND_TYPE.
     */
    private void putEdit() {
        Map map = new HashMap<>();
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        map.put("tid", communityFid);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        ArrayList<String> img_txt = new ArrayList<>();
        ArrayList<String> img_msg = new ArrayList<>();
        ArrayList<String> imgType = new ArrayList<>();
        ArrayList<ArrayList<String>> img_metion = new ArrayList<>();

        ArrayList<Integer> flag = new ArrayList<>();
        // Same aligned lists as in putConPost: index i of flag, img_txt, img_msg and img_metion
        // describes communityItems[i].
        if (communityItems != null && communityItems.size() > 0) {
            for (int i = 0; i < communityItems.size(); i++) {
                if (communityItems.get(i).getType() == 1) {
                    flag.add(1);
                    img_msg.add("");
                    img_metion.add(null);

                    if (communityItems.get(i).getWenzi() == null) {
                        img_txt.add("");
                    } else {
                        img_txt.add(communityItems.get(i).getWenzi());
                    }


                    if ("2".equals(communityType))
                        imgType.add(communityItems.get(i).getImgType());

                } else if (communityItems.get(i).getType() == 2) {
                    flag.add(0);
                    img_txt.add("");
                    if (communityItems.get(i).getWenzi() == null) {
                        img_msg.add("");
                        img_metion.add(null);

                    } else {
                        img_msg.add(communityItems.get(i).getWenzi());
                        img_metion.add(communityItems.get(i).getMentionId());

                    }
                }
            }
            map.put("img_metion", img_metion);
        }

        if ("2".equals(communityType)) {

            if (communityImgsP != null && communityImgsP.size() != 0) {
                ArrayList<String> imgP = new ArrayList<>();

                // Same merge as in putConPost: image items take keys from the front of
                // communityImgsP, text items get an empty string.
                for (int i = 0; i < flag.size(); i++) {
                    if (flag.get(i) == 1) {

                        if (communityImgsP.size() > 0) {
                            imgP.add(communityImgsP.get(0));
                            communityImgsP.remove(0);
                        }

                    } else if (flag.get(i) == 0) {
                        imgP.add("");
                    }
                }
                map.put("img", imgP);
                map.put("img_txt", img_txt);
                map.put("imgType", imgType);
            }
            map.put("img_msg", img_msg);
        } else {
            map.put("img", communityImgsP);
        }

        if ("1".equals(communityIsreward)) {
            map.put("isreward", "1");
            map.put("rewardpoint", communityRewardpoint);
            map.put("rewardTip", communityRewardTip);
        }
        if (communityMetion != null && communityMetion.size() > 0) {
            map.put("metion", communityMetion);
        }
        // Put even when the extra was absent, in which case the map value is null.
        map.put("forumflag", communityImgLableids);
        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }

        // Text-only edits post the type 3 start event to the screen picked by
        // Global.COMMUNITY_SEND_TYPE; values outside 0 to 10 post nothing.
        if ("3".equals(communityType)) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 7:
                    RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 9:
                    RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 10:
                    RxBus.getInstance().post(HistoryActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
            }
        }


        String json = new Gson().toJson(map);
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("jsonStr", json);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Unlike putConPost, no points toast is shown after a successful edit.
                if (resultEntity.getStatus() == 1) {
                    if ("3".equals(communityType)) {
                        // The ok event goes to the same screen as the start event above.
                        switch (Global.COMMUNITY_SEND_TYPE) {
                            case 0:
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 1:
                                RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 2:
                                RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 3:
                                RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 4:
                                RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 5:
                                RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 6:
                                RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 7:
                                RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 8:
                                RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 9:
                                RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 10:
                                RxBus.getInstance().post(HistoryActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                        }

                    } else
                        communitySuccess();
                } else {
                    communityFailure();
                }

            }

            @Override
            public void onError(Throwable e) {
                communityFailure();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().editCard(Global.getHeaders(json), objectMap));

    }


    /**
     * Uploads video_path under a new key stored in the path field, then starts ossPost for the
     * images in imgs, so a flower video post needs imgs non-empty. Events are routed by typeSend.
     */
    private void ossVideoPost() {
        // Reset so the first video callback is posted.
        pro = -1;
        path = OSSTimeUtils.getOSSShiPinPath();

        String documentPath = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//确认安卓版本是否小于Android10 即android9
            //获取根目录
            String savePath = Environment.getExternalStorageDirectory() + "/hbk/videos/compress";
            File file = new File(savePath);
            if (!file.exists()) file.mkdirs();
            documentPath = file.getPath() + "/";
        }
        byte[] videoData = PathToByteUtil.getVideoToByte(getApplicationContext(), video_path);
        // Same 50 MB rule as the community video: the UploadUtil branch is taken only when
        // documentPath was set, that is below Android 10.
        if (!documentPath.isEmpty() && videoData.length > 1024 * 1024 * 50) {
            UploadUtil.uploadVideo(this, modeType, oss, video_path, documentPath, path, imgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    ossPost();//图片上传
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    failure();
                }
            });
        } else {
            PutObjectRequest objectRequest = new PutObjectRequest(getResources().getString(R.string.bucketname), path, videoData);
            objectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                // Percentage of the video bytes sent, posted with type 1; typeSend values other
                // than 1 to 3 neither post nor update pro.
                int b = (int) (((float) (currentSize) / totalSize) * 100);
                if (b != pro) {
                    if (UpLoadService.typeSend == 1) {
                        RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(1, b, imgs.get(0)));
                        pro = b;
                    } else if (UpLoadService.typeSend == 2) {
                        RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(1, b, imgs.get(0)));
                        pro = b;
                    } else if (UpLoadService.typeSend == 3) {
                        RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(1, b, imgs.get(0)));
                        pro = b;
                    }

                }
            });
            oss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    ossPost();  //图片上传
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                    failure();
                }
            });
        }
    }


    /**
     * Uploads imgs[ooi]; on success it records a FlowerSendImgEntity with the key, pixel size and
     * optional type, then calls itself for the next index. After the last image it sends the post
     * through upInfoPost. Requires a non-empty imgs with ooi in range.
     */
    private void ossPost() {
        pro = -1;
        // This local key shadows the path field, which keeps the video key; the callback below
        // captures the local.
        String path = OSSTimeUtils.getOSSPath();
        PutObjectRequest objectRequest = PathToByteUtil.getPicToByte(getApplicationContext(), path, imgs.get(ooi));
        // A null request ends the flower chain and posts failure.
        if (objectRequest == null) {
            failure();
            return;
        }
        // Only pure image posts report image progress; in video posts the images upload without
        // events.
        if ("2".equals(type)) {
            objectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                float persent = ((float) (currentSize) / totalSize) * 100;
                // Same scaling as the community flow. With 4 images, the first image (ooi 0) at
                // 100% gives (0 + 100) / 4 = 25, and the second at 0% stays at 25.
                int b = (int) ((ooi * 100 + persent) / imgs.size());
                if (b != pro) {
                    if (UpLoadService.typeSend == 1) {
                        RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(2, b, imgs.get(0)));
                        pro = b;
                    } else if (UpLoadService.typeSend == 2) {
                        RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(2, b, imgs.get(0)));
                        pro = b;
                    } else if (UpLoadService.typeSend == 3) {
                        RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(2, b, imgs.get(0)));
                        pro = b;
                    }

                }
            });
        }
        oss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                Log.i("PutObject", "UploadSuccess");
                // Width and height are read from the local file after the upload; the URL stored
                // is the captured OSS key.
                int imgWidth = BitmapUtil.getImgWidth(imgs.get(ooi));
                int imgHeight = BitmapUtil.getImgHeight(imgs.get(ooi));
                FlowerSendImgEntity entity = new FlowerSendImgEntity();
                entity.setUrl(path);
                entity.setImgHeight(imgHeight);
                entity.setImgWidth(imgWidth);
                // imgsFromType may be shorter than imgs, or empty for video posts; then no type is
                // set for this image.
                if (ooi < imgsFromType.size())
                    entity.setImgType(imgsFromType.get(ooi));
                imgsP.add(entity);
                ooi++;
                // Example: with 2 images the second success makes ooi 2, so upInfoPost runs with
                // imgsP holding two entries in upload order.
                if (ooi < imgs.size()) {
                    ossPost();
                } else {//全部图片都上传完
                    upInfoPost();//花园列表
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                failure();
            }
        });
    }


    /**
     * Sends the flower post to upContent and reports the result. It runs after all images are
     * uploaded, or directly for text-only posts, where imgsP is the empty list from the reset.
     */
    private void upInfoPost() {

        Map map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("message", message);
        // videourl is sent whenever path is non-null; it holds a video key only when ossVideoPost
        // ran, and for image and text posts it still holds the reset value.
        if (path != null) {
            map.put("videourl", path);
        }
        map.put("imgs", imgsP);
        if (topic_object != null && topic_object.size() > 0) {
            map.put("topic", topic_object);
        }
        if (metion != null && metion.size() > 0) {
            map.put("metion", metion);
        }
        if (areaEntity != null && areaEntity.getSheng() != null && !areaEntity.getSheng().isEmpty() && areaEntity.getShi() != null && !areaEntity.getShi().isEmpty()) {
            map.put("shengid", areaEntity.getShengid());
            map.put("shiid", areaEntity.getShiid());
            map.put("shengname", areaEntity.getSheng());
            map.put("shiname", areaEntity.getShi());
        }

        // Text-only posts get a type 3 start event before the request, routed by typeSend.
        if ("3".equals(type)) {
            if (UpLoadService.typeSend == 1) {
                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3));
            } else if (UpLoadService.typeSend == 2) {
                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3));
            } else if (UpLoadService.typeSend == 3) {
                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3));
            }
        }
        // The JSON feeds Global.getHeaders and is sent as the body itself, without the jsonStr
        // wrapper the community requests use.
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        // The points toast is posted to the main looper, so it runs on the main
                        // thread whichever thread delivers onNext.
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen()));
                    }
                    // Text-only posts end with a type 3 event carrying ok; image and video posts
                    // end with type 5 from success.
                    if ("3".equals(type)) {
                        if (UpLoadService.typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (UpLoadService.typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (UpLoadService.typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        }
                    } else success();
                } else {
                    failure();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request stream posts failure.
                failure();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().upContent(Global.getHeaders(json), json));

    }


    /**
     * Posts the type 5 completion event to the flower screen picked by typeSend; values other than
     * 1 to 3 post nothing.
     */
    private void success() {
        if (UpLoadService.typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(5));
        } else if (UpLoadService.typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(5));
        } else if (UpLoadService.typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(5));
        }
    }

    /**
     * Posts the type 4 failure event to the flower screen picked by typeSend; every failing flower
     * step ends here and nothing is retried.
     */
    private void failure() {

        if (UpLoadService.typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
        } else if (UpLoadService.typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
        } else if (UpLoadService.typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
        }

    }

    /**
     * Type 5 completion for community posts: edits go to one of eleven screens by
     * Global.COMMUNITY_SEND_TYPE, and new posts go to CommunityFragment.
     */
    private void communitySuccess() {
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 7:
                    RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 9:
                    RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 10:
                    RxBus.getInstance().post(HistoryActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
            }

        } else RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));

    }

    /**
     * Type 4 failure for community posts, routed the same way as communitySuccess; values of
     * Global.COMMUNITY_SEND_TYPE outside 0 to 10 post nothing for edits.
     */
    private void communityFailure() {
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 7:
                    RxBus.getInstance().post(MyCommunityActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 9:
                    RxBus.getInstance().post(MyRewardActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 10:
                    RxBus.getInstance().post(HistoryActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
            }
        } else RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
    }


    /**
     * Releases the data source's subscriptions through unsubscribe; the null check covers a
     * service destroyed before any start command set it. No OSS upload is cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (widgetDataSource != null) widgetDataSource.unsubscribe();

    }

}
