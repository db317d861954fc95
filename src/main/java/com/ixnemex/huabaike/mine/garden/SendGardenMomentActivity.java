/*
 * Lets the user compose a garden moment from text, up to three tags, and either up to six images
 * or one video, then publish it. When started with a serialized moment in the "data2" extra, the
 * same screen edits or deletes that moment instead. initWeight reads the intent, pre-fills the
 * form for editing and loads the tag list. Tapping send gathers the tags and chains uploads:
 * ossVideoPost uploads the video, then ossPost uploads the entries of imgs one at a time, and the
 * last upload calls sendMomnet or editMomnet to post JSON through widgetDataSource. imgs and
 * imgsFromType are parallel lists of local image paths and their source; in a video post, imgs
 * holds only the saved thumbnail.
 */
package com.ixnemex.huabaike.mine.garden;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.FlowerSendImgEntity;
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.flower.flowersend.RecordVideoActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.GardenLableEntity;
import com.ixnemex.huabaike.mine.entity.GardenLableItemEntity;
import com.ixnemex.huabaike.mine.entity.GardenMomentEntity;
import com.ixnemex.huabaike.utils.BitmapUtil;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UploadUtil;
import com.ixnemex.huabaike.utils.UriUtils;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.MyGridView;
import com.ixnemex.huabaike.wedgit.flowlayout.TagFlowLayout;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendGardenMomentActivity extends MBaseAty implements GardenMomentPicAdapter.SelectImgListener, GardenMomentPicAdapter.DelImgListener, GardenLablesAdapter.ItemClickListener, GardenMomentPicAdapter.SendTypeOnClickListener {

    ImageView ivAddPlantBack;
    TextView tvSendMomentTitle;
    TextView tvSendMomentMore;
    MyGridView gvSendMomentPic;
    EditText etSendMomentDes;
    TagFlowLayout tflSendMomentLable;
    TextView tvSendMomentTb;
    ImageView ivSendMomentTb;
    LinearLayout llSendMomentTb;
    CustomRoundAngleImageView ivSendMomentVideo;
    ImageView ivSendMomentDel;
    RelativeLayout rlSendMomentVideo;
    /**
     * Holds the activity so anonymous classes and lambdas can pass it as the Context.
     */
    private SendGardenMomentActivity self;
    private LoadingDialog loadingDialog;
    private String gardenid;
    private GardenMomentEntity gardenMomentEntity;
    private ImagePicker imagePicker;
    private ArrayList<String> imgs;
    private ArrayList<String> imgsFromType;
    private List<String> tips;
    private GardenMomentPicAdapter adapter;
    /**
     * Starts true and is flipped by the sync row in new-post mode. sendMomnet sends it as
     * "isflower" "1"/"0"; editMomnet never sends it.
     */
    private boolean isTb = true;
    private ArrayList<ImageItem> imageItems;
    private List<FlowerSendImgEntity> imgsP;
    private List<GardenLableItemEntity> items;
    private GardenLablesAdapter lablesAdapter;
    private OSS oss;
    /**
     * True when "data2" carried a moment. It turns the send button into editMomnet and the sync
     * row into a delete action.
     */
    private boolean isEdit = false;
    private String tid;
    /**
     * Index into imgs of the next image ossPost uploads. It is reset to 0 on every send tap.
     */
    private int imgIndex = 0;
    /**
     * Filled only from the last entry of items, the custom tag slot. iscustomtip becomes 1 when
     * that slot is selected.
     */
    private String customtip;
    private int iscustomtip = 0;
    private MHandler handler;
    /**
     * Last "is_origin" value from the picker. It selects compressImageO over compressImage and is
     * handed back to the picker on the next launch.
     */
    private boolean isOrigin;
    /**
     * Local file of the recorded, picked or downloaded video. Null or empty means the post is an
     * image post.
     */
    private String video_path;
    private Bitmap bitmap;
    private boolean isVideo = false;
    /**
     * OSS object key of the uploaded video, assigned in ossVideoPost and sent as "videourl".
     */
    private String path;
    /**
     * Path of the saved video thumbnail. It is also the only entry of imgs in a video post, so
     * ossPost uploads it as the cover.
     */
    private String video_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound fields are already
        // set if the base class uses them during its own onCreate.
        setContentView(R.layout.activity_send_plant_moment);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // "data" is the garden id used when publishing. A non-empty "data2" is a
        // GardenMomentEntity in JSON and switches to edit mode.
        gardenid = getIntent().getStringExtra("data");
        String data2 = getIntent().getStringExtra("data2");
        if (data2 != null && !data2.isEmpty()) {
            gardenMomentEntity = new Gson().fromJson(data2, GardenMomentEntity.class);
            tid = gardenMomentEntity.getTid();
            isEdit = true;
            // editInfo only starts background downloads. Their onPostExecute touches imgs,
            // imgsFromType and adapter on the main thread, which happens after this method has
            // created them below.
            editInfo();
        } else {
            isEdit = false;
        }
        tips = new ArrayList<>();
        handler = new MHandler(this);
        imgsP = new ArrayList<>();
        items = new ArrayList<>();
        oss = Global.getOSS(this);
        if (isEdit) {
            tvSendMomentMore.setText("确定");
            tvSendMomentTb.setText("刪除该条动态");
            ivSendMomentTb.setVisibility(View.GONE);
            tvSendMomentTitle.setText("编辑动态");
        } else {
            tvSendMomentMore.setText("发布");
            tvSendMomentTb.setText("内容同步到花现");
            ivSendMomentTb.setVisibility(View.VISIBLE);
            tvSendMomentTitle.setText("发布动态");
        }
        imgs = new ArrayList<>();
        imgsFromType = new ArrayList<>();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        // Six is the overall image cap. Gallery picks later lower the limit to 6 minus the images
        // already chosen.
        imagePicker.setSelectLimit(6);
        imagePicker.setMultiMode(true);
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        adapter = new GardenMomentPicAdapter(this);
        gvSendMomentPic.setAdapter(adapter);
        adapter.setSelectImgListener(this);
        adapter.setDelImgListener(this);
        adapter.setSendTypeListener(this);
        // Tags arrive asynchronously. Until they do, items is empty and a send tap stops at the
        // "choose tags" toast.
        getGardenLables();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_plant_back:
                finish();
                break;
            // Tag lists, uploaded image records and the upload index are rebuilt on every tap, so
            // a retry after a failed upload starts again from the first image without duplicates
            // in imgsP.
            case R.id.tv_send_moment_more:
                tips.clear();
                imgsP.clear();
                imgIndex = 0;
                customtip = "";
                iscustomtip = 0;
                // The last item is the custom slot that getGardenLables appends. With items [A, B,
                // custom "X"] and B and X selected, the result is tips=[B], customtip="X" and
                // iscustomtip=1.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        if (i == items.size() - 1) {
                            iscustomtip = 1;
                            customtip = items.get(i).getName();
                        } else {
                            tips.add(items.get(i).getName());
                        }
                    }
                }
                // At least one tag is required. A selected custom slot whose name is still empty
                // counts as no tag.
                if (customtip.isEmpty() && tips.size() == 0) {
                    ToastUtil.showMessage(self, "请选择标签");
                    return;
                }
                LoadingUtil.startLoading(loadingDialog);
                // A video post needs a video file and exactly one entry in imgs (the thumbnail);
                // anything else is treated as an image post.
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {
                    isVideo = true;
                    // On mobile data the upload waits for the user to confirm. Cancelling the
                    // dialog stops the loading indicator, and only the positive button starts
                    // ossVideoPost.
                    if (NetworkUtil.isYiDong(this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示").setMessage("您当前处于数据网络，继续上传？").setPositiveButton("上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ossVideoPost();
                            }
                        });
                        builder.setOnCancelListener(dialogInterface -> LoadingUtil.stopLoading(loadingDialog));
                        builder.create().show();
                    } else {
                        ossVideoPost();
                    }
                } else {
                    isVideo = false;
                    if (imgs != null && imgs.size() > 0) {
                        ossPost();
                    } else {
                        // With no images at all, the uploads are skipped and the moment is posted
                        // with an empty imageurl list.
                        if (isEdit) {
                            editMomnet();
                        } else {
                            sendMomnet();
                        }
                    }
                }
                break;
            case R.id.ll_send_moment_tb:
                // In edit mode this row deletes the moment after a confirmation dialog. Otherwise
                // it toggles isTb and swaps the checkbox icon to match.
                if (isEdit) {
                    UtilDialog.showAlertDialog(self, "提示", "确定删除该动态", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            delMoment();
                        }
                    });
                } else {
                    if (isTb) {
                        isTb = false;
                        ivSendMomentTb.setImageResource(R.mipmap.icon_checkboxoff);
                    } else {
                        isTb = true;
                        ivSendMomentTb.setImageResource(R.mipmap.icon_checkboxon);
                    }
                }
                break;
            case R.id.iv_send_moment_video:
                // Opens the player on the local video file and its thumbnail, with "data3" set to
                // true.
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                intent.putExtra("data2", video_img);
                intent.putExtra("data3", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_send_moment_del:
                // Removing the video clears video_path and both image lists, then switches back
                // from the video preview to the image grid.
                video_path = null;
                imgs.clear();
                imgsFromType.clear();
                gvSendMomentPic.setVisibility(View.VISIBLE);
                rlSendMomentVideo.setVisibility(View.GONE);
                break;
        }
    }

    private void delMoment() {
        // Sends uid, tid and ffgid. Only status 1 sets RESULT_OK and closes the screen; any other
        // status shows the server message and leaves the screen open.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> m = new HashMap<>();
        m.put("uid", UserUtil.getUserID());
        m.put("tid", tid);
        m.put("ffgid", gardenMomentEntity.getFfgid());
        // The headers are derived from the same JSON string that is sent as the body, so the body
        // must not change after this point.
        String json = new Gson().toJson(m);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "删除失败");
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delGardenMoment(Global.getHeaders(json), json));
    }

    /**
     * Posts a new moment. imageurl is the imgsP list of uploaded image records serialized by Gson.
     * "videourl" is added only for a video post with a non-empty key, and isvideo and isflower are
     * sent as the strings "1" or "0". The loading indicator started in onClick is stopped in
     * onNext or onError.
     */
    private void sendMomnet() {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", UserUtil.getUserID());
        m.put("gardenid", gardenid);
        m.put("message", etSendMomentDes.getText().toString().trim());
        m.put("iscustomtip", iscustomtip);
        m.put("tip", tips);
        m.put("customtip", customtip);
        m.put("imageurl", imgsP);
        if (isVideo) {
            if (path != null && !path.isEmpty()) {
                m.put("videourl", path);
            }
            m.put("isvideo", "1");
        } else {
            m.put("isvideo", "0");
        }
        if (isTb) {
            m.put("isflower", "1");
        } else {
            m.put("isflower", "0");
        }
        String json = new Gson().toJson(m);
        System.out.println(json);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtil.showMessage(self, "上传失败");
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().sendMomnet(Global.getHeaders(json), json));
    }

    /**
     * Same body as sendMomnet, except the moment is identified by tid and ffgid instead of
     * gardenid, and there is no isflower field.
     */
    private void editMomnet() {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", UserUtil.getUserID());
        m.put("tid", tid);
        m.put("message", etSendMomentDes.getText().toString().trim());
        m.put("iscustomtip", iscustomtip);
        m.put("tip", tips);
        m.put("customtip", customtip);
        m.put("ffgid", gardenMomentEntity.getFfgid());
        m.put("imageurl", imgsP);
        if (isVideo) {
            if (path != null && !path.isEmpty()) {
                m.put("videourl", path);
            }
            m.put("isvideo", "1");
        } else {
            m.put("isvideo", "0");
        }
        String json = new Gson().toJson(m);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "修改失败");
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().editMomnet(Global.getHeaders(json), json));
    }

    /**
     * Builds items from the server's tips: one entry per tip, then one trailing empty custom slot
     * whose label is hidden. For example, tips [a, b] give three items, with index 2 as the custom
     * slot. No tips means no items and no custom slot, and errors are ignored, leaving the list
     * empty.
     */
    private void getGardenLables() {
        widgetDataSource.execute(new DisposableObserver<GardenLableEntity>() {
            @Override
            public void onNext(GardenLableEntity gardenLableEntity) {
                List<String> data = gardenLableEntity.getTips();
                items.clear();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size() + 1; i++) {
                        GardenLableItemEntity item = new GardenLableItemEntity();
                        item.setSelected(false);
                        if (i == data.size()) {
                            item.setName("");
                            item.setCustom(true);
                            item.setShowLable(false);
                        } else {
                            item.setName(data.get(i));
                            item.setCustom(false);
                            item.setShowLable(true);
                        }
                        items.add(item);
                    }
                }
                // A fresh adapter is attached on every response, with this activity as its click
                // listener.
                lablesAdapter = new GardenLablesAdapter(self, items);
                tflSendMomentLable.setAdapter(lablesAdapter);
                lablesAdapter.setItemClickListener(self);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getGardenLables(Global.getHeaders("")));
    }

    @Override
    public void onItemClickListener(int pos, int type) {
        GardenLableItemEntity item = items.get(pos);
        if (type == 0) {
            if (item.isSelected()) {
                item.setSelected(false);
                lablesAdapter.notifyDataChanged();
            } else {
                int v = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        v += 1;
                    }
                }
                if (v < 3) {
                    item.setSelected(true);
                    lablesAdapter.notifyDataChanged();
                } else {
                    ToastUtil.showMessage(self, "最多选择三个标签");
                }
            }
        } else if (type == 1) {
            showAlertDialog(item, item.getName());
        } else {
            showAlertDialog(item, item.getName());
        }
    }

    /**
     * Opens a rename dialog prefilled with name and the caret at its end, so name must not be
     * null; the custom slot passes "". Accepts 1 to 4 characters after trimming, then marks the
     * item as custom and visible without changing its selection.
     */
    public final void showAlertDialog(GardenLableItemEntity item, String name) {
        Dialog alertDialog = new Dialog(this, R.style.dialog);
        View v = View.inflate(this, R.layout.garden_tip, null);
        alertDialog.setContentView(v);
        TextView title = v.findViewById(R.id.tv_title);
        EditText lableName = v.findViewById(R.id.et_lable_name);
        TextView negative = v.findViewById(R.id.tv_alert_negative);
        TextView positive = v.findViewById(R.id.tv_alert_positive);
        lableName.setText(name);
        lableName.setSelection(name.length());
        negative.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        positive.setOnClickListener(view -> {
            String s = lableName.getText().toString().trim();
            if (s.length() < 1 || s.length() > 4) {
                ToastUtil.showMessage(self, "字数1~4字");
            } else {
                item.setName(s);
                item.setShowLable(true);
                item.setCustom(true);
                lablesAdapter.notifyDataChanged();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Uploads imgs[imgIndex] under a fresh OSS key. On success it records the key, the pixel size
     * and the source type, advances imgIndex and calls itself. Uploads therefore run one after
     * another, and imgsP keeps the order of imgs. For three images this means three puts, then
     * sendMomnet or editMomnet. A null request only stops the loading indicator.
     */
    private void ossPost() {
        String name = OSSTimeUtils.getOSSPath();
        PutObjectRequest put = PathToByteUtil.getPicToByte(this, name, imgs.get(imgIndex));
        if (put == null) {
            LoadingUtil.stopLoading(loadingDialog);
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                int w = BitmapUtil.getImgWidth(imgs.get(imgIndex));
                int h = BitmapUtil.getImgHeight(imgs.get(imgIndex));
                FlowerSendImgEntity item = new FlowerSendImgEntity();
                item.setUrl(name);
                item.setImgHeight(h);
                item.setImgWidth(w);
                // imgsFromType can be shorter than imgs (it is cleared in a video post), so the
                // type is set only when there is an entry for this index.
                if (imgIndex < imgsFromType.size()) {
                    item.setImgType(imgsFromType.get(imgIndex));
                }
                imgsP.add(item);
                imgIndex += 1;
                if (imgIndex < imgs.size()) {
                    ossPost();
                } else {
                    if (isEdit) {
                        editMomnet();
                    } else {
                        sendMomnet();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // OSS calls back on its own thread; the toast needs the main thread.
                runOnUiThread(() -> {
                    ToastUtil.showMessage(self, "图片上传失败");
                    LoadingUtil.stopLoading(loadingDialog);
                });
            }
        });
    }

    private void ossVideoPost() {
        // The key is assigned before the upload so the later post's "videourl" matches the
        // uploaded object. Output of the large-file path is written under the compress directory
        // created here.
        path = OSSTimeUtils.getOSSShiPinPath();
        String destinationDir = Environment.getExternalStorageDirectory() + "/hbk/videos/compress";
        File destinationDir2 = new File(destinationDir);
        if (!destinationDir2.exists()) {
            destinationDir2.mkdirs();
        }
        String destinationDir3 = destinationDir2.getPath() + "/";
        // The whole file is read into memory to measure it. Anything over 50 * 1024 * 1024 =
        // 52,428,800 bytes goes through UploadUtil; smaller files are put directly into the bucket
        // named by R.string.bucketname.
        byte[] video= PathToByteUtil.getVideoToByte(self, video_path);
        if (video.length > 50 * 1024 * 1024) {
            UploadUtil.uploadVideo(this, 0, oss, video_path, destinationDir3, path, imgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    // After the video succeeds, ossPost uploads the thumbnail held in imgs and
                    // then posts the moment.
                    ossPost();
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    ToastUtil.showMessage(self, "上传失败");
                    LoadingUtil.stopLoading(loadingDialog);
                }
            });
        } else {
            PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, video);
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    ossPost();
                }

                @Override
                public void onFailure(PutObjectRequest put, ClientException e, ServiceException serviceException) {
                    ToastUtil.showMessage(self, "上传失败");
                    LoadingUtil.stopLoading(loadingDialog);
                }
            });
        }
    }

    @Override
    public void onSelectImgListener(int pos) {
        // Option 0 opens the picker in camera mode (request 5) only while fewer than six images
        // are chosen. The other option opens the gallery (request 6) with the limit set to the
        // remaining room, so with 2 images already chosen, up to 4 more can be picked.
        String[] strings = new String[]{"拍照", "从图库选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle("请选择发布内容");
        builder.setItems(strings, (dialogInterface, which) -> {
            if (which == 0) {
                if (imgs.size() < 6) {
                    imagePicker.setOrigin(isOrigin);
                    Intent intent = new Intent(self, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, 5);
                } else {
                    ToastUtil.showMessage(self, "最多选择6张图片");
                }
            } else {
                imagePicker.setOrigin(isOrigin);
                imagePicker.setSelectLimit(6 - imgs.size());
                startActivityForResult(new Intent(self, ImageGridActivity.class), 6);
            }
        });
        builder.create().show();
    }

    @Override
    public void onDelImgListener(int pos) {
        // The same index is removed from both parallel lists. imgsFromType is guarded because it
        // may be shorter than imgs.
        imgs.remove(pos);
        if (pos < imgsFromType.size()) {
            imgsFromType.remove(pos);
        }
        adapter.setData(imgs);
    }

    @Override
    public void onItemPopListener(int pos) {
        // 0 records a video (request 9) once camera permission is held, and otherwise only asks
        // for it with code 1000. 1 takes a photo (request 5), 2 picks from the gallery (request
        // 6), and any other value picks a video (request 8).
        if (pos == 0) {
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Intent intent = new Intent(self, RecordVideoActivity.class);
                startActivityForResult(intent, 9);
            }
        } else if (pos == 1) {
            if (imgs.size() < 6) {
                imagePicker.setOrigin(isOrigin);
                Intent intent = new Intent(self, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, 5);
            } else {
                ToastUtil.showMessage(self, "最多选择6张图片");
            }
        } else if (pos == 2) {
            if (imgs.size() < 6) {
                imagePicker.setOrigin(isOrigin);
                imagePicker.setSelectLimit(6 - imgs.size());
                startActivityForResult(new Intent(self, ImageGridActivity.class), 6);
            } else {
                ToastUtil.showMessage(self, "最多选择6张图片");
            }
        } else {
            Intent intent = new Intent();
            // On devices whose Build.MANUFACTURER matches this string, the document picker
            // filtered to video is used; everywhere else ACTION_PICK on the MediaStore video
            // collection is used.
            if ("Meizu".equals(Build.MANUFACTURER)) {//判断手机型号是否是魅族
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker reports with ImagePicker.RESULT_CODE_ITEMS rather than RESULT_OK.
        // Recorded and picked videos come back with RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 6) {//多选图片
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                isOrigin = data.getBooleanExtra("is_origin", false);
                gvSendMomentPic.setVisibility(View.VISIBLE);
                rlSendMomentVideo.setVisibility(View.GONE);
                // Gallery images are compressed on a worker thread, one at a time in selection
                // order. Each result path reaches imgs through handler on the main thread with
                // type "0".
                new Thread(() -> {
                    for (int i = 0; i < imageItems.size(); i++) {
                        try {
                            String s;
                            if (!isOrigin) {
                                s = BitmapUtil.compressImage(imageItems.get(i).path);
                                Thread.sleep(1000);
                            } else {
                                s = BitmapUtil.compressImageO(imageItems.get(i).path);
                                Thread.sleep(1000);
                            }
                            Message m = new Message();
                            m.obj = s;
                            m.arg1 = 0;
                            handler.sendMessage(m);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            if (requestCode == 5) {//拍照
                // Only the first captured image is used. It is compressed on the calling thread
                // and queued through handler with type "1", so it reaches the grid the same way
                // gallery images do.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    try {
                        String s;
                        if (!isOrigin) {
                            s = BitmapUtil.compressImage(images.get(0).path);
                            Thread.sleep(1000);
                        } else {
                            s = BitmapUtil.compressImageO(images.get(0).path);
                            Thread.sleep(1000);
                        }
                        Message m = new Message();
                        m.obj = s;
                        m.arg1 = 1;
                        handler.sendMessage(m);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A recorded video replaces any images. imgs holds only its saved thumbnail, which makes
        // the send tap take the video branch.
        if (resultCode == RESULT_OK && requestCode == 9) {
            gvSendMomentPic.setVisibility(View.GONE);
            rlSendMomentVideo.setVisibility(View.VISIBLE);
            video_path = data.getStringExtra("data");
            getVideoThumbnail();
            imgs.clear();
            imgsFromType.clear();
            video_img = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_img);
            ivSendMomentVideo.setImageBitmap(bitmap);

            // The name drops its leading slash: "/x/clip.mp4" gives "clip.mp4".
            String fileName = video_path.substring(video_path.lastIndexOf('/') + 1);
            // Registers the recorded file with MediaStore so the system's video collection lists
            // it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, video_path);
            values.put(MediaStore.Video.Media.TITLE, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            // Path and duration come from UriUtils and a MediaPlayer on the flagged manufacturer,
            // where duration falls back to 0 if preparing fails. Elsewhere they come from the
            // cursor's DATA and DURATION columns.
            int duration = 0;
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // Kept so that any failure below restores the earlier video. If there was none,
                // the image grid is shown again.
                String previousVideoPath = video_path;
                try {
                    if ("Meizu".equals(Build.MANUFACTURER)) {//判断手机型号是否是魅族
                        video_path = UriUtils.getPath(self, uri);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(self, uri);
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                        } catch (Exception e) {
                            duration =0;
                        } finally {
                            mediaPlayer.release();
                        }
                    } else {
                        video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    }
                    // Duration is in milliseconds and the bound is 61 * 1000 = 61000. A 60.9 s
                    // clip passes, while a 61.0 s clip is rejected and the video picker reopens.
                    if (duration >= 61 * 1000) {
                        ToastUtil.showMessage(self, "视频不可超过60秒哦");
                        Intent intent = new Intent();
                        if ("Meizu".equals(Build.MANUFACTURER)) {//判断手机型号是否是魅族
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("video/*");
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, 8);
                        return;
                    }
                    gvSendMomentPic.setVisibility(View.GONE);
                    rlSendMomentVideo.setVisibility(View.VISIBLE);
                    getVideoThumbnail();
                    video_img = BitmapUtil.saveBitmap(self, bitmap);
                    imgs.clear();
                    imgsFromType.clear();
                    imgs.add(video_img);
                    ivSendMomentVideo.setImageBitmap(bitmap);
                } catch (Exception e) {
                    video_path = previousVideoPath;
                    if (previousVideoPath == null || previousVideoPath.isEmpty()) {
                        gvSendMomentPic.setVisibility(View.VISIBLE);
                        rlSendMomentVideo.setVisibility(View.GONE);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }


    private void getVideoThumbnail() {
        // From Android 10 (Q) on, the thumbnail is made from a content Uri looked up for the path;
        // earlier versions read the path directly. The result goes into bitmap, which callers read
        // right after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bitmap = BitmapUtil.getVideoThumbnail(self, PathToByteUtil.getVideoUseUri(self, video_path));
        } else {
            bitmap = BitmapUtil.getVideoThumbnail(video_path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops compressed-image messages still queued, so none reach imgs after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive.
     * Each message appends its path to imgs and its arg1 as a string to imgsFromType, which keeps
     * the two lists parallel, then refreshes the grid.
     */
    static class MHandler extends Handler {

        WeakReference<SendGardenMomentActivity> mActivity;

        public MHandler(SendGardenMomentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                mActivity.get().imgs.add((String) msg.obj);
                mActivity.get().imgsFromType.add(String.valueOf(msg.arg1));
                mActivity.get().adapter.setData(mActivity.get().imgs);
            }
        }
    }


    /**
     * Prefills the form from the moment. An isvideo of "1" downloads the video; otherwise the
     * original image URLs are collected and downloaded in turn from index 0. The loading indicator
     * starts only when something is downloaded, and the download's completion stops it.
     */
    private void editInfo() {
        String message = gardenMomentEntity.getMessage();
        if (message != null && !message.isEmpty()) {
            etSendMomentDes.setText(message);
            etSendMomentDes.setSelection(message.length());
        }
        if ("1".equals(gardenMomentEntity.getIsvideo())){
            isVideo = true;
            LoadingUtil.startLoading(loadingDialog);
            downloadVideo();
        }else {
            isVideo = false;
            List<GardenMomentEntity.ImagelistBean> imgList = gardenMomentEntity.getImagelist();
            http_path.clear();
            for (int i = 0; i < imgList.size(); i++) {
                http_path.add(imgList.get(i).getImgori());
            }
            if (http_path.size() > 0) {
                LoadingUtil.startLoading(loadingDialog);
                pos = 0;
                download();
            }
        }
    }

    /**
     * paths collects the downloaded local files, http_path holds the remote image URLs, and pos
     * indexes the next URL to fetch.
     */
    List<String> paths = new ArrayList<>();
    List<String> http_path = new ArrayList<>();
    private int pos = 0;

    public void download() {
        // Each call runs one task. The background step downloads http_path[pos] to a timestamped
        // file in the edit cache and appends it to paths. onPostExecute runs on the main thread,
        // advances pos and starts the next task, so downloads are serial and paths keeps URL
        // order. For example, three URLs give three tasks, and then imgs gains three entries of
        // type "0".
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String path = "hbk_edit_" + System.currentTimeMillis() + ".jpg";
                String s = ResourceCacheUtil.downImgFile(self, http_path.get(pos), path, "hbk/hbk_1/edit_cache");
                paths.add(s);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                pos = pos + 1;
                if (pos < http_path.size()) {
                    download();
                } else {
                    for (int i = 0; i < paths.size(); i++) {
                        imgs.add(paths.get(i));
                        imgsFromType.add("0");
                    }
                    adapter.setData(imgs);
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    public void downloadVideo() {
        // The video is downloaded in the background and video_path is set there. The main-thread
        // step then builds the same video preview as a recording: the saved thumbnail becomes the
        // only entry in imgs, so a send tap takes the video branch.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                video_path = ResourceCacheUtil.downFile(self,gardenMomentEntity.getVideourl());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                gvSendMomentPic.setVisibility(View.GONE);
                rlSendMomentVideo.setVisibility(View.VISIBLE);
                getVideoThumbnail();
                imgs.clear();
                imgsFromType.clear();
                video_img = BitmapUtil.saveBitmap(self, bitmap);
                imgs.add(video_img);
                ivSendMomentVideo.setImageBitmap(bitmap);
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }
}
