/*
 * Composes a post of text with topic tags and mentions plus either up to nine images or one video,
 * then hands it to UpLoadService and finishes. imgs holds the file paths shown by
 * FlowerSendAdapter, and imgsFromType holds a parallel "0"/"1" source flag for each picked image;
 * the list operations keep the two in step, except that a video leaves only its thumbnail path in
 * imgs. Pickers, the recorder, and the topic, mention and area screens are opened with
 * startActivityForResult, and their results land in onActivityResult, keyed by request code. A
 * draft kept on back is saved under SPHelper keys and restored, then cleared, by the next
 * initWeight, which also starts a location lookup that fills the address label.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.RecyclerItemDecoration;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.topic.TopicSearchActivity;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.editprofile.ProvinceActivity;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.BitmapUtil;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UriUtils;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 花域-发布
 */
public class FlowerSendActivity extends MBaseAty implements FlowerSendAdapter.SendTypeOnClickListener, FlowerSendAdapter.SelectImgListener, FlowerSendAdapter.DelImgListener {
    /**
     * Package-private so FlowerSendActivity$$ViewBinder can assign them; they are null until bind
     * runs and after unbind.
     */
    ImageView ivFlowerSendBack;
    TextView tvFlowerSend;
    TopicEditText tetFlowerSendCon;
    RecyclerView rlvFlowerSend;
    CustomRoundAngleImageView ivFlowerSendVideo;
    RelativeLayout rlFlowerSendVideo;
    ImageView ivFlowerSendTopic;
    TextView tvFlowerSendAddress;
    ImageView ivFlowerSendDel;
    ImageView ivFlowerSendCamera;
    ImageView ivFlowerSendImgs;
    ImageView ivFlowerSendAt;
    TextView tvFlowerSendConNum;

    private FlowerSendAdapter adapter;
    /**
     * Shared picker whose limit, origin and crop settings are changed before launches, so each
     * launch sets what it needs.
     */
    private ImagePicker imagePicker;
    /**
     * Last gallery selection; onActivityResult copies it into a final local before handing it to
     * the worker thread.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * Whether the last gallery result asked for the original image; it selects compressImageO over
     * compressImage and is fed back to the picker through setOrigin.
     */
    private boolean isOrigin;
    /**
     * Read from the "data3" extra, default 1, and sent to the upload service as the "topic" extra.
     */
    private int typeSend = 1;
    /**
     * Paths shown in the grid, capped at nine by the pickers and MHandler; in video mode it holds
     * only the saved thumbnail path, which is how the click checks tell a video post from images.
     */
    private ArrayList<String> imgs;
    /**
     * Set by the area screen, where it may come back null, or by a successful location lookup;
     * passOn adds it to the upload only when non-null.
     */
    private AreaEntity areaEntity;
    private FlowerSendActivity self;
    /**
     * Non-null and non-empty while a video is attached; the delete button sets it back to null.
     */
    private String video_path;
    private Drawable drawable;
    /**
     * Static, and reset to 0 each time passOn hands a post off.
     */
    public static int num;
    private String message;
    private MHandler handler;
    private Bitmap bitmap;
    /**
     * Path of the saved thumbnail file; it is also passed to the video player.
     */
    private String video_img;
    /**
     * Written on every getMovementFlags call and only used there to build the returned flags.
     */
    private int dragFlags;
    private int swipeFlags;
    /**
     * Can be shorter than imgs because a video thumbnail gets no flag, so the swap and remove code
     * bound-checks it separately.
     */
    private ArrayList<String> imgsFromType;//0 相册选图，1 拍照

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_flower_send);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        // Created here, so it is tied to this thread's looper; handleMessage touches the adapter
        // and must run on that thread.
        handler = new MHandler(this);
        imgs = new ArrayList<>();
        imgsFromType = new ArrayList<>();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(9); //设置最多能选择图片张数
        imagePicker.setMultiMode(true);//多选模式
        imagePicker.setShowOrigin(true);  //显示原图按钮
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        //传入的话题
        String data = getIntent().getStringExtra("data");
        String data2 = getIntent().getStringExtra("data2");
        typeSend = getIntent().getIntExtra("data3", 1);
        // A topic tag is inserted only when both the id ("data") and the text ("data2") extras are
        // present and non-empty.
        if (data != null && !data.isEmpty() && data2 != null && !data2.isEmpty()) {
            Tag tag = new Tag(data, data2);
            tetFlowerSendCon.insert(tag);
        }
        //实例化ItemTouchHelper对象的时候要传入回调对象
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press does not start a drag; the helper is passed to the adapter, so any
                // drag has to be started from adapter code that holds it.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                if (imgs.size() < 9) {
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    if (to == imgs.size() || imgs.size() == from) {
                        return true;
                    }
                    changePosition(from, to);
                } else {
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    changePosition(from, to);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the dragged item; clearView below resets the color to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // Full refresh after the drop, so every cell is rebound to the index it now holds.
                adapter.notifyDataSetChanged();
            }
        });
        helper.attachToRecyclerView(rlvFlowerSend);
        RecyclerItemDecoration problemItemDecoration = new RecyclerItemDecoration(20);
        rlvFlowerSend.addItemDecoration(problemItemDecoration);
        // Three columns; getMovementFlags relies on this being a GridLayoutManager to allow
        // sideways drags.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(self, 3);
        rlvFlowerSend.setLayoutManager(gridLayoutManager);
        adapter = new FlowerSendAdapter(self, imgs, helper);
        adapter.setSendTypeListener(this);
        adapter.setSelectImgListener(this);
        adapter.setDelImgListener(this);
        rlvFlowerSend.setAdapter(adapter);

        // Restores a draft saved by back(); the keys are cleared at the end, so a draft is
        // restored only once.
        if (SPHelper.getBoolean(self, "flower_issave", false)) {
            String fImgs = SPHelper.getString(self, "flower_imgs");
            if (!fImgs.isEmpty()) {
                ArrayList<String> fImgsList = Global.getGson().fromJson(fImgs, new TypeToken<ArrayList<String>>() {
                }.getType());
                imgs.addAll(fImgsList);
            }
            String fImgsFromType = SPHelper.getString(self, "flower_imgs_from_type");
            if (!fImgsFromType.isEmpty()) {
                ArrayList<String> fImgsListFromType = Global.getGson().fromJson(fImgsFromType, new TypeToken<ArrayList<String>>() {
                }.getType());
                imgsFromType.addAll(fImgsListFromType);
            }
            List<TMEntity> list = null;
            String fTopics = SPHelper.getString(self, "flower_topics");
            if (!fTopics.isEmpty()) {
                list = Global.getGson().fromJson(fTopics, new TypeToken<List<TMEntity>>() {
                }.getType());
            }
            String fCon = SPHelper.getString(self, "flower_content");
            // With saved topic entities, getTopicContent rebuilds the tag and mention spans over
            // the text; otherwise the text is set plain.
            if (list != null && list.size() > 0) {
                getTopicContent(fCon, tetFlowerSendCon, list);
            } else {
                tetFlowerSendCon.setText(fCon);
            }
            // The caret goes to the end of the restored text.
            tetFlowerSendCon.setSelection(tetFlowerSendCon.getText().length());

            // A video draft shows the thumbnail container instead of the grid; its two keys are
            // cleared here because the common clearing below does not cover them.
            if (SPHelper.getBoolean(self, "flower_isvideo", false)) {
                rlvFlowerSend.setVisibility(View.GONE);
                rlFlowerSendVideo.setVisibility(View.VISIBLE);
                video_path = SPHelper.getString(self, "flower_video");
                bitmap = getVideoThumbnail();
                ivFlowerSendVideo.setImageBitmap(bitmap);
                SPHelper.saveBoolean(self, "flower_isvideo", false);
                SPHelper.saveString(self, "flower_video", "");
            } else {
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
            }
            SPHelper.saveBoolean(self, "flower_issave", false);
            SPHelper.saveString(self, "flower_content", "");
            SPHelper.saveString(self, "flower_imgs", "");
            SPHelper.saveString(self, "flower_imgs_from_type", "");
            SPHelper.saveString(self, "flower_topics", "");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //定位权限
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            int mPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int mPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            // Location is requested only when neither the coarse nor the fine permission is
            // granted yet; onRequestPermissionsResult starts the lookup once either is granted.
            if (!(mPermission1 == PackageManager.PERMISSION_GRANTED || mPermission2 == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
        initListener();
    }

    private void initListener() {
        tetFlowerSendCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only a single inserted character triggers this, so pasted or multi-character
                // insertions do not. A typed '@' or '#' is removed and replaced by whatever the
                // opened screen returns, under request 29 for mentions and 10 for topics.
                if (count == 1 && !TextUtils.isEmpty(charSequence)) {
                    char c = charSequence.toString().charAt(start);
                    // The deletion assumes the caret sits just after the typed character: typing
                    // '@' at the end of "abcd" gives start 4 and caret 5, so delete(4, 5) removes
                    // just the '@'.
                    int selection = tetFlowerSendCon.getSelectionStart();
                    if (c == '@') {
                        Intent intent = new Intent(self, AtListActivity.class);
                        startActivityForResult(intent, 29);
                        //删除@
                        tetFlowerSendCon.getText().delete(selection - 1, selection);
                    } else if (c == '#') {
                        Intent intent = new Intent(self, TopicSearchActivity.class);
                        startActivityForResult(intent, 10);
                        tetFlowerSendCon.getText().delete(selection - 1, selection);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Moves the entry at from to to by swapping neighbours one step at a time, which shifts the
     * entries between them by one place. For example, from 0 to 2 on [A,B,C] swaps (0,1) and then
     * (1,2), giving [B,C,A]. Each list is bound-checked on its own because imgsFromType can be
     * shorter than imgs.
     */
    private void changePosition(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                if (i + 1 < imgs.size()) {
                    Collections.swap(imgs, i, i + 1);
                }
                if (i + 1 < imgsFromType.size()) {
                    Collections.swap(imgsFromType, i, i + 1);
                }
            }
        } else {
            // Moving backward mirrors this: from 2 to 0 on [A,B,C] gives [C,A,B].
            for (int i = from; i > to; i--) {
                if (i < imgs.size()) {
                    Collections.swap(imgs, i, i - 1);
                }
                if (i < imgsFromType.size()) {
                    Collections.swap(imgsFromType, i, i - 1);
                }
            }
        }
        // Guarded because the touch helper is built before the adapter in initWeight.
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }

    /**
     * Single click entry for the nine listeners set by the view binder, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flower_send_back:
                back();
                break;
            case R.id.tv_flower_send_address:
                Intent provinceIntent = new Intent(self, ProvinceActivity.class);
                // ProvinceActivity gets a "type" extra of "1"; the chosen area comes back under
                // request 17.
                provinceIntent.putExtra("type", "1");
                startActivityForResult(provinceIntent, 17);
                break;
            case R.id.iv_flower_send_del:
                // Removes the video or every image at once and returns to the grid; both lists are
                // cleared together so they stay aligned.
                video_path = null;
                imgs.clear();
                imgsFromType.clear();
                adapter.notifyDataSetChanged();
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
                break;
            case R.id.iv_flower_send_video:
                Intent intent = new Intent(self, VideoPlayActivity.class);
                // The player gets the video path, its thumbnail path and a true "data3" flag.
                intent.putExtra("data", video_path);
                intent.putExtra("data2", video_img);
                intent.putExtra("data3", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_flower_send_topic:
                Intent intent1 = new Intent(self, TopicSearchActivity.class);
                startActivityForResult(intent1, 10);
                break;
            case R.id.iv_flower_send_camera:
                // A non-empty video_path with exactly one entry in imgs means video mode (that
                // entry is the thumbnail), so adding images is refused.
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {
                    ToastUtil.showMessage(self, "只能选择一个视频文件");
                    return;
                }
                if (imgs.size() < 9) {
                    imagePicker.setCrop(false);
                    Intent intent2 = new Intent(self, ImageGridActivity.class);
                    intent2.putExtra("TAKE", true); // 是否是直接打开相机
                    // Camera results come back under request 5, one image at a time.
                    startActivityForResult(intent2, 5);
                } else {
                    ToastUtil.showMessage(self, "最多选择9张图片");
                }
                break;
            case R.id.iv_flower_send_imgs:
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {
                    ToastUtil.showMessage(self, "只能选择一个视频文件");
                    return;
                }
                if (imgs.size() < 9) {
                    imagePicker.setOrigin(isOrigin);
                    // The picker may only fill the remaining slots: with 4 images already picked,
                    // it allows 5 more. Results come back under request 6.
                    imagePicker.setSelectLimit(9 - imgs.size());
                    Intent intent2 = new Intent(self, ImageGridActivity.class);
                    startActivityForResult(intent2, 6);
                } else {
                    ToastUtil.showMessage(self, "最多选择9张图片");
                }
                break;
            case R.id.iv_flower_send_at:
                Intent intent3 = new Intent(self, AtListActivity.class);
                startActivityForResult(intent3, 29);
                break;
            case R.id.tv_flower_send:
                // Sending needs at least one entry in imgs whatever the text; in video mode the
                // thumbnail path satisfies this.
                message = tetFlowerSendCon.getText().toString();
                if (video_path == null && message.isEmpty()) {
                    if (imgs == null || imgs.size() == 0) {
                        ToastUtil.showMessage(self, "说点什么吧");
                        return;
                    }
                }
                if (imgs == null || imgs.size() == 0) {
                    ToastUtil.showMessage(self, "请至少选择一张图片");
                    return;
                }
                // Blocks repeat taps. It is re-enabled only when the mobile-data dialog is
                // cancelled, by its button or by back, because every other path finishes the
                // activity.
                tvFlowerSend.setEnabled(false);
                // When NetworkUtil.isYiDong returns true, a dialog asks first, and passOn(1) runs
                // only from its positive button.
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {//视频
                    if (NetworkUtil.isYiDong(this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示")
                                .setMessage("您当前处于数据网络，继续上传？")
                                .setPositiveButton("上传", (dialog, which) -> passOn(1))
                                .setNegativeButton("取消", (dialog, which) -> tvFlowerSend.setEnabled(true))
                                .setOnCancelListener(dialog -> tvFlowerSend.setEnabled(true));
                        builder.create().show();
                    } else {
                        passOn(1);
                    }
                } else if (imgs != null && imgs.size() > 0) {//图片
                    passOn(2);
                } else {//纯文本
                    passOn(3);
                }
                break;
        }
    }

    /**
     * Packs the post into an intent for UpLoadService. Type "1" sends the video path and imgs (its
     * thumbnail), "2" sends imgs with their source flags, and "3" sends neither. Every type
     * carries the message, the "topic" value from typeSend and "modeType" 1, plus the area, topic
     * ids and mention ids when present. The activity sets RESULT_OK and finishes before starting
     * the service, so the upload goes on without this screen.
     */
    private void passOn(int t) {
        Intent intent2 = new Intent(self, UpLoadService.class);
        if (areaEntity != null) {
            intent2.putExtra("areaEntity", areaEntity);
        }
        num = 0;
        if (t == 1) {
            intent2.putExtra("type", "1");//1视频 2图片 3文本
            intent2.putExtra("video_path", video_path);
            intent2.putStringArrayListExtra("imgs", imgs);
        }
        if (t == 2) {
            intent2.putExtra("type", "2");//1视频 2图片 3文本
            intent2.putStringArrayListExtra("imgs", imgs);
            intent2.putStringArrayListExtra("imgsFromType", imgsFromType);
        }
        if (t == 3) {
            intent2.putExtra("type", "3");//1视频 2图片 3文本
        }
        intent2.putExtra("message", message);
        // Topic and mention lists are added only when non-empty, so the service sees a missing
        // extra rather than an empty list.
        if (getFormatTopic() != null && getFormatTopic().size() > 0) {
            ArrayList<String> topic_object = getFormatTopic();
            intent2.putStringArrayListExtra("topic_object", topic_object);
        }
        ArrayList<String> metion = AtFormat.getFormatMention(tetFlowerSendCon);
        if (metion != null && metion.size() > 0) {
            intent2.putStringArrayListExtra("metion", metion);
        }
        intent2.putExtra("topic", typeSend);
        intent2.putExtra("modeType", 1);
        setResult(Activity.RESULT_OK);
        self.finish();
        startService(intent2);
    }

    /**
     * 获取话题id
     */
    public ArrayList<String> getFormatTopic() {
        // Collects, in AtFormat's order, the ids of the entries whose type is "1" (the kind
        // getTopicContent turns into Tag spans); it returns an empty list, not null, when there
        // are none.
        ArrayList<String> topicId = new ArrayList<>();
        List<TMEntity> formatTM = AtFormat.getFormatTM(tetFlowerSendCon);
        if (formatTM != null && formatTM.size() > 0) {
            for (int i = 0; i < formatTM.size(); i++) {
                TMEntity tmEntity = formatTM.get(i);
                if ("1".equals(tmEntity.getType())) {
                    topicId.add(formatTM.get(i).getId());
                }
            }
        }
        return topicId;
    }

    @Override
    public void onItemPopListener(int pos) {
        if (pos == 0) {
            int mPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA);
            if (mPermission != PackageManager.PERMISSION_GRANTED) {
                // Request 1000 resumes in onRequestPermissionsResult, which opens the recorder if
                // the permission is granted.
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Intent intent2 = new Intent(self, RecordVideoActivity.class);
                startActivityForResult(intent2, 9);
            }
        } else if (pos == 1) {
            if (imgs.size() < 9) {
                imagePicker.setCrop(false);
                Intent intent2 = new Intent(self, ImageGridActivity.class);
                intent2.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent2, 5);
            } else {
                ToastUtil.showMessage(self, "最多选择9张图片");
            }
        } else if (pos == 2) {
            if (imgs.size() < 9) {
                imagePicker.setOrigin(isOrigin);
                imagePicker.setSelectLimit(9 - imgs.size());
                Intent intent2 = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent2, 6);
            } else {
                ToastUtil.showMessage(self, "最多选择9张图片");
            }
        } else {
            Intent intent1;
            // One manufacturer value gets a document picker for any video type instead of the
            // MediaStore pick; onActivityResult branches on the same check when it reads the
            // result.
            if ("Meizu".equals(Build.MANUFACTURER)) {//魅族手机单独处理
                intent1 = new Intent();
                intent1.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                intent1.setType("video/*");
            } else {
                intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent1, 8);
        }
    }

    @Override
    public void onSelectImgListener(int pos) {
        String[] arr = new String[]{"拍照", "从图库选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle("请选择发布内容");
        //    指定下拉列表的显示数据
        //    设置一个下拉的列表选择项
        builder.setItems(arr, (dialog, which) -> {
            if (which == 0) {
                if (imgs.size() < 9) {
                    imagePicker.setOrigin(isOrigin);
                    Intent intent2 = new Intent(self, ImageGridActivity.class);
                    intent2.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intent2, 5);
                } else {
                    ToastUtil.showMessage(self, "最多选择9张图片");
                }
            } else {
                imagePicker.setOrigin(isOrigin);
                imagePicker.setSelectLimit(9 - imgs.size());
                Intent intent2 = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent2, 6);
            }
        });
        builder.create().show();
    }

    @Override
    public void onDelImgListener(int pos) {
        imgs.remove(pos);
        if (pos < imgsFromType.size()) {
            imgsFromType.remove(pos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves at once when the trimmed text is empty and no image is attached; otherwise it asks
     * whether to keep a draft. Keeping writes the content, video path, images, source flags and
     * topic and mention entities, as JSON where they are lists, to the keys initWeight reads back.
     * Discarding only clears the flag that makes initWeight restore.
     */
    private void back() {
        if (tetFlowerSendCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)) {
            finish();
        } else {
            UtilDialog.showAlertDialog(self, "提示", "保存此次编辑？", "不保存", "保存", view -> {
                SPHelper.saveBoolean(self, "flower_issave", false);
                finish();
            }, () -> {
                SPHelper.saveBoolean(self, "flower_issave", true);
                SPHelper.saveString(self, "flower_content", tetFlowerSendCon.getText().toString());
                if (video_path != null && !video_path.isEmpty()) {
                    SPHelper.saveBoolean(self, "flower_isvideo", true);
                    SPHelper.saveString(self, "flower_video", video_path);
                } else {
                    SPHelper.saveBoolean(self, "flower_isvideo", false);
                }
                String ims = Global.getGson().toJson(imgs);
                SPHelper.saveString(self, "flower_imgs", ims);

                String imsFrType = Global.getGson().toJson(imgsFromType);
                SPHelper.saveString(self, "flower_imgs_from_type", imsFrType);

                List<TMEntity> formatTM = AtFormat.getFormatTM(tetFlowerSendCon);
                // Both topic and mention entities are stored, so getTopicContent can rebuild Tag
                // and User spans from their type field.
                String topics = Global.getGson().toJson(formatTM);
                SPHelper.saveString(self, "flower_topics", topics);
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (result != null) {
                if (requestCode == 6) {//图库
                    imageItems = (ArrayList<ImageItem>) result.getSerializableExtra("extra_result_items");
                    isOrigin = result.getBooleanExtra("is_origin", false);
                    rlvFlowerSend.setVisibility(View.VISIBLE);
                    rlFlowerSendVideo.setVisibility(View.GONE);
                    final ArrayList<ImageItem> pickedItems = imageItems;
                    // Compression runs on a new thread, and each path is posted to handler, which
                    // appends it with flag "0" on its own thread. Images arrive one by one, at
                    // least a second apart, and any beyond nine are dropped there.
                    new Thread(() -> {
                        for (int i = 0; i < pickedItems.size(); i++) {
                            try {
                                String path;
                                if (!isOrigin) {
                                    path = BitmapUtil.compressImage(pickedItems.get(i).path);
                                    Thread.sleep(1000);
                                } else {
                                    path = BitmapUtil.compressImageO(pickedItems.get(i).path);
                                    Thread.sleep(1000);
                                }
                                Message ms = new Message();
                                ms.obj = path;
                                ms.arg1 = 0;
                                handler.sendMessage(ms);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (requestCode == 5) {//拍照
                    ArrayList<ImageItem> imageItems5 = (ArrayList<ImageItem>) result.getSerializableExtra("extra_result_items");
                    if (imageItems5 != null && imageItems5.size() > 0) {
                        try {
                            String path;
                            // Camera results are compressed on the calling thread, unlike the
                            // gallery path, and posted with flag "1".
                            if (!isOrigin) {
                                path = BitmapUtil.compressImage(imageItems5.get(0).path);
                                Thread.sleep(1000);
                            } else {
                                path = BitmapUtil.compressImageO(imageItems5.get(0).path);
                                Thread.sleep(1000);
                            }
                            Message ms = new Message();
                            ms.obj = path;
                            ms.arg1 = 1;
                            handler.sendMessage(ms);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {//录制视频
            rlvFlowerSend.setVisibility(View.GONE);
            rlFlowerSendVideo.setVisibility(View.VISIBLE);
            // Recording replaces any images: both lists are cleared, and imgs holds only the saved
            // thumbnail path, which is the video-mode marker the click checks use.
            video_path = result.getStringExtra("data");
            bitmap = getVideoThumbnail();
            imgs.clear();
            imgsFromType.clear();
            video_img = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_img);
            ivFlowerSendVideo.setImageBitmap(bitmap);
            // The title drops the leading slash, e.g. "/a/b/v.mp4" gives "v.mp4".
            String title = video_path.substring(video_path.lastIndexOf('/') + 1);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, video_path);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
            // Registers the recorded file with MediaStore as video/mp4 so later MediaStore video
            // queries can find it.
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 8) {//相册视频
            Uri uri = result.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The previous path is kept so that a failure below restores it, and the view
                // falls back to the grid only when no video was attached before.
                String prevVideoPath = video_path;
                try {
                    int duration;
                    // Under the manufacturer check, the path comes from UriUtils and the duration
                    // from a prepared MediaPlayer, left at 0 if preparing fails; otherwise both
                    // come from the cursor's DATA and DURATION columns.
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        video_path = UriUtils.getPath(self, uri);
                        duration = 0;
                        MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(self, uri);
                            mp.prepare();
                            duration = mp.getDuration();
                        } catch (Exception e) {
                        } finally {
                            mp.release();
                        }
                    } else {
                        video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    }
                    // Duration is in milliseconds: 60999 passes, while 61000 or more reopens the
                    // same picker and returns, with the finally block still closing the cursor.
                    if (duration >= 61 * 1000) {//最长时间判断
                        ToastUtil.showMessage(self, "视频不可超过60秒哦");
                        Intent intent1;
                        if ("Meizu".equals(Build.MANUFACTURER)) {//魅族手机单独处理
                            intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent1.addCategory(Intent.CATEGORY_OPENABLE);
                            intent1.setType("video/*");
                        } else {
                            intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent1, 8);
                        return;
                    }
                    rlvFlowerSend.setVisibility(View.GONE);
                    rlFlowerSendVideo.setVisibility(View.VISIBLE);
                    bitmap = getVideoThumbnail();
                    video_img = BitmapUtil.saveBitmap(self, bitmap);
                    imgs.clear();
                    imgsFromType.clear();
                    imgs.add(video_img);
                    ivFlowerSendVideo.setImageBitmap(bitmap);
                } catch (Exception e) {
                    video_path = prevVideoPath;
                    if (video_path == null || video_path.isEmpty()) {
                        rlvFlowerSend.setVisibility(View.VISIBLE);
                        rlFlowerSendVideo.setVisibility(View.GONE);
                    }
                    ToastUtil.showMessage(self, "视频读取失败");
                } finally {
                    cursor.close();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && result != null) {//地址
            // A null area, getSheng or getShi shows the gray fallback label; otherwise the label
            // joins getSheng and getShi with a space. The drawable needs bounds set because
            // setCompoundDrawables does not measure it.
            Bundle extras = result.getExtras();
            areaEntity = (AreaEntity) extras.get("areaEntity");
            if (areaEntity == null || areaEntity.getSheng() == null || areaEntity.getShi() == null) {
                tvFlowerSendAddress.setText("不显示位置");
                tvFlowerSendAddress.setTextColor(self.getResources().getColor(R.color.c99_46));
                drawable = getResources().getDrawable(R.mipmap.icon_location_gray_solide);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFlowerSendAddress.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvFlowerSendAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                tvFlowerSendAddress.setTextColor(self.getResources().getColor(R.color.address_blue));
                drawable = getResources().getDrawable(R.mipmap.icon_location_blue_solide);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFlowerSendAddress.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 10 && result != null) {
            // Inserts the returned topic only if its id ("data") is not already among the
            // content's topic ids, so picking the same topic twice adds one tag.
            String data = result.getStringExtra("data");
            String data2 = result.getStringExtra("data2");
            ArrayList<String> formatTopic = getFormatTopic();
            boolean b = false;
            for (int i = 0; i < formatTopic.size(); i++) {
                if (data.equals(formatTopic.get(i))) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                Tag tag = new Tag(data, data2);
                tetFlowerSendCon.insert(tag);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 29 && result != null) {
            ArrayList<String> at = result.getStringArrayListExtra("data");
            for (int i = 0; i < at.size(); i++) {
                // Each entry is "id,name", e.g. "12,abc" gives id "12" and name "abc". Ids already
                // mentioned are skipped, and the mention list is reread on each pass, so
                // duplicates within one result are skipped too.
                String[] split = at.get(i).split(",");
                String userId = split[0];
                String userName = split[1];
                ArrayList<String> formatMention = AtFormat.getFormatMention(tetFlowerSendCon);
                boolean b = false;
                for (int j = 0; j < formatMention.size(); j++) {
                    if (userId.equals(formatMention.get(j))) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    User user = new User(userId, userName);
                    tetFlowerSendCon.insert(user);
                }
            }
        }
    }

    private Bitmap getVideoThumbnail() {
        // From Android Q the thumbnail is read through PathToByteUtil.getVideoUseUri(self,
        // video_path); below that, it is read from the path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return BitmapUtil.getVideoThumbnail(self, PathToByteUtil.getVideoUseUri(self, video_path));
        } else {
            return BitmapUtil.getVideoThumbnail(video_path);
        }
    }

    /**
     * Sets topic as plain text, then lays spans over it. Each #...# run whose full text, hashes
     * included, equals the name of a type "1" entry becomes a Tag with that entry's id. Each type
     * "0" entry becomes a User span at the first place its name occurs. Each span covers the match
     * start plus the length of the span's own text, e.g. start 3 and a five-character tag give 3
     * to 8.
     */
    public SpannableString getTopicContent(String topic, TopicEditText mEditText, List<TMEntity> mList) {
        SpannableString arg2 = new SpannableString(topic);
        // A topic is one '#', then one or more CJK ideographs or word characters, then '#'; in "hi
        // #abc# x" it matches "#abc#".
        String regex = "#[一-龥\\w]+#";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(arg2);
        mEditText.setText(arg2);
        while (matcher.find()) {
            String temp = matcher.group(0);
            String id = null;
            boolean b = false;
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    if ("1".equals(mList.get(i).getType()) && temp.equals(mList.get(i).getName())) {
                        b = true;
                        id = mList.get(i).getId();
                        break;
                    }
                }
            }
            if (temp != null && id != null && b) {
                Tag tag = new Tag(id, temp);
                CharSequence charSequence = tag.charSequence();
                int start = matcher.start(0);
                int end = start + charSequence.length();
                mEditText.insertAll(start, end, tag);
            }
        }
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if ("0".equals(mList.get(i).getType())) {
                    TMEntity tmEntity = mList.get(i);
                    String name = tmEntity.getName();
                    // Only the first occurrence of a name is spanned, and a name not found in the
                    // text is skipped.
                    int start = topic.indexOf(name);
                    if (start != -1) {
                        User user = new User(tmEntity.getId(), name);
                        CharSequence charSequence = user.charSequence();
                        int end = start + charSequence.length();
                        mEditText.insertAll(start, end, user);
                    }
                }
            }
        }
        return arg2;
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // A null fix is ignored; otherwise its longitude and latitude go to provincePost.
        BdLocationUtil.getInstance().requestLocation(bdLocation -> {
            if (bdLocation == null) return;
            provincePost(bdLocation.getLongitude(), bdLocation.getLatitude());
        });
    }

    /**
     * Sends lng and lat as JSON to getPCInfo, with headers built from the same JSON. A result with
     * non-empty getSheng and getShi fills areaEntity and the address label; any other result, and
     * any error, leaves the label as it is.
     */
    private void provincePost(double lng, double lat) {
        Map<String,Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        String params = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<AreaEntity>() {
            @Override
            public void onNext(AreaEntity areaEntity) {
                if (areaEntity == null || areaEntity.getSheng() == null || areaEntity.getShi() == null
                        || areaEntity.getSheng().isEmpty() || areaEntity.getShi().isEmpty()) {
                    return;
                }
                self.areaEntity = areaEntity;
                tvFlowerSendAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                tvFlowerSendAddress.setTextColor(self.getResources().getColor(R.color.address_blue));
                drawable = getResources().getDrawable(R.mipmap.icon_location_blue_solide);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFlowerSendAddress.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getPCInfo(Global.getHeaders(params), params));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // startLocation runs once when any location permission is granted.
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                        break;
                    }
                }
                break;
            case 1000:
                // The recorder opens only if the camera permission requested in onItemPopListener
                // was granted; a refusal does nothing further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(self, RecordVideoActivity.class);
                    startActivityForResult(intent2, 9);
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Each message appends
     * msg.obj to imgs and arg1 ("0" gallery, "1" camera) to imgsFromType, keeping them aligned;
     * once imgs holds nine, further messages are dropped.
     */
    static class MHandler extends Handler {
        WeakReference<FlowerSendActivity> mActivity;

        public MHandler(FlowerSendActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                if (mActivity.get().imgs.size() >= 9) {
                    return;
                }
                mActivity.get().imgs.add((String) msg.obj);
                mActivity.get().imgsFromType.add(String.valueOf(msg.arg1));
                mActivity.get().adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued on handler so they are not processed after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
