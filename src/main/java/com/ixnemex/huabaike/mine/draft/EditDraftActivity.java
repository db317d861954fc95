/*
 * Rich-text draft editor: it loads an existing draft when an id arrives in the "data" extra, lets
 * the user style text, insert images and undo or redo from a toolbar, and sends title and HTML
 * through commitDraft, whose type argument decides what happens after a successful reply. Picked
 * images are inserted into the editor under timestamp keys and uploaded to OSS one at a time by
 * ossPicPost and ossNextPicPost, sharing imgList, ooiNum, mInsertedImages and mFailedImages.
 * canShowImagePicker is false while such a batch runs. Save, preview, send, leaving and the
 * three-minute auto-save all refuse to proceed while it is false or while any image sits in
 * mFailedImages.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DraftResultEntity;
import com.ixnemex.huabaike.mine.entity.OpusDetailEntity;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.SoftKeyboardUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Receives delete and reload requests from the PopDraftPic popup shown when an inserted image is
 * tapped. The view fields below are filled by the ViewBinder and must stay non-private for it.
 */
public class EditDraftActivity extends MBaseAty implements PopDraftPic.PopDraftPicClickListener {
    ImageView ivEditDraftBack;
    TextView tvEditDraftWordNum;
    TextView tvEditDraftPreview;
    TextView tvEditDraftSend;
    RichEditor reEditDraft;
    ImageButton ibEditDraftPic;
    ImageButton ibEditDraftFont;
    ImageButton ibEditDraftLine;
    ImageButton ibEditDraftPre;
    ImageButton ibEditDraftNext;
    ImageButton ibEditDraftSave;
    ImageButton ibEditDraftKeybord;
    ImageButton ibEditDraftBlod;
    ImageButton ibEditDraftUnderline;
    ImageButton ibEditDraftH1;
    LinearLayout llFontType;

    private LoadingDialog loadingDialog;
    private EditDraftActivity self;
    /**
     * Empty or null means a new draft. Each commitDraft reply replaces it, and later commits send
     * it as "tid" so they update the same draft.
     */
    private String creationid;
    /**
     * Text length last reported by the editor's length listener; sending needs at least 400.
     */
    private long length = 0;
    private ImagePicker imagePicker;
    /**
     * Timestamps of the current picker batch in insertion order; ooiNum indexes into it while that
     * batch uploads.
     */
    private List<Long> imgList;
    private OSS draftOss;
    /**
     * Timestamp to local path for images that are pending or uploaded. A failed upload moves its
     * entry to mFailedImages, and a reload moves it back.
     */
    private HashMap<Long, String> mInsertedImages;
    private HashMap<Long, String> mFailedImages;
    /**
     * Path of the image ossPicPost is uploading, read again by its failure callback to record the
     * failed entry.
     */
    private String img_path;
    private int ooiNum = 0;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set false when a picked batch is inserted and true again only when ossNextPicPost runs past
     * the last entry, so it also serves as the "upload in progress" flag.
     */
    private boolean canShowImagePicker = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set up before super.onCreate, so the view fields are already
        // non-null for anything super.onCreate invokes.
        setContentView(R.layout.activity_edit_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        creationid = getIntent().getStringExtra("data");

        //设置默认文字大小17
        reEditDraft.setEditorFontSize(17);
        //设置默认文字色值
        reEditDraft.setEditorFontColor(0xff333333);
        // Only an existing draft is fetched; otherwise the editor starts empty and the first
        // commit's reply supplies the id.
        if (creationid != null && !creationid.isEmpty()) {
            opusDetail();
        }
        // The picker comes from ImagePicker.getInstance(), and the select limit is set again
        // before each launch in onViewClicked.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);//多选
        imagePicker.setSelectLimit(30);
        imgList = new ArrayList<>();
        mInsertedImages = new HashMap<>();
        mFailedImages = new HashMap<>();
        //获取OSS
        draftOss = Global.getOSS(this);

        //底部按钮状态默认不可点击
        setEnable(R.mipmap.icon_edit_img_g, R.mipmap.icon_edit_font_g, R.mipmap.icon_edit_line_g, false);
        //编辑区焦点监听
        reEditDraft.setOnFocusChangeListener(new RichEditor.OnFocusChangeListener() {
            @Override
            public void onTitleFocusChange(boolean isFocus) {
                // Focus callbacks go through setState, which switches to the UI thread before
                // touching any button.
                setState("title", isFocus);
            }

            @Override
            public void onEditorFocusChange(boolean isFocus) {
                setState("editor", isFocus);
            }
        });
        //编辑区富文本样式监听,默认样式监听

        setItemSelected(ibEditDraftBlod, false);
        setItemSelected(ibEditDraftUnderline, false);
        setItemSelected(ibEditDraftH1, false);
        // The editor reports its active styles as text, and each of BOLD, UNDERLINE and H1 changes
        // its button's icon and selected flag only when the button disagrees with that report. So
        // moving the cursor into bold text selects the bold button once, leaving it deselects it,
        // and repeated reports toggle nothing.
        reEditDraft.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                if (text.indexOf("BOLD") != -1) {
                    if (!ibEditDraftBlod.isSelected()) {
                        ibEditDraftBlod.setImageResource(R.mipmap.icon_edit_blod_g);
                        setItemSelected(ibEditDraftBlod, !ibEditDraftBlod.isSelected());
                    }
                } else {
                    if (ibEditDraftBlod.isSelected()) {
                        ibEditDraftBlod.setImageResource(R.mipmap.icon_edit_blod_w);
                        setItemSelected(ibEditDraftBlod, !ibEditDraftBlod.isSelected());
                    }
                }
                if (text.indexOf("UNDERLINE") != -1) {
                    if (!ibEditDraftUnderline.isSelected()) {
                        ibEditDraftUnderline.setImageResource(R.mipmap.icon_edit_underline_g);
                        setItemSelected(ibEditDraftUnderline, !ibEditDraftUnderline.isSelected());
                    }
                } else {
                    if (ibEditDraftUnderline.isSelected()) {
                        ibEditDraftUnderline.setImageResource(R.mipmap.icon_edit_underline_w);
                        setItemSelected(ibEditDraftUnderline, !ibEditDraftUnderline.isSelected());
                    }
                }
                if (text.indexOf("H1") != -1) {
                    if (!ibEditDraftH1.isSelected()) {
                        ibEditDraftH1.setImageResource(R.mipmap.icon_edit_h1_g);
                        setItemSelected(ibEditDraftH1, !ibEditDraftH1.isSelected());
                    }
                } else {
                    if (ibEditDraftH1.isSelected()) {
                        ibEditDraftH1.setImageResource(R.mipmap.icon_edit_h1_w);
                        setItemSelected(ibEditDraftH1, !ibEditDraftH1.isSelected());
                    }
                }
            }
        });
        //编辑区字数统计
        reEditDraft.setOnTextLengthChangeListener(new RichEditor.OnTextLengthChangeListener() {
            @Override
            public void onTextLengthChange(final long textLength) {
                // Stored straight away so the send check reads the newest length, while the label
                // update is posted to the UI thread.
                self.length = textLength;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvEditDraftWordNum.setText(textLength + "字");
                    }
                });
            }
        });
        //编辑区图片点击监听
        reEditDraft.setOnEditorClickListener(new RichEditor.OnEditorClickListener() {
            @Override
            public void onImageClick(Long timestamp) {
                // Uploaded or pending images open the popup with mode 0, failed ones with mode 1.
                // An image in neither map gets no popup.
                if (mInsertedImages.containsKey(timestamp)) {
                    // 弹框
                    PopDraftPic popDraftPic = new PopDraftPic(self, 0, timestamp);
                    popDraftPic.setPopDraftPicClickListener(self);
                    popDraftPic.showAtLocation(tvEditDraftWordNum, Gravity.BOTTOM, 0, 0);
                } else {
                    // 删除 重传
                    if (mFailedImages.containsKey(timestamp)) {
                        PopDraftPic popDraftPic = new PopDraftPic(self, 1, timestamp);
                        popDraftPic.setPopDraftPicClickListener(self);
                        popDraftPic.showAtLocation(tvEditDraftWordNum, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        //自动保存草稿
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself before any early return, so the cycle keeps running
                // even when a round is skipped; onDestroy removes it.
                handler.postDelayed(this, 180000);
                // A round is skipped while an upload failed or a batch is still running, so no
                // HTML with unfinished image sources is saved.
                if (mFailedImages != null && mFailedImages.size() > 0) {
                    return;
                }
                if (!canShowImagePicker) {
                    return;
                }
                // && binds tighter than ||, so this reads as three alternatives: a non-blank
                // title, non-empty HTML, or any inserted image. Type 4 leaves the screen as it is
                // after success.
                if (reEditDraft.getTitleContent() != null && reEditDraft.getTitleContent().trim().length() > 0 ||
                        reEditDraft.getHtml() != null && reEditDraft.getHtml().length() > 0 || mInsertedImages.size() > 0) {
                    commitDraft(4);
                }
            }
        };
        // The first auto-save runs 180000 ms, that is three minutes, after setup.
        handler.postDelayed(runnable, 180000);
    }

    /**
     * Title focus disables the image, font and divider buttons; losing it enables them. Editor
     * focus enables them; losing it disables them again. Any focus change also hides the font
     * panel.
     */
    private void setState(final String type, final boolean isFocus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("title".equals(type)) {//焦点在标题
                    if (isFocus) {//焦点在标题上
                        setEnable(R.mipmap.icon_edit_img_g, R.mipmap.icon_edit_font_g,
                                R.mipmap.icon_edit_line_g, false);
                    } else {
                        //焦点不在标题上
                        setEnable(R.mipmap.icon_edit_img_b, R.mipmap.icon_edit_font_b,
                                R.mipmap.icon_edit_line_b, true);
                    }
                } else {
                    if (isFocus) {//焦点在编辑区
                        setEnable(R.mipmap.icon_edit_img_b, R.mipmap.icon_edit_font_b,
                                R.mipmap.icon_edit_line_b, true);
                    } else {
                        setEnable(R.mipmap.icon_edit_img_g, R.mipmap.icon_edit_font_g,
                                R.mipmap.icon_edit_line_g, false);
                    }
                }
                if (llFontType.getVisibility() == View.VISIBLE) {
                    llFontType.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Icon and enabled state always change together for all three buttons, so a greyed icon never
     * sits on a clickable button.
     */
    private void setEnable(int picImg, int fontImg, int lineImg, boolean enable) {
        ibEditDraftPic.setImageResource(picImg);
        ibEditDraftFont.setImageResource(fontImg);
        ibEditDraftLine.setImageResource(lineImg);
        ibEditDraftPic.setEnabled(enable);
        ibEditDraftFont.setEnabled(enable);
        ibEditDraftLine.setEnabled(enable);
    }

    /**
     * One click handler for the thirteen views the ViewBinder wires, dispatched on view id. The
     * validation branches return before commitDraft, so a rejected action shows only a toast.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_edit_draft_blod://加粗
                // The icon follows the state about to be set, the selected flag is then inverted,
                // and setBold toggles bold in the editor. The decoration listener later reports
                // the same state and so changes nothing.
                if (ibEditDraftBlod.isSelected()) {
                    ibEditDraftBlod.setImageResource(R.mipmap.icon_edit_blod_w);
                } else {
                    ibEditDraftBlod.setImageResource(R.mipmap.icon_edit_blod_g);
                }
                setItemSelected(ibEditDraftBlod, !ibEditDraftBlod.isSelected());
                reEditDraft.setBold();
                break;
            case R.id.ib_edit_draft_keybord://收起键盘
                SoftKeyboardUtil.hideSoftKeyboard(self);
                break;
            case R.id.ib_edit_draft_save://保存草稿
                // Saving is refused only when the trimmed title is blank, the HTML is empty and no
                // image is inserted. Any one of them is enough to save.
                if ((reEditDraft.getTitleContent() == null || reEditDraft.getTitleContent().trim().isEmpty()) &&
                        (reEditDraft.getHtml() == null || reEditDraft.getHtml().isEmpty()) && mInsertedImages.size() == 0) {
                    ToastUtil.showMessage(self, "无预览内容");
                    return;
                }
                if (mFailedImages != null && mFailedImages.size() > 0) {
                    ToastUtil.showMessage(self, "图片上传失败，尝试重新上传");
                    return;
                }
                if (!canShowImagePicker) {
                    ToastUtil.showMessage(self, "正在上传图片");
                    return;
                }
                // Type 2 keeps the screen open after a successful save.
                commitDraft(2);
                break;
            case R.id.iv_edit_draft_back://返回
                if (mFailedImages != null && mFailedImages.size() > 0) {
                    ToastUtil.showMessage(self, "图片上传失败，尝试重新上传");
                    return;
                }
                if (!canShowImagePicker) {
                    ToastUtil.showMessage(self, "正在上传图片");
                    return;
                }
                // Type 3 finishes only when the reply has status "1"; on an error or another
                // status the user stays on the screen.
                if ((reEditDraft.getTitleContent() != null && reEditDraft.getTitleContent().trim().length() > 0) ||
                        (reEditDraft.getHtml() != null && reEditDraft.getHtml().length() > 0) || mInsertedImages.size() > 0) {
                    commitDraft(3);
                } else {
                    finish();
                }
                break;
            case R.id.ib_edit_draft_underline://下划线
                if (ibEditDraftUnderline.isSelected()) {
                    ibEditDraftUnderline.setImageResource(R.mipmap.icon_edit_underline_w);
                } else {
                    ibEditDraftUnderline.setImageResource(R.mipmap.icon_edit_underline_g);
                }
                setItemSelected(ibEditDraftUnderline, !ibEditDraftUnderline.isSelected());
                reEditDraft.setUnderline();
                break;
            case R.id.ib_edit_draft_h1://标题
                if (ibEditDraftH1.isSelected()) {
                    ibEditDraftH1.setImageResource(R.mipmap.icon_edit_h1_w);
                } else {
                    ibEditDraftH1.setImageResource(R.mipmap.icon_edit_h1_g);
                }
                // setHeading runs before the selected flag flips, so !isSelected() is the new
                // state: an unselected button turns the heading on.
                reEditDraft.setHeading(1, !ibEditDraftH1.isSelected());
                setItemSelected(ibEditDraftH1, !ibEditDraftH1.isSelected());
                break;
            case R.id.tv_edit_draft_preview://预览
                if ((reEditDraft.getTitleContent() == null || reEditDraft.getTitleContent().trim().isEmpty()) &&
                        (reEditDraft.getHtml() == null || reEditDraft.getHtml().isEmpty()) && mInsertedImages.size() == 0) {
                    ToastUtil.showMessage(self, "无预览内容");
                    return;
                }
                if (mFailedImages != null && mFailedImages.size() > 0) {
                    ToastUtil.showMessage(self, "图片上传失败，尝试重新上传");
                    return;
                }
                if (!canShowImagePicker) {
                    ToastUtil.showMessage(self, "正在上传图片");
                    return;
                }
                // The draft is saved first with type 5, and PreviewActivity opens only after a
                // successful reply, using the id that reply returns.
                setVisible();
                commitDraft(5);
                break;
            case R.id.tv_edit_draft_send://发送
                if (mFailedImages != null && mFailedImages.size() > 0) {
                    ToastUtil.showMessage(self, "图片上传失败，尝试重新上传");
                    return;
                }
                if (!canShowImagePicker) {
                    ToastUtil.showMessage(self, "正在上传图片");
                    return;
                }
                // The title is trimmed before checks. For example, "  abc  " becomes 3 characters
                // and fails the 6 to 30 range.
                String sendTitle = reEditDraft.getTitleContent() == null ? "" : reEditDraft.getTitleContent().trim();
                if (reEditDraft.getTitleContent() == null || sendTitle.isEmpty()) {
                    ToastUtil.showMessage(self, "标题不能为空哦!");
                    return;
                }
                if (reEditDraft.getTitleContent() != null) {
                    if (sendTitle.length() < 6 || sendTitle.length() > 30) {
                        ToastUtil.showMessage(self, "标题长度6-30字之内!");
                        return;
                    }
                }
                if (reEditDraft.getHtml() == null || reEditDraft.getHtml().isEmpty()) {
                    ToastUtil.showMessage(self, "内容不能为空哦!");
                    return;
                }
                // The count comes from the editor's length listener, not from the HTML, so markup
                // doesn't add to it.
                if (self.length < 400) {
                    ToastUtil.showMessage(self, "内容过短!");
                    return;
                }
                // Type 1 adds publish=1 and finishes the screen on success.
                commitDraft(1);
                break;
            case R.id.ib_edit_draft_pre://向前
                setVisible();
                reEditDraft.undo();
                break;
            case R.id.ib_edit_draft_next://向后
                setVisible();
                reEditDraft.redo();
                break;
            case R.id.ib_edit_draft_line://添加分割线
                setVisible();
                reEditDraft.insertHr();
                break;
            case R.id.ib_edit_draft_font://字体
                if (llFontType.getVisibility() == View.VISIBLE) {
                    llFontType.setVisibility(View.GONE);
                } else {
                    llFontType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ib_edit_draft_pic://图片
                setVisible();
                // A new batch may start only after the previous one has finished. Request code 6
                // is the one onActivityResult accepts.
                if (canShowImagePicker) {
                    imagePicker.setSelectLimit(30);
                    Intent intent = new Intent(self, ImageGridActivity.class);
                    startActivityForResult(intent, 6);
                } else {
                    ToastUtil.showMessage(self, "正在上传图片");
                }
                break;
        }
    }

    /**
     * Sends title and HTML as JSON through commitOpus, with headers built from that same JSON
     * string. uid is added when logged in and tid when an id is known. On status "1", types 1 and
     * 3 finish, 5 opens the preview, and 2 and 4 stay. An error only stops the loading dialog.
     */
    private void commitDraft(final int type) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> param = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            param.put("uid", UserUtil.getUserID());
        }
        if (creationid != null && !creationid.isEmpty()) {
            param.put("tid", creationid);
        }
        param.put("subject", reEditDraft.getTitleContent());
        param.put("html", reEditDraft.getHtml());
        if (type == 1) {
            //如果用户想发布
            param.put("publish", 1);
        }
        String gsonParam = new Gson().toJson(param);
        widgetDataSource.execute(new DisposableObserver<DraftResultEntity>() {
            @Override
            public void onNext(DraftResultEntity draftResultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The id is taken before the status check, so it is replaced even when the reply's
                // status is not "1".
                creationid = draftResultEntity.getCreationid();
                //编辑草稿返回的creationid
                if ("1".equals(draftResultEntity.getStatus())) {
                    if (type == 1 || type == 3) {
                        self.finish();
                    }
                    if (type == 5) {
                        //跳转预览
                        startActivity(new Intent(self, PreviewActivity.class)
                                .putExtra("data", creationid)
                                .putExtra("data2", "0")
                        );
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().commitOpus(Global.getHeaders(gsonParam), gsonParam));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only picker results for request code 6 with data are handled; other results pass
            // through after the super call.
            if (data != null && requestCode == 6) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                imgList.clear();
                // The flag is cleared before anything is inserted, so the gated actions stay
                // blocked from the first inserted image onward.
                canShowImagePicker = false;
                // The batch restarts at index 0 of the freshly cleared imgList.
                ooiNum = 0;
                for (int i = 0; i < images.size(); i++) {
                    //编辑器插入图片
                    String imgPath = images.get(i).path;
                    // Adding the index keeps keys distinct within a batch: three images picked at
                    // millisecond T get T, T+1 and T+2.
                    Long timestamp = System.currentTimeMillis() + i;
                    reEditDraft.insertImage(imgPath, timestamp);
                    mInsertedImages.put(timestamp, imgPath);
                    imgList.add(timestamp);
                }
                //上传
                if (mInsertedImages.containsKey(imgList.get(0))) {
                    // Uploading starts with the entry at index 0, matching ooiNum, because
                    // ossPicPost reads its path through ooiNum.
                    ossPicPost(imgList.get(0));
                }
            }
        }
    }

    //收起工具栏
    private void setVisible() {
        // Hides the font panel before undo, redo, divider, preview or the picker, so the panel
        // never stays open over those actions.
        if (llFontType.getVisibility() == View.VISIBLE) {
            llFontType.setVisibility(View.GONE);
        }
    }

    public void setItemSelected(ImageButton view, boolean selected) {
        // Null-safe, as some callers may run before or after the buttons are bound.
        if (view != null) {
            view.setSelected(selected);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without saving only when the title is blank and the HTML is empty; otherwise it
        // saves with type 3, which finishes on success.
        if (mFailedImages != null && mFailedImages.size() > 0) {
            ToastUtil.showMessage(self, "图片上传失败，尝试重新上传");
            return;
        }
        if (!canShowImagePicker) {
            ToastUtil.showMessage(self, "正在上传图片");
            return;
        }
        if (reEditDraft != null && (reEditDraft.getTitleContent() == null || reEditDraft.getTitleContent().trim().length() <= 0) &&
                (reEditDraft.getHtml() == null || reEditDraft.getHtml().length() <= 0)) {
            self.finish();
        } else {
            commitDraft(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-save cycle so the runnable can't commit after the screen is gone.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDeletePicClick(Long timestamp) {
        reEditDraft.deleteImageById(timestamp);
        if (mInsertedImages.containsKey(timestamp)) {
            mInsertedImages.remove(timestamp);
        } else if (mFailedImages.containsKey(timestamp)) {
            mFailedImages.remove(timestamp);
        }
        for (int i = imgList.size() - 1; i >= 0; i--) {
            if (timestamp == imgList.get(i)) {
                imgList.remove(i);
                break;
            }
        }
    }

    @Override
    public void onReloadPicClick(Long timestamp) {
        // The path is read from mFailedImages before that entry is removed, and the entry moves to
        // mInsertedImages so the image counts as pending again.
        reEditDraft.setImageReload(timestamp);
        ossReloadPicPost(mFailedImages.get(timestamp), timestamp);
        mInsertedImages.put(timestamp, mFailedImages.get(timestamp));
        mFailedImages.remove(timestamp);
    }

    /**
     * Uploads one image of the batch to a fresh path from OSSTimeUtils. Its path is looked up
     * through imgList.get(ooiNum), so the caller must pass the timestamp at ooiNum. A missing path
     * or a request that can't be built skips to the next image. Success sets progress to 100 and
     * the remote source; failure marks the image failed and moves it to mFailedImages. Either way
     * the batch continues.
     */
    private void ossPicPost(final Long timestamp) {
        final String oss_path = OSSTimeUtils.getDratfOSSPath();
        img_path = "";
        if (mInsertedImages.containsKey(imgList.get(ooiNum))) {
            img_path = mInsertedImages.get(imgList.get(ooiNum));
        }
        if (img_path == null || img_path.isEmpty()) {
            ossNextPicPost();
            return;
        }
        final PutObjectRequest put = PathToByteUtil.getPicToByte(this, oss_path, img_path);
        if (put == null) {
            ossNextPicPost();
            return;
        }
        draftOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS callbacks may run off the UI thread, so editor and state updates are posted to it.
                runOnUiThread(() -> {
                    reEditDraft.setImageUploadProcess(timestamp, 100);
                    reEditDraft.setImageSrc(timestamp, "https://cdnappimg.huabaike.com/" + oss_path);
                    ossNextPicPost();
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                runOnUiThread(() -> {
                    //图片上传失败
                    reEditDraft.setImageFailed(timestamp);
                    mInsertedImages.remove(timestamp);
                    mFailedImages.put(timestamp, img_path);
                    ossNextPicPost();
                });
            }
        });
    }

    /**
     * Advances ooiNum past images that are no longer pending and uploads the next one, or ends the
     * batch when none is left.
     */
    private void ossNextPicPost() {
        ooiNum = ooiNum + 1;
        // Skips entries no longer pending. With imgList [a, b, c], ooiNum 0 and b already failed,
        // index 1 is stepped over and c uploads at index 2. Reaching index 3 ends the batch.
        while (ooiNum < imgList.size() && !mInsertedImages.containsKey(imgList.get(ooiNum))) {
            ooiNum = ooiNum + 1;
        }
        if (ooiNum < imgList.size()) {
            ossPicPost(imgList.get(ooiNum));
        } else {
            // Re-enables the picker and every action gated on canShowImagePicker.
            canShowImagePicker = true;
        }
    }

    /**
     * Re-uploads one failed image outside the batch, leaving ooiNum and canShowImagePicker
     * untouched, so a reload neither blocks nor advances a running batch.
     */
    private synchronized void ossReloadPicPost(final String img_path, final Long timestamp) {
        final String oss_path = OSSTimeUtils.getDratfOSSPath();
        PutObjectRequest put = PathToByteUtil.getPicToByte(this, oss_path, img_path);
        if (put == null) {
            return;
        }
        draftOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                runOnUiThread(() -> {
                    reEditDraft.setImageUploadProcess(timestamp, 100);
                    reEditDraft.setImageSrc(timestamp, "https://bbshuabaike.oss-cn-hangzhou.aliyuncs.com/" + oss_path);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure the image goes back into mFailedImages, so tapping it offers reload
                // again and the gated actions stay blocked.
                runOnUiThread(() -> {
                    reEditDraft.setImageFailed(timestamp);
                    mInsertedImages.remove(timestamp);
                    mFailedImages.put(timestamp, img_path);
                });
            }
        });

    }

    /**
     * Fetches the draft by its id, sent as "cid", and fills the editor's HTML and title. An error
     * only shows a toast, leaving the editor empty.
     */
    private void opusDetail() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> param = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            param.put("uid", UserUtil.getUserID());
        }
        param.put("cid", creationid);
        String gsonParam = new Gson().toJson(param);
        widgetDataSource.execute(new DisposableObserver<OpusDetailEntity>() {
            @Override
            public void onNext(OpusDetailEntity data) {
                LoadingUtil.stopLoading(loadingDialog);
                if (data != null) {
                    String html = data.getBody();
                    String title = data.getTitle();
                    // Empty fields are skipped, so the editor keeps its default content and the
                    // title placeholder.
                    if (html != null && !html.isEmpty()) {
                        reEditDraft.setHtml(html);
                    }
                    if (title != null && !title.isEmpty()) {
                        reEditDraft.setTitleContent(title);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().opusDetail(Global.getHeaders(gsonParam), gsonParam));
    }
}
