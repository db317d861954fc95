/*
 * Screen for writing an answer to a reward post: the answer text sits in a header view of the
 * RecyclerView and picked image paths fill the rows below it. Send validates the text, then, if
 * images exist, uploads them to OSS one after another, collecting each object path in
 * uploadedUrls, and finally posts text, mentions and paths as one JSON request. Gallery, camera
 * and @ list results return through onActivityResult, which grows the image list or inserts
 * mentions into the editor. Rows can be reordered vertically with the header fixed, and items
 * stays in step with adapter positions offset by one.
 */
package com.ixnemex.huabaike.community.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬赏回答
 */
public class AnswerActivity extends MBaseAty implements AnswerAdapter.ImgDeleteClickListener {

    /**
     * These seven fields are package-visible because AnswerActivity$$ViewBinder assigns them
     * directly during ButterKnife.bind.
     */
    ImageView ivCommunityQuestionCancle;
    TextView tvCommunityQuestionSend;
    TextView tvCommunityQuestionTitle;
    RecyclerView rlvCommunityQuestion;
    ImageView ivCommunityQuestionCamera;
    ImageView ivCommunityQuestionImgs;
    ImageView ivCommunityQuestionAt;
    private TextView tvHeadAnswerTitle;
    private TopicEditText etHeadAnswerCon;
    /**
     * True only while the answer editor has focus; the @ button does nothing otherwise, since
     * mentions are inserted into that editor.
     */
    private boolean canAt;

    private LoadingDialog loadingDialog;
    private AnswerAdapter adapter;
    /**
     * Image paths in display order; index i appears at adapter position i + 1 because position 0
     * holds the header.
     */
    private List<String> items;
    private ImagePicker imagePicker;
    /**
     * Index of the next image to upload; reset to 0 on each send and advanced by
     * ossCommunityCommentPost after each successful upload.
     */
    private int uploadIndex = 0;
    /**
     * OSS object paths of finished uploads, in the same order as items; cleared on each send and
     * sent under img by replyPost.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private String tid;//帖子ID
    private String authorid;//楼主ID
    private AnswerActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before the base onCreate, so any override the base runs from
        // there, such as initWeight, already finds the bound fields.
        setContentView(R.layout.activity_answer);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        this.setSwipeBackEnable(false);

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(false);
        imagePicker.setMultiMode(true);
        // Starting cap of 50; the gallery button lowers it to the remaining room before each pick.
        imagePicker.setSelectLimit(50);

        Intent intent = getIntent();
        String title = intent.getStringExtra("data");
        tid = intent.getStringExtra("data2");
        authorid = intent.getStringExtra("data3");

        // Defaults to true, so the tip shows until the user closes it once; the close button
        // stores false under the same key.
        Boolean sptip = SPHelper.getBoolean(self,"reward_answer_tip",true);


        //拖动的Item
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Rows move only up or down and cannot be swiped, matching the vertical
                // LinearLayoutManager set below.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                // 如果是第一个item，或者当前正在拖拽的item是第一个也直接返回，
                if (viewHolder1.getAdapterPosition() == 0 || 0 == viewHolder.getAdapterPosition()) {
                    // Position 0 is the header, so it can neither be dragged nor be dropped onto.
                    return false;
                }

                //执行拖动
                int fromPosition = viewHolder.getAdapterPosition();
                // Adapter positions are one higher than indices in items, hence the -1 in both
                // loops; e.g. from 1 to 3 swaps indices 0,1 then 1,2, carrying the dragged path
                // from index 0 to 2, and from 3 to 1 swaps 2,1 then 1,0.
                int toPosition = viewHolder1.getAdapterPosition();
                if (fromPosition < toPosition) {
                    //初始位置小于移动到的位置，item自然是向下移动
                    for (int i = fromPosition - 1; i < toPosition - 1; i++) {
                        if (i + 1 < items.size()) {//防止越界
                            Collections.swap(items, i, i + 1);
                        }
                    }
                } else {
                    //初始位置大于移动到的位置


                    for (int i = fromPosition - 1; i > toPosition - 1; i--) {
                        // Only the upper bound needs checking: i stays at least toPosition, which
                        // is at least 1 after the header check, so i - 1 is never negative.
                        if (i < items.size()) {
                            Collections.swap(items, i, i - 1);
                        }
                    }
                }
                if (adapter != null) {
                    // The data swaps above come first so the rows rebound after this notification
                    // show the new order.
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                // Once the drag ends every row is rebound from the reordered items.
                adapter.notifyDataSetChanged();
            }

            // Dragging therefore starts only through startDrag on this helper, which is handed to
            // the adapter's constructor below.
            @Override
            public boolean isLongPressDragEnabled() {
                //是否可拖拽
                return false;
            }
        });
        mItemTouchHelper.attachToRecyclerView(rlvCommunityQuestion);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCommunityQuestion.setLayoutManager(manager);
        adapter = new AnswerAdapter(this, R.layout.item_community_send, mItemTouchHelper);
        adapter.setOnImgDeleteClickListener(self);

        rlvCommunityQuestion.setAdapter(adapter);
        // Inflated with the list as parent for its layout params but not attached; the adapter
        // receives it as the header that occupies position 0.
        View head = LayoutInflater.from(this).inflate(R.layout.head_community_answer, rlvCommunityQuestion, false);
        tvHeadAnswerTitle = head.findViewById(R.id.tv_head_answer_title);
        etHeadAnswerCon = head.findViewById(R.id.et_head_answer_con);

        RelativeLayout rlHeadQuestionTip = head.findViewById(R.id.rl_head_answer_tip);
        ImageView ivHeadAnswerClose = head.findViewById(R.id.iv_head_answer_tip_close);
        ivHeadAnswerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing false keeps the tip hidden on later visits, since the check below shows
                // it only while the stored value is true.
                SPHelper.saveBoolean(self,"reward_answer_tip",false);
                rlHeadQuestionTip.setVisibility(View.GONE);
            }
        });
        if (sptip) {
            rlHeadQuestionTip.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            tvHeadAnswerTitle.setText(title);
        }
        // For this one fixed author id both the hint and the send check demand at least 100
        // characters; every other author only meets the 10000 upper limit.
        if ("73395".equals(authorid)) {
            etHeadAnswerCon.setHint("官方问题回答不得低于100字哦");
        } else {
            etHeadAnswerCon.setHint("请输入正文，字数小于10000字");
        }
        adapter.setHeadView(head);

        etHeadAnswerCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    canAt = true;
                } else {
                    canAt = false;
                }
            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_community_question_cancle:
                finish();
                break;
            case R.id.tv_community_question_send:
                String content = etHeadAnswerCon.getText().toString();
                if (content == null || content.isEmpty()) {
                    ToastUtil.showMessage(self, "请输入内容");
                    return;
                }
                if ("73395".equals(authorid)) {
                    // Example: with that author id a 99-character answer stops here, while 100
                    // characters pass on to the upper-limit check.
                    if (content == null || content.length() < 100) {
                        ToastUtil.showMessage(self, "您的回答不足100字，请继续补充");
                        return;
                    }
                }
                if (content.length() > 10000) {
                    ToastUtil.showMessage(self, "内容不能超过10000字");
                    return;
                }
                // Mention ids are read from the editor before any upload and travel through the
                // upload chain unchanged.
                ArrayList<String> al = AtFormat.getFormatMention(etHeadAnswerCon);
                LoadingUtil.startLoading(loadingDialog);
                // Resetting the shared upload state first means a resend after a failed upload
                // starts again from the first image.
                if (uploadedUrls != null) {
                    uploadedUrls.clear();
                }
                uploadIndex = 0;
                // Without images the reply goes out at once; otherwise the upload chain calls
                // replyPost itself after the last image succeeds.
                if (items == null || items.size() == 0) {//不上传图片
                    replyPost(content, al);
                } else {//上传图片
                    ossCommunityCommentPost(content, al);
                }
                break;
            case R.id.iv_community_question_camera://相机
                // The camera adds one photo at a time, so only a full list of 50 is refused here;
                // onActivityResult checks the cap again.
                if (items.size() >= 50) {
                    ToastUtil.showMessage(self, "最多选择50张");
                    return;
                }
                imagePicker.setCrop(false);
                Intent intent1 = new Intent(self, ImageGridActivity.class);
                intent1.putExtra("TAKE", true);
                // Request codes 5, 6 and 29 are how onActivityResult tells camera, gallery and @
                // results apart.
                startActivityForResult(intent1, 5);
                break;
            case R.id.iv_community_question_imgs://图片
                // The picker offers only the remaining room, e.g. 12 images already chosen allows
                // 38 more.
                imagePicker.setSelectLimit(50 - items.size());
                startActivityForResult(new Intent(self, ImageGridActivity.class), 6);
                break;
            case R.id.iv_community_question_at://@
                if (canAt) {
                    startActivityForResult(new Intent(self, AtListActivity.class), 29);
                }
                break;
            default:

                break;
        }
    }


    /**
     * Uploads items.get(uploadIndex) and, on success, calls itself for the next index, so images
     * go up one at a time in list order; e.g. with three images the third success raises
     * uploadIndex to 3 and hands over to replyPost.
     */
    private void ossCommunityCommentPost(String content, ArrayList<String> al) {
        OSS oss = Global.getOSS(this);

        // A fresh object path for each image, recorded in uploadedUrls only after that image's
        // upload succeeds.
        String path = OSSTimeUtils.getCommunityOSSPath();
        PutObjectRequest putPicToByte = PathToByteUtil.getPicToByte(getApplicationContext(), path, items.get(uploadIndex));
        // If the image cannot be turned into a request the chain ends here and nothing is posted.
        if (putPicToByte == null) {
            LoadingUtil.stopLoading(loadingDialog);
            ToastUtil.showMessage(self, "评论失败");
            return;
        }
        oss.asyncPutObject(putPicToByte, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadedUrls.add(path);
                uploadIndex++;
                if (uploadIndex < items.size()) {
                    ossCommunityCommentPost(content, al);
                } else {
                    replyPost(content, al);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure ends the chain: replyPost is not reached, and paths already uploaded
                // stay in uploadedUrls until the next send clears them.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // OSS calls back on its own thread; the toast needs the main thread.
                runOnUiThread(() -> {
                    LoadingUtil.stopLoading(loadingDialog);
                    ToastUtil.showMessage(self, "评论失败");
                });
            }
        });
    }

    /**
     * 提交
     */
    private void replyPost(String message, ArrayList<String> metion) {
        // metion and img are added only when non-empty, so a text-only answer leaves out both
        // keys.
        Map<String, Object> map = new HashMap<>();
        String uid = UserUtil.getUserID();
        map.put("uid", uid);
        map.put("fid", "29");
        map.put("tid", tid);
        map.put("message", message);
        if (metion != null && metion.size() > 0) {
            map.put("metion", metion);
        }
        if (uploadedUrls != null && uploadedUrls.size() != 0) {
            map.put("img", uploadedUrls);
        }
        // The same JSON string feeds both Global.getHeaders and the request body.
        String answer = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                                     @Override
                                     public void onNext(ResultEntity entity) {
                                         LoadingUtil.stopLoading(loadingDialog);
                                         ToastUtil.showMessage(self, entity.getMsg());
                                         // Only status 1 closes the screen with RESULT_OK; any
                                         // other status just shows the server message and leaves
                                         // text and images in place for another try.
                                         if (entity.getStatus()==1) {
                                             IntegralEntity integralEntity = entity.getJf_res();
                                             // The points toast appears only when a points result
                                             // with a non-empty message came back.
                                             if (integralEntity!=null&&!integralEntity.getMessage().isEmpty()){
                                                 ToastUtil.showMessageBottom(self,integralEntity.getName(),integralEntity.getJifen());
                                             }
                                         setResult(Activity.RESULT_OK);
                                         self.finish();}
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         // A network error keeps the screen open with its text and
                                         // images.
                                         ToastUtil.showMessage(self, "回复失败");
                                         LoadingUtil.stopLoading(loadingDialog);
                                     }

                                     @Override
                                     public void onComplete() {
                                     }
                                 }, widgetDataSource.getNetworkService().replyCommunity(Global.getHeaders(answer),
                        answer)

        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks need the picker's own result code, and all returned paths are appended
        // after the existing images.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 6) {
            //相册
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    items.add(images.get(i).path);
                }
            }

            adapter.setDatas(items);
        }

        // Camera results are checked by data only, not by result code; only the first returned
        // image is taken, and the 50 cap is enforced again.
        if (requestCode == 5 && data != null) {//相机
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                if (items.size() < 50) {
                    items.add(images.get(0).path);
                    adapter.setDatas(items);
                } else {
                    ToastUtil.showMessage(self, "最多选择50张图片");
                }

            }

        }
        if (resultCode == Activity.RESULT_OK && requestCode == 29 && data != null) {//@
            ArrayList<String> al = data.getStringArrayListExtra("data");
            for (int i = 0; i < al.size(); i++) {
                String uid_name = al.get(i);
                // Each entry has the form uid,name, e.g. 12,Ann gives uid 12 and name Ann;
                // split[1] keeps only the text between the first and second comma.
                String[] split = uid_name.split(",");
                String uid = split[0];
                String name = split[1];
                // The editor's current mentions are read again for every entry, and a uid already
                // mentioned there is not inserted again.
                ArrayList<String> al2 = AtFormat.getFormatMention(etHeadAnswerCon);
                boolean has = false;
                for (int j = 0; j < al2.size(); j++) {
                    if (uid.equals(al2.get(j))) {
                        has = true;
                        break;
                    }
                }
                if (!has) {//未@过才插入
                    User user = new User(uid, name);
                    etHeadAnswerCon.insert(user);
                }
            }
        }
    }

    @Override
    public void onImgDeleteClick(int position) {
        // Removing by index shifts every later image down by one before the list is handed back to
        // the adapter.
        items.remove(position);
        adapter.setDatas(items);
    }
}
