/*
 * Builds and submits a community post, either a new one or an edit of an existing one, from a
 * title, a body with @-mentions, an ordered list of image and text blocks or a single video, a
 * board, an optional location and, on board "29", reward points and reward labels. initWeight
 * reads the launch extras, picks edit or new mode, and wires the drag-sortable RecyclerView and
 * its header. It then either downloads the edited post's images or restores a saved draft. Pickers
 * and helper screens report back through onActivityResult by request code, filling items (ordered
 * blocks) and imgs (image paths, or one video thumbnail). Sending validates per board, may confirm
 * the reward, then passOn hands everything to UpLoadService; leaving with content can store a
 * draft under "community_" keys in SPHelper.
 */
package com.ixnemex.huabaike.community.communitysend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityBlockPop;
import com.ixnemex.huabaike.community.PopTip;
import com.ixnemex.huabaike.community.communitydetail.PopDelType;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.community.entity.CommunitySendEntity;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.community.reward.PopRewardInter;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.RecordVideoActivity;
import com.ixnemex.huabaike.flower.flowersend.UpLoadService;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.editprofile.ProvinceActivity;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.GardenLableItemEntity;
import com.ixnemex.huabaike.mine.garden.ResourceCacheUtil;
import com.ixnemex.huabaike.mine.integral.IntegralTaskActivity;
import com.ixnemex.huabaike.utils.BdLocationUtil;
import com.ixnemex.huabaike.utils.BitmapUtil;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UriUtils;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.MyGridView;
import com.ixnemex.huabaike.wedgit.flowlayout.TagFlowLayout;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the callbacks of its adapters and popups, so every pick made in them lands in this
 * activity's fields and is read back at send time.
 */
public class CommunitySendActivity extends MBaseAty implements CommunitySendAdapter.ImgDeleteClickListener, CommunityBlockPop.BlockSelectListener, CommunitySendAdapter.ImgRotateClickListener, PopDelType.PopDelClickListener, LableAdapter.OnSelectedListenser, CommunitySendAdapter.FocusListener, PopRewardInter.RewardInterSelectListener, CommunitySendLablesAdapter.ItemClickListener {

    /**
     * Static and public, so the current board id is shared across instances and readable from
     * other classes; it is overwritten on launch, on board choice and in edit mode.
     */
    public static String fid;
    /**
     * Only reset to 0 in passOn, just before the upload service starts.
     */
    public static int num;

    @BindView(R.id.tv_send_card_address)
    TextView tvSendCardAddress;
    @BindView(R.id.iv_send_card_imgs)
    ImageView ivSendCardImgs;
    @BindView(R.id.iv_send_card_camera)
    ImageView ivSendCardCamera;
    @BindView(R.id.iv_send_card_at)
    ImageView ivSendCardAt;
    @BindView(R.id.tv_send_card_inter)
    TextView tvSendCardInter;
    @BindView(R.id.iv_send_card_cancle)
    ImageView ivSendCardCancle;
    @BindView(R.id.tv_send_card_block)
    TextView tvSendCardBlock;
    @BindView(R.id.tv_send_card_send)
    TextView tvSendCardSend;
    @BindView(R.id.hsv_send_card_block)
    HorizontalScrollView hsvSendCardBlock;
    @BindView(R.id.gv_send_card_block)
    MyGridView gvSendCardBlock;
    @BindView(R.id.rlv_send_card)
    RecyclerView rlvSendCard;
    @BindView(R.id.tfl_send_card_lable)
    TagFlowLayout tflSendCardLable;
    @BindView(R.id.tv_lable_show)
    TextView tvLableShow;
    @BindView(R.id.tv_lable_show_statu)
    TextView tvLableShowStatu;
    @BindView(R.id.rl_reward_lable)
    RelativeLayout rlRewardLable;

    private TextView tvHeadSendChange;
    private TextView tvHeadTitle;
    private TextView tvHeadDes;
    private TextView tvHeadQuestionTipDes;

    private PopDelType popDelType;
    /**
     * Bracketed sales-model label such as "【name】", prefixed to the title at send time;
     * onBlockSelectListener resets it to an empty string, not null.
     */
    private String salesmodelName;

    /**
     * Location sent with the post; set by the reverse-geocode reply or by the province screen, and
     * omitted from the upload intent when null.
     */
    private AreaEntity areaEntity;
    /**
     * Board chosen in the block popup, kept so setOnPopDelItemClick can apply it after a sales
     * model is picked.
     */
    private CommunityTabEntity communityTabEntity;
    private String content;
    private String fname;
    private RelativeLayout rlCommunitySendVideo;
    private ImageView ivCommunitySendVideo;
    private CommunitySendAdapter adapter;
    private CommunityBlockPop popBlock;
    private RelativeLayout rlCommunitySendDel;
    /**
     * Whether the user ticked original quality in the last gallery pick; fed back to the picker on
     * the next launch.
     */
    private boolean isOrigin = false;
    private CommunityEntity communityEntity;
    /**
     * True when changing an existing post; decides validation, the upload id, draft handling and
     * how the screen closes.
     */
    private boolean isEdit = false;
    /**
     * Id of the chosen sales model, -1 when none; sent to the upload service as is.
     */
    private int salesmodel = -1;
    /**
     * Ordered post blocks: type 1 holds an image path in tupian, type 2 holds text and mentions;
     * the adapter shows this same list.
     */
    private List<CommunitySendEntity> items;
    /**
     * Path of the attached video; when set, imgs holds only its thumbnail path and items are not
     * uploaded.
     */
    private String video_path;
    /**
     * Text field of the adapter block that last got focus, used as the target for mention results
     * when posFocus is not -1.
     */
    private TopicEditText editText;
    private TopicEditText etHeadSendCon;
    /**
     * -1 means the header body field is the mention target; any other value is the index of the
     * focused block in items.
     */
    private int posFocus;
    private PopTip popTip;
    private TextView tvHeadSendConNum;
    private EditText etHeadSendTitle;
    /**
     * Image paths in block order, capped at 50 by the pickers; with a video it holds only the
     * thumbnail.
     */
    private ArrayList<String> imgs;
    private ImagePicker imagePicker;
    /**
     * Whether the hint box for board "29" may still show; hideTip clears it once and it stays
     * false for this screen.
     */
    private boolean showTip = true;
    /**
     * Same as showTip but for every other board, tracked separately so switching boards does not
     * bring back a dismissed hint.
     */
    private boolean showCommunityTip = true;
    /**
     * Label list taken from LableAdapter and sent as communityLableids.
     */
    private ArrayList<Integer> lableids;
    private boolean isExpand = false;
    private LableAdapter lableAdapter;
    /**
     * Board flags shown in the horizontal grid; replaced whenever a board is chosen.
     */
    private List<CommunityTabEntity.FlagBean> flags;
    private RelativeLayout rlHeadQuestionTip;
    private ImageView ivHeadQuestionTipClose;
    private LoadingDialog loadingDialogWait;
    /**
     * Attachments of the edited post, walked twice: once to collect image URLs and once to rebuild
     * blocks after download.
     */
    private ArrayList<CommunityImgEntity> http_img;
    private SpannableString questionTip;
    /**
     * True only when the sales-model popup was opened by choosing board "57", so picking a model
     * also switches the board.
     */
    private boolean isQie = false;
    /**
     * Reward labels for board "29": one entry per tip plus a trailing editable custom slot;
     * selection state lives in the entries.
     */
    private List<GardenLableItemEntity> listLableReward;
    /**
     * Tip texts behind listLableReward; setTips appends to it, so callers that switch boards clear
     * it first.
     */
    private List<String> tips;
    private CommunitySendLablesAdapter lablesAdapter;

    /**
     * Chosen reward points as text; an empty string means none chosen and blocks sending on board
     * "29".
     */
    private String inter = "";
    /**
     * Minimum points of the current board, from the launch extra or the chosen board.
     */
    private int minjifen;

    /**
     * Final title including any sales-model prefix, built on send and read by passOn.
     */
    private String title;

    /**
     * Names of the selected reward labels, rebuilt on every send attempt.
     */
    private ArrayList<String> rewardTip;

    /**
     * Activity reference used inside listeners and callbacks where this would mean the anonymous
     * class.
     */
    private CommunitySendActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set, views are bound and self is assigned before super.onCreate, so all
        // three are ready for any setup the base class runs from there.
        setContentView(R.layout.activity_community_send);
        ButterKnife.bind(this);
        self = CommunitySendActivity.this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the screen from the launch intent; the later blocks depend on isEdit, fid and flags
     * being settled first.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        loadingDialogWait = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        imgs = new ArrayList<>();

        flags = new ArrayList<>();

        lableids = new ArrayList<>();

        tips = new ArrayList<>();

        listLableReward = new ArrayList<>();

        rewardTip = new ArrayList<>();

        // ImagePicker is a shared singleton, so these settings carry over between launches; the
        // limit and crop are reset again before each picker start.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setMultiMode(true);
        // Starting limit only; selectImg lowers it to the number of slots left under 50.
        imagePicker.setSelectLimit(50);

        // Launch extras: "data" board id, "data2" board name, "data4" minimum points, "data5" post
        // JSON for editing, "data6" board flags, "data7" reward tips.
        Intent intent = getIntent();
        fid = intent.getStringExtra("data");
        fname = intent.getStringExtra("data2");
        minjifen = intent.getIntExtra("data4", 0);
        List<CommunityTabEntity.FlagBean> blocks = (List<CommunityTabEntity.FlagBean>) intent.getSerializableExtra("data6");
        if (blocks != null) {
            flags.addAll(blocks);
        }
        String data = intent.getStringExtra("data5");
        if (data != null && !data.isEmpty()) {
            communityEntity = new Gson().fromJson(data, CommunityEntity.class);
        }

        // && binds tighter than ||, so this is true when either the launch board or the edited
        // post's board is "29"; tips from the intent win, else they are fetched.
        if (fid != null && "29".equals(fid) || communityEntity != null && communityEntity.getFid() != null && "29".equals(communityEntity.getFid())) {
            // Local list that hides the tips field; setTips copies its contents into the field.
            List<String> tips = getIntent().getStringArrayListExtra("data7");
            if (tips != null && tips.size() > 0) {
                setTips(tips);
            } else {
                getTabList();
            }
        }


        //编辑
        if ((fid == null || fid.isEmpty()) && (fname == null || fname.isEmpty()) || communityEntity != null) {

            // Edit mode is taken when a post came in "data5", or when neither "data" nor "data2"
            // was given; board id and name are then read from that post.
            isEdit = true;
            fid = communityEntity.getFid();
            fname = communityEntity.getForumname();

            // The board and address can't be changed while editing, and popBlock is never created
            // in this branch, so hiding the board view keeps its click unreachable.
            tvSendCardBlock.setVisibility(View.GONE);
            tvSendCardAddress.setVisibility(View.GONE);


            // Storage access is requested with code 2; onRequestPermissionsResult has no case for
            // it, so nothing is resumed after the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                }
            }

            // The existing reward is kept so an edited post on board "29" passes the reward check
            // without picking again.
            inter = communityEntity.getRewardpoint();

            if (fid != null && "29".equals(fid)) {
                tvSendCardInter.setVisibility(View.VISIBLE);
                rlRewardLable.setVisibility(View.VISIBLE);
                tvSendCardInter.setText(communityEntity.getRewardpoint());
            }


        } else {

            isEdit = false;

            tvSendCardBlock.setVisibility(View.VISIBLE);

            // The placeholder name means no board yet: gray icon and text; any real board name
            // gets the green icon and theme color.
            if ("请选择版块".equals(fname)) {
                Drawable right = getResources().getDrawable(R.mipmap.icon_block_gray);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvSendCardBlock.setCompoundDrawables(right, null, null, null);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.gray_99));
            } else {
                Drawable right = getResources().getDrawable(R.mipmap.icon_block_green);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvSendCardBlock.setCompoundDrawables(right, null, null, null);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            }
            tvSendCardBlock.setText(fname);
            //Android 6.0以后需要动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //如果没有权限,向用户请求权限开启定位权限
                String[] mStringArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // The request only happens when both location permissions are missing; holding
                // either one starts locating at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, mStringArray, 1004);
                } else {
                    startLocation();
                }
            } else {
                //否则直接定位
                startLocation();
            }
            // Board list is fetched only if the shared MainActivity.tabList is null or empty.
            if (MainActivity.tabList == null || MainActivity.tabList.size() == 0) {
                getTabList();
            }

            // Board popup exists only in new mode; its selection returns through
            // onBlockSelectListener.
            popBlock = new CommunityBlockPop(CommunitySendActivity.this);
            popBlock.setBlockSelectListener(this);
        }

        //拖拽
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //设置滑动方向并返回标记
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only vertical dragging; swipe flags 0 means blocks can't be swiped away.
                int dragFlage = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlage = 0;
                return makeMovementFlags(dragFlage, swipeFlage);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                //onMove中必须要实现adapter中两个条目的位置移动操作
                int fromPos = viewHolder1.getAdapterPosition();
                // Adapter position 0 is the header view, so nothing may be dropped onto it or
                // dragged from it.
                if (fromPos == 0 || viewHolder.getAdapterPosition() == 0) {
                    return false;
                } else {
                    //条目位置交换
                    int fromPos2 = viewHolder.getAdapterPosition();
                    int toPos2 = viewHolder1.getAdapterPosition();
                    // Adapter positions are one ahead of items indexes. Moving from position 3 to
                    // 5 swaps indexes 2-3 then 3-4, carrying the block from index 2 to 4; moving 5
                    // to 3 swaps 4-3 then 3-2.
                    if (fromPos2 < toPos2) {
                        for (int i = fromPos2 - 1; i < toPos2 - 1; i++) {
                            if (i + 1 < items.size())
                                //实体类数据交换
                                Collections.swap(items, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos2 - 1; i > toPos2 - 1; i--) {
                            if (i < items.size())
                                //实体类数据交换
                                Collections.swap(items, i, i - 1);
                        }
                    }
                    //按新顺序重建图片列表
                    imgs.clear();
                    // Only type 1 blocks carry paths, so imgs ends up in the same order as the
                    // image blocks, which is the order passOn sends.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getType() == 1) {
                            imgs.add(items.get(i).getTupian());
                        }
                    }
                    // notifyItemMoved takes adapter positions, so the header offset is not
                    // subtracted here.
                    if (adapter != null)
                        adapter.notifyItemMoved(fromPos2, toPos2);
                    return true;
                }

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press off, a drag starts only when startDrag is called on this helper,
                // which is handed to the adapter.
                return false;//禁用长按拖拽
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            // After the drop all rows are rebound, since notifyItemMoved only moved views and
            // bound data may no longer match their positions.
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //拖拽完成后刷新
                adapter.notifyDataSetChanged();
            }
        });

        //1.RecyclerView加入拖拽功能
        touchHelper.attachToRecyclerView(rlvSendCard);
        //2.给RecyclerView设置LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Vertical list: the header first, then one row per block.
        rlvSendCard.setLayoutManager(manager);

        //3.初始化适配器
        adapter = new CommunitySendAdapter(this, items, touchHelper);


        //4.设置适配器
        rlvSendCard.setAdapter(adapter);
        adapter.setOnImgDeleteClickListener(self);
        adapter.setOnImgRotateClickListener(self);
        adapter.setOnFocusListener(self);
        // Scrolls to the last row so the newest block is in view.
        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);

        // Inflated against the RecyclerView without attaching, so it gets list layout params and
        // is added by the adapter as its header.
        View head = LayoutInflater.from(this).inflate(R.layout.head_send_community, rlvSendCard, false);
        etHeadSendTitle = head.findViewById(R.id.et_head_send_title);
        tvHeadSendChange = head.findViewById(R.id.tv_head_send_change);
        etHeadSendCon = head.findViewById(R.id.et_head_send_con);
        tvHeadSendConNum = head.findViewById(R.id.tv_head_send_con_num);
        rlHeadQuestionTip = head.findViewById(R.id.rl_head_question_tip);
        ivHeadQuestionTipClose = head.findViewById(R.id.iv_head_question_tip_close);
        tvHeadTitle = head.findViewById(R.id.tv_head_title);
        tvHeadDes = head.findViewById(R.id.tv_head_des);
        tvHeadQuestionTipDes = head.findViewById(R.id.tv_head_question_tip_des);
        rlCommunitySendVideo = head.findViewById(R.id.rl_community_send_video);
        ivCommunitySendVideo = head.findViewById(R.id.iv_community_send_video);
        rlCommunitySendDel = head.findViewById(R.id.rl_community_send_del);

        // Header clicks go to onClick, not to the bound onViewClicked.
        ivHeadQuestionTipClose.setOnClickListener(this);
        rlCommunitySendVideo.setOnClickListener(this);
        rlCommunitySendDel.setOnClickListener(this);
        tvHeadSendChange.setOnClickListener(this);


        // Video row stays hidden until a video is recorded or picked.
        rlCommunitySendVideo.setVisibility(View.GONE);
        adapter.setHeadView(head);

        // LeadingMarginSpan with 0 for the first line and 8dp for the rest indents wrapped lines
        // past the leading bullet.
        questionTip = new SpannableString("· 描述：坐标北京，办公室的绿萝从三天前开始出现黄叶，从叶尖开始。平时一两天浇一次水，一直没有施肥，没换盆也不怎么晒太阳。请问花友，这个状态是什么原因，怎么补救？");
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(0, DisplayUtil.dp2px(8));
        questionTip.setSpan(span, 0, questionTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Edit mode loads the existing post; new mode sets board-specific hints and then tries the
        // saved draft.
        if (isEdit) {

            editInfo();


        } else {
            if (fid != null && "29".equals(fid)) {
                tvSendCardInter.setVisibility(View.VISIBLE);
                rlRewardLable.setVisibility(View.VISIBLE);
                etHeadSendTitle.setHint("请用“植物名+症状”的组合提问");
                etHeadSendCon.setHint("建议提供：\n植物状态图片、近期做了哪些养护（浇水/施肥/修剪等）、地理位置及环境，让花友更容易帮您定位问题，给出准确解答！");
                rlHeadQuestionTip.setVisibility(View.VISIBLE);
                tvHeadDes.setVisibility(View.VISIBLE);
                tvHeadTitle.setText("好问题举例：");
                tvHeadQuestionTipDes.setText(questionTip);

            } else {
                rlHeadQuestionTip.setVisibility(View.VISIBLE);
                tvHeadDes.setVisibility(View.GONE);
                tvHeadTitle.setText("为了让您的帖子得到更多花友认可，请参考以下建议");
                tvHeadQuestionTipDes.setText("1. 发帖内容至少50字，3张图片；\n2. 发布自己原创的内容；\n3. 内容正确有指导性，配合图片视频等步骤最佳\n4. 不要发布广告贴和水贴，可能导致账号被封禁");
            }
            // Draft restore only runs for new posts; editing never reads or clears the draft keys.
            getSaveInfo();
        }
        // Watchers are attached after the title and body are filled, so restored text skips the
        // length checks and the counter update.
        addTextChangedListener();

        // Launching straight onto board "57" opens the sales-model popup at once; isQie false
        // means the pick only sets the model, not the board.
        if ("57".equals(fid)) {
            isQie = false;
            salesModelPost();
        }

        lableAdapter = new LableAdapter(CommunitySendActivity.this);
        gvSendCardBlock.setAdapter(lableAdapter);

        lableAdapter.setOnSelectedListenser(this);


        // Sizes the grid to the current flag count before the adapter gets the same list.
        setGridView();
        lableAdapter.setData(flags);
        // Focus on the header body makes it the mention target (posFocus -1) and enables the @
        // button; losing focus disables it until another field reports focus.
        etHeadSendCon.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                posFocus = -1;
                canAt = true;
                hideTip();


            } else {
                canAt = false;
            }

        });
    }

    /**
     * Adds the title length cap and the body's @ trigger, 10000-character cap and counter.
     */
    private void addTextChangedListener() {
        //插入时判断是否有"@"-解决方案为，先监听，内容变化时，获取光标改变之后的位置，然后判断是否为"@"。
        etHeadSendTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the title at 30 characters. A paste reaching 35 with the cursor at 35 is
                // cut to 30 and the cursor clamped to 30.
                Editable editable = etHeadSendTitle.getText();
                int len = editable.length();
                if (len > 30) {
                    ToastUtil.showMessage(self, "标题字数不能超过30字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    // setText re-enters this watcher, but the length is then 30, so it does not
                    // recurse again.
                    etHeadSendTitle.setText(newStr);
                    editable = etHeadSendTitle.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        etHeadSendCon.addTextChangedListener(new TextWatcher() {
            /**
             * 输入@要具体到某个字符之后，不能只是相对整个字符串最后位置。
             * @param charSequence
             * @param i
             * @param i1
             * @param i2    这里的i2，指的是本次变化的字符数，包括删除、修改的情况。
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // i2 counts characters just added, so a single typed or replaced character
                // qualifies; charAt(i) is that character.
                if (i2 == 1 && !TextUtils.isEmpty(charSequence)) {//插入艾特符号时要跳转

                    char symbolAt = charSequence.toString().charAt(i);
                    int curPosition = etHeadSendCon.getSelectionStart();
                    if (symbolAt == '@') {
                        Intent intent = new Intent(CommunitySendActivity.this, AtListActivity.class);
                        startActivityForResult(intent, 29);
                        // The typed @ is removed again; the chosen user comes back from request 29
                        // as a mention span.
                        etHeadSendCon.getText().delete(curPosition - 1, curPosition);
                    }
                }
                Editable editable = etHeadSendCon.getText();
                int len = editable.length();
                // Anything beyond 10000 characters is deleted from the end. A paste giving 10050
                // removes the last 50, and the cursor is clamped to at most 10000.
                if (len > 10000) {
                    ToastUtil.showMessage(self, "内容不能超过10000字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    etHeadSendCon.getText().delete(10000, len);
                    editable = etHeadSendCon.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Counter shows current length over the cap, for example "120/10000".
                tvHeadSendConNum.setText(etHeadSendCon.getText().toString().length() + "/10000");
            }
        });
    }

    /**
     * Refreshes the board list and, for board "29", takes its reward tips; errors are ignored.
     */
    private void getTabList() {

        widgetDataSource.execute(new DisposableObserver<List<CommunityTabEntity>>() {
            @Override
            public void onNext(List<CommunityTabEntity> tab) {
                if (tab != null) {

                    // The shared list is refilled in place only when it already exists, so other
                    // holders of it see the new boards.
                    if (MainActivity.tabList != null) {
                        MainActivity.tabList.clear();
                        MainActivity.tabList.addAll(tab);
                    }
                    // Looks for the first board with fid "29" and passes its tips on if it has
                    // any.
                    if (fid != null && fid.equals("29")) {
                        for (int i = 0; i < tab.size(); i++) {
                            CommunityTabEntity entity = tab.get(i);
                            if (entity.getFid().equals("29")) {

                                if (entity.getTips() != null) {
                                    setTips(entity.getTips());
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getTabList(Global.getHeaders("")));

    }

    /**
     * Replaces the chosen label list with the one from LableAdapter; posx is not used.
     */
    @Override
    public void onSelected(int posx, List<Integer> postion) {
        lableids.clear();
        lableids.addAll(postion);
    }


    /**
     * One location request; a null result is dropped, otherwise the coordinates are turned into a
     * province and city.
     */
    private void startLocation() {
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                provincePost(longitude, latitude);
            }
        });

    }

    /**
     * Sends {"lng":..,"lat":..} as the body and passes the same JSON to Global.getHeaders.
     */
    private void provincePost(double lng, double lat) {
        Map map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        String json = new Gson().toJson(map);


        widgetDataSource.execute(new DisposableObserver<AreaEntity>() {
            @Override
            public void onNext(AreaEntity area) {
                // Only applied when both province and city are non-empty; otherwise the address
                // view keeps its text and areaEntity stays as it was.
                if (area != null && area.getSheng() != null && area.getShi() != null && !area.getSheng().isEmpty() && !area.getShi().isEmpty()) {
                    self.areaEntity = area;
                    tvSendCardAddress.setText(area.getSheng() + " " + area.getShi());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getPCInfo(Global.getHeaders(json), json));
    }

    /**
     * 选择发布内容：小视频、拍照，以及可选的图库和本地视频
     */
    private void popShow(boolean showLocal) {
        // Media chooser used before anything is attached; showLocal adds gallery and local video
        // on top of recording and camera.
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle("请选择发布内容");
        if (showLocal) {
            // Indexes follow the array: 0 record video, 1 camera, 2 gallery, 3 local video.
            builder.setItems(new String[]{"小视频", "拍照", "从图库选择", "选择本地视频"}, (dialog, which) -> {
                if (which == 0) {
                    // Without camera permission the request goes out with code 1000, and
                    // onRequestPermissionsResult opens the recorder once it is granted.
                    if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
                    } else {
                        startActivityForResult(new Intent(self, RecordVideoActivity.class), 9);
                    }
                } else if (which == 1) {
                    // Camera capture is refused at 50 images already held.
                    if (imgs.size() < 50) {
                        imagePicker.setCrop(false);//不进行裁剪
                        Intent intent = new Intent(self, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, 5);
                    } else {
                        ToastUtil.showMessage(self, "最多选择50张图片");
                    }
                } else if (which == 2) {
                    selectImg();
                } else {
                    Intent intent = new Intent();
                    // On one manufacturer the document picker is used; elsewhere the MediaStore
                    // video picker. Both return on request 8.
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("video/*");
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, 8);
                }
            });
        } else {
            // Without local options only the first two choices exist, handled like the first two
            // above.
            builder.setItems(new String[]{"小视频", "拍照"}, (dialog, which) -> {
                if (which == 0) {
                    if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
                    } else {
                        startActivityForResult(new Intent(self, RecordVideoActivity.class), 9);
                    }
                } else if (which == 1) {
                    if (imgs.size() < 50) {
                        imagePicker.setCrop(false);//不进行裁剪
                        Intent intent = new Intent(self, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, 5);
                    } else {
                        ToastUtil.showMessage(self, "最多选择50张图片");
                    }
                }
            });
        }
        builder.create().show();
    }


    @OnClick({R.id.iv_send_card_imgs, R.id.iv_send_card_cancle, R.id.tv_send_card_send, R.id.tv_send_card_address, R.id.iv_send_card_camera, R.id.tv_send_card_block, R.id.iv_send_card_at, R.id.tv_send_card_inter, R.id.tv_lable_show_statu})
    public void onViewClicked(View view) {
        // Any toolbar click dismisses the hint box for good.
        hideTip();

        switch (view.getId()) {
            case R.id.iv_send_card_imgs:     //选照片
                // With nothing attached the full chooser appears, so the first pick can still be a
                // video.
                if (imgs != null && imgs.size() == 0) {
                    popShow(true);
                    return;
                }
                // A set video path with exactly one entry in imgs means a video and its thumbnail
                // are attached, so images can't be added.
                if (video_path != null && !video_path.isEmpty()) {
                    if (imgs != null && imgs.size() == 1) {
                        ToastUtil.showMessage(self, "只能选择一个视频文件");
                        return;
                    }
                }
                selectImg();
                break;
            case R.id.iv_send_card_at:     //@提到圈子内花友


                // The @ button only works while a text field has focus, since the result needs a
                // target.
                if (canAt) {
                    Intent intent = new Intent(CommunitySendActivity.this, AtListActivity.class);
                    startActivityForResult(intent, 29);
                }

                break;
            case R.id.tv_send_card_inter:   //悬赏

                // Popup result arrives in onRewardInterSelectListener or
                // onRewardInterCompleteDataListener.
                PopRewardInter popRewardInter = new PopRewardInter(self, R.style.dialog, widgetDataSource);
                popRewardInter.setRewardInterSelectListener(this);
                popRewardInter.show();
                break;
            case R.id.iv_send_card_camera:   //拍摄
                // Same gating as the image button, but the chooser offers only recording and
                // camera.
                if (imgs != null && imgs.size() == 0) {
                    popShow(false);
                    return;
                }
                if (video_path != null && !video_path.isEmpty()) {
                    if (imgs != null && imgs.size() == 1) {
                        ToastUtil.showMessage(self, "只能选择一个视频文件");
                        return;
                    }
                }

                imagePicker.setCrop(false);//不进行裁剪
                Intent intent1 = new Intent(CommunitySendActivity.this, ImageGridActivity.class);
                intent1.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent1, 5);
                break;
            case R.id.tv_send_card_block: //选版块


                // Marks the current board in the popup before showing it.
                popBlock.setSelectBlock(fid);
                popBlock.showAtLocation(tvSendCardBlock, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_send_card_address:
                // Province screen result returns on request 17.
                Intent intent2 = new Intent(CommunitySendActivity.this, ProvinceActivity.class);
                intent2.putExtra("type", "1");
                startActivityForResult(intent2, 17);

                break;
            case R.id.iv_send_card_cancle:    //关闭

                // Edits close without a draft; new posts go through back, which may store one.
                if (isEdit) {
                    finish();
                } else {
                    back();
                }
                break;
            case R.id.tv_lable_show_statu:

                Drawable right;
                // Collapsed, the reward-label area is fixed to one 38dp row; expanded, it wraps
                // all rows.
                if (isExpand) {
                    isExpand = false;
                    tvLableShowStatu.setText("展开");
                    right = getResources().getDrawable(R.mipmap.icon_arrow_gray_up);
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) tflSendCardLable.getLayoutParams();

                    // 收起时标签区域固定为一行高度
                    para.height = DisplayUtil.dp2px(38);

                    tflSendCardLable.setLayoutParams(para);
                } else {
                    isExpand = true;
                    tvLableShowStatu.setText("收起");
                    right = getResources().getDrawable(R.mipmap.icon_arrow_gray_down);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tflSendCardLable.setLayoutParams(layoutParams);
                }

                tvLableShowStatu.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
                break;
            case R.id.tv_send_card_send:    //发送
                // Logged-out users get the login dialog and nothing is sent.
                if (UserUtil.getLoginStatus()) {
                    // The prefix counts toward the length check: "【A】" plus "abc" gives a
                    // 6-character title, which passes.
                    if (salesmodelName != null) {
                        title = salesmodelName + etHeadSendTitle.getText().toString().trim();
                    } else {
                        title = etHeadSendTitle.getText().toString().trim();
                    }

                    content = etHeadSendCon.getText().toString().trim();


                    // New posts also reject the placeholder board text; edits only need a board
                    // id.
                    if (!isEdit) {
                        if ("请选择版块".equals(tvSendCardBlock.getText().toString().trim())) {
                            ToastUtil.showMessage(self, "请选择发布到的板块");
                            return;
                        }
                        if (fid == null || fid.isEmpty()) {
                            ToastUtil.showMessage(self, "请选择发布到的板块");
                            return;
                        }
                    } else {
                        if (fid == null || fid.isEmpty()) {
                            ToastUtil.showMessage(self, "请选择发布到的板块");
                            return;
                        }
                    }


                    // Board "29" needs a title of 6+ characters, a non-empty body, chosen points
                    // and at least one selected reward label; images are optional.
                    if ("29".equals(fid)) {
                        if (title.length() < 6) {
                            ToastUtil.showMessage(self, "输入标题，6~30字之内");
                            return;
                        }
                        if (content == null || content.length() == 0) {
                            ToastUtil.showMessage(self, "说点什么吧");
                            return;
                        }
                        if (inter == null || inter.isEmpty()) {
                            ToastUtil.showMessage(self, "请选择悬赏分数");
                            return;
                        }

                        // Selected label names are collected fresh so earlier attempts don't leave
                        // extras.
                        rewardTip.clear();
                        for (int i = 0; i < listLableReward.size(); i++) {
                            if (listLableReward.get(i).isSelected()) {
                                rewardTip.add(listLableReward.get(i).getName());
                            }
                        }

                        if (rewardTip.size() == 0) {
                            ToastUtil.showMessage(self, "请选择标签");
                            return;
                        }
                    } else {
                        // Other boards need a title of 6+ characters and either a video or at
                        // least three images.
                        if (title.length() < 6) {
                            ToastUtil.showMessage(self, "标题至少6字，请表述帖子主要内容哦~");
                            return;
                        }
                        if ((video_path == null || video_path.isEmpty()) && (imgs == null || imgs.size() < 3)) {
                            ToastUtil.showMessage(self, "至少上传三张图片");
                            return;
                        }
                    }

                    // A non-zero reward asks for confirmation; sending then continues in the
                    // dialog callback, and the return skips the direct path.
                    if ("29".equals(fid) && !"0".equals(inter)) {
                        String msg = "确定使用" + inter + "积分进行悬赏问答？";
                        Spannable spanTip = new SpannableString(msg);
                        //设置文字的前景色
                        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The message is 4 fixed characters, the points, then 9 fixed characters.
                        // For inter "20" it has 15 characters: 0-4 gray, 4-6 ("20") theme color,
                        // 6-15 gray.
                        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 4, msg.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), msg.length() - 9, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        UtilDialog.showAlertDialogTip(this, "", spanTip, "获得答案后，积分将不返还", "", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // In edit mode MyApplication.destoryActivity is called before the
                                // upload is handed off.
                                if (isEdit) {
                                    MyApplication.destoryActivity();
                                }
                                if (video_path != null && !video_path.isEmpty()) {
                                    passOn(1);
                                } else if (items != null && items.size() != 0) {
                                    passOn(2);
                                } else {
                                    passOn(3);
                                }
                            }

                        });


                        return;
                    }

                    if (isEdit) {
                        MyApplication.destoryActivity();
                    }
                    // Upload type: 1 with a video, 2 with any blocks, 3 for text only.
                    if (video_path != null && !video_path.isEmpty()) {
                        passOn(1);
                    } else if (items != null && items.size() != 0) {
                        passOn(2);
                    } else {
                        passOn(3);
                    }
                } else {
                    UtilDialog.login(self);
                }

                break;
        }
    }

    /**
     * Opens the gallery with the remaining room: holding 47 images sets the limit to 3; at 50 only
     * a toast appears.
     */
    private void selectImg() {
        if (imgs.size() < 50) {
            imagePicker.setOrigin(isOrigin);
            imagePicker.setSelectLimit(50 - imgs.size());
            Intent intent = new Intent(CommunitySendActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 6);
        } else {
            ToastUtil.showMessage(self, "最多选择50张图片");
        }

    }

    /**
     * Handles clicks on the header views registered in initWeight.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_community_send_video:
                Intent intent = new Intent(CommunitySendActivity.this, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                // Entry 0 of imgs is the video thumbnail while a video is attached.
                intent.putExtra("data2", imgs.get(0));
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rl_community_send_del:
                // Dropping the video also drops its thumbnail from imgs, so the media buttons see
                // an empty state again.
                video_path = null;
                imgs.clear();
                rlCommunitySendVideo.setVisibility(View.GONE);

                break;
            case R.id.iv_head_question_tip_close:
                hideTip();
                break;
            case R.id.tv_head_send_change:
                // Reopens the sales-model chooser; isQie false means only the model changes.
                isQie = false;
                salesModelPost();

                break;
        }
    }

    /**
     * Hides the hint box once per board group; the flags also stop onBlockSelectListener from
     * showing it again.
     */
    private void hideTip() {
        if ("29".equals(fid)) {
            if (showTip) {
                rlHeadQuestionTip.setVisibility(View.GONE);
                showTip = false;
            }
        } else {
            if (showCommunityTip) {
                rlHeadQuestionTip.setVisibility(View.GONE);
                showCommunityTip = false;
            }
        }
    }

    /**
     * Fills the form from the edited post; blocks are built only after download finishes.
     */
    private void editInfo() {
        String title = communityEntity.getSubject();
        String description = communityEntity.getMessage();

        List<MentionEntity> items = communityEntity.getMetion();

        etHeadSendTitle.setText(title);
        etHeadSendTitle.setSelection(title.length());


        // Restores the body text and turns each "@username" in it back into a mention span.
        getTopicContentRemove(description, etHeadSendCon, items);

        // Only attachments marked isimage 1 are fetched, by their original URL.
        http_img = communityEntity.getImg();
        http_path.clear();
        for (int i = 0; i < http_img.size(); i++) {
            if (http_img.get(i).getIsimage() == 1) {
                http_path.add(http_img.get(i).getAttachment_ori());
            }
        }
        // With images to fetch, sending is blocked and a loading dialog shown until download has
        // rebuilt the blocks.
        if (http_path.size() > 0) {
            LoadingUtil.startLoading(loadingDialogWait);
            pos = 0;
            tvSendCardSend.setClickable(false);
            download();
        }
    }

    /**
     * Restores a draft written by back or save, once, then clears the keys; any exception skips
     * the rest, including the clearing.
     */
    private void getSaveInfo() {
        List<TMEntity> items = null;
        try {
            if (SPHelper.getBoolean(self, "community_issave", false)) {
                String title = SPHelper.getString(self, "community_title");
                String content = SPHelper.getString(self, "community_content");
                if (etHeadSendTitle != null) {
                    etHeadSendTitle.setText(title);
                    etHeadSendTitle.setSelection(title.length());
                }


                String atJson = SPHelper.getString(self, "community_at");

                // Stored mentions are needed to rebuild the spans; without them the body is
                // restored as plain text.
                if (!atJson.isEmpty()) {
                    items = Global.getGson().fromJson(atJson, new TypeToken<List<TMEntity>>() {
                    }.getType());
                }

                if (items != null && items.size() > 0) {
                    getTopicContent(content, etHeadSendCon, items);
                } else {


                    etHeadSendCon.setText(content);


                }

                String imgs_list = SPHelper.getString(self, "community_imgs");
                String items_list = SPHelper.getString(self, "community_items");
                // Blocks and images are restored only when both are stored; drafts made with a
                // video store neither.
                if (!imgs_list.isEmpty() && !items_list.isEmpty()) {
                    ArrayList<String> imgs1 = Global.getGson().fromJson(imgs_list, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    imgs.addAll(imgs1);

                    List<CommunitySendEntity> items1 = Global.getGson().fromJson(items_list, new TypeToken<List<CommunitySendEntity>>() {
                    }.getType());
                    this.items.addAll(items1);
                    adapter.notifyDataSetChanged();
                    rlvSendCard.scrollToPosition(this.items.size() - 1);
                }

                // Clearing the flag and values makes the draft a one-time restore.
                SPHelper.saveBoolean(self, "community_issave", false);
                SPHelper.saveString(self, "community_title", "");
                SPHelper.saveString(self, "community_content", "");
                SPHelper.saveString(self, "community_imgs", "");
                SPHelper.saveString(self, "community_items", "");
            }
        } catch (Exception e) {

        }


    }

    /**
     * Closes at once when title, body and blocks are all empty; otherwise asks whether to keep a
     * draft.
     */
    private void back() {
        String title = etHeadSendTitle.getText().toString().trim();
        String content = etHeadSendCon.getText().toString();
        if ((title.isEmpty() && content.isEmpty()) && (items == null || items.size() == 0)) {
            finish();
        } else {
            UtilDialog.showAlertDialog(self, "提示", "保存此次编辑？", "不保存", "保存", view -> {
                SPHelper.saveBoolean(self, "community_issave", false);
                finish();
            }, () -> {
                SPHelper.saveBoolean(self, "community_issave", true);
                SPHelper.saveString(self, "community_title", title);
                SPHelper.saveString(self, "community_content", content);

                // With a video attached, blocks and image paths are not stored, so the video
                // itself is not part of the draft.
                if (video_path == null || video_path.isEmpty()) {

                    String itemsJson = Global.getGson().toJson(items);
                    SPHelper.saveString(self, "community_items", itemsJson);

                    String imgsJson = Global.getGson().toJson(imgs);
                    SPHelper.saveString(self, "community_imgs", imgsJson);


                }
                List<TMEntity> at = AtFormat.getFormatTM(etHeadSendCon);

                String atJson = Global.getGson().toJson(at);
                SPHelper.saveString(self, "community_at", atJson);
                finish();
            });
        }
    }


    /**
     * Packs the post into an intent for UpLoadService, closes this screen, then starts the
     * service.
     */
    private void passOn(int type) {
        num = 0;
        Intent intent1 = new Intent(self, UpLoadService.class);

        // Blocks are sent only without a video; video posts carry just the thumbnail in
        // communityImgs.
        if (video_path == null || video_path.isEmpty()) {
            intent1.putExtra("items", (Serializable) items);
        }

        //编辑
        if (isEdit) {
            // When editing, the "fid" extra carries the post's tid instead of the board id.
            intent1.putExtra("fid", communityEntity.getTid());
        } else {
            intent1.putExtra("fid", fid);
        }
        intent1.putExtra("isEdit", isEdit);//是否编辑

        if (fid != null && "29".equals(fid)) {
            intent1.putExtra("isreward", "1");
            intent1.putExtra("rewardpoint", inter);
            intent1.putExtra("rewardTip", rewardTip);
        } else {
            intent1.putExtra("isreward", "0");
        }

        // Sent even when no model was chosen, as -1.
        intent1.putExtra("salesmodel", salesmodel);

        intent1.putExtra("communitySubject", title);

        intent1.putExtra("communityMessage", content);

        intent1.putIntegerArrayListExtra("communityLableids", lableids);

        intent1.putExtra("modeType", 2);
        if (areaEntity != null) {
            intent1.putExtra("communityAreaEntity", areaEntity);
        }
        // Types 1 and 2 both send imgs: the thumbnail for a video, the ordered image paths for
        // blocks.
        if (type == 1) {
            intent1.putExtra("communityType", "1");

            intent1.putExtra("communityVideo_path", video_path);

            intent1.putStringArrayListExtra("communityImgs", imgs);
        }
        if (type == 2) {
            intent1.putExtra("communityType", "2");
            intent1.putStringArrayListExtra("communityImgs", imgs);
        }
        if (type == 3) {
            intent1.putExtra("communityType", "3");
        }

        // Only mentions in the header body are collected here; block mentions travel inside items.
        ArrayList<String> metions = AtFormat.getFormatMention(etHeadSendCon);

        if (metions != null && metions.size() > 0) {
            intent1.putStringArrayListExtra("metion", metions);
        }

        // The result is set before finish so the caller gets RESULT_OK.
        setResult(RESULT_OK);
        self.finish();
        startService(intent1);


    }

    /**
     * Applies a board chosen in the popup, unless the user's points are below the board's minimum.
     */
    @Override
    public void onBlockSelectListener(CommunityTabEntity entity) {
        int jifen;
        communityTabEntity = entity;
        if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getJifen() != null && !UserUtil.getUserInfo().getJifen().trim().isEmpty()) {
            jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
        } else {
            jifen = 0;
        }
        // Missing or blank points count as 0. With 30 points and a board minimum of 50, a tip
        // popup appears and the board stays unchanged.
        if (jifen < entity.getMinjifen()) {

            if (popTip == null) {
                popTip = new PopTip(self);
            }
            popTip.setData(entity.getMinjifen(), 0);
            popTip.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
            return;
        }

        // Sales model, reward UI and board hints are reset before the new board's own settings are
        // applied.
        isQie = false;
        salesmodelName = "";
        salesmodel = -1;
        rlRewardLable.setVisibility(View.GONE);
        tvSendCardInter.setVisibility(View.GONE);
        rlHeadQuestionTip.setVisibility(View.GONE);
        etHeadSendTitle.setHint("标题（6~30字之内，必填）");
        etHeadSendCon.setHint("请输入正文，至少3张图片");
        // The general hint only returns if it was never dismissed.
        if (showCommunityTip) {
            rlHeadQuestionTip.setVisibility(View.VISIBLE);
            tvHeadDes.setVisibility(View.GONE);
            tvHeadTitle.setText("为了让您的帖子得到更多花友认可，请参考以下建议");
            tvHeadQuestionTipDes.setText("1. 发帖内容至少3张图片；\n2. 发布自己原创的内容；\n3. 内容正确有指导性，配合图片视频等步骤最佳\n4. 不要发布广告贴和水贴，可能导致账号被封禁");
        } else {
            rlHeadQuestionTip.setVisibility(View.GONE);
        }

        // Board "57" is not applied yet: the sales-model popup opens with isQie true, and
        // setOnPopDelItemClick switches the board after a pick.
        if ("57".equals(entity.getFid())) {
            isQie = true;
            salesModelPost();
        } else {
            tvHeadSendChange.setVisibility(View.GONE);
            fid = entity.getFid();
            fname = entity.getName();
            minjifen = entity.getMinjifen();
            if ("29".equals(entity.getFid())) {
                tvSendCardInter.setVisibility(View.VISIBLE);
                rlRewardLable.setVisibility(View.VISIBLE);
                if (showTip) {
                    rlHeadQuestionTip.setVisibility(View.VISIBLE);
                    tvHeadDes.setVisibility(View.VISIBLE);
                    tvHeadTitle.setText("好问题举例：");
                    tvHeadQuestionTipDes.setText(questionTip);
                } else {
                    rlHeadQuestionTip.setVisibility(View.GONE);
                }

                etHeadSendTitle.setHint("请用“植物名+症状”的组合提问");
                etHeadSendCon.setHint("建议提供：\n植物状态图片、近期做了哪些养护（浇水/施肥/修剪等）、地理位置及环境，让花友更容易帮您定位问题，给出准确解答！");
                // tips is cleared first because setTips appends to it.
                tips.clear();
                if (entity != null) {
                    List<String> tips = entity.getTips();
                    if (tips != null && tips.size() > 0) {
                        setTips(tips);
                    } else {
                        getTabList();
                    }
                }

            }
            Drawable right = getResources().getDrawable(R.mipmap.icon_block_green);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvSendCardBlock.setCompoundDrawables(right, null, null, null);
            tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            tvSendCardBlock.setText(fname);
        }

        // Flags are replaced for every board, including "57" while its switch is pending.
        flags.clear();
        if (entity != null && entity.getFlag() != null) {

            flags.addAll(entity.getFlag());
        }
        setGridView();
        lableAdapter.setData(flags);

    }

    /**
     * Appends to tips, then rebuilds listLableReward from the whole list; three tips give four
     * entries, the last an empty hidden custom slot.
     */
    public void setTips(List<String> lables) {
        tips.addAll(lables);
        listLableReward.clear();
        //标签数据添加，末尾追加一个自定义标签位
        if (tips != null && tips.size() > 0) {
            for (int i = 0; i < tips.size() + 1; i++) {
                GardenLableItemEntity item = new GardenLableItemEntity();
                item.setSelected(false);
                if (i == tips.size()) {
                    item.setName("");
                    item.setCustom(true);
                    item.setShowLable(false);
                } else {
                    item.setName(tips.get(i));
                    item.setCustom(false);
                    item.setShowLable(true);
                }

                listLableReward.add(item);
            }
        }

        // The adapter is made once and keeps the same list, so later calls only refresh it.
        if (lablesAdapter == null) {
            lablesAdapter = new CommunitySendLablesAdapter(self, listLableReward);
            tflSendCardLable.setAdapter(lablesAdapter);
            lablesAdapter.setItemClickListener(self);
        } else {
            lablesAdapter.notifyDataChanged();
        }

    }

    /**
     * Lays the grid out as one row with a column per flag. At density 2 with 5 flags: total width
     * 760px, columns 144px, spacing 20px.
     */
    public void setGridView() {
        int size = flags.size();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (76 * size * density);
        int itemWidth = (int) (72 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvSendCardBlock.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gvSendCardBlock.setColumnWidth(itemWidth); // 设置列表项宽
        gvSendCardBlock.setNumColumns(size); // 设置列数量=列表集合数
        gvSendCardBlock.setHorizontalSpacing(20); // 设置列表项水平间距
        gvSendCardBlock.setStretchMode(GridView.NO_STRETCH);
    }

    /**
     * Fetches the sales models and shows the chooser; errors are ignored and an empty list shows
     * nothing.
     */
    private void salesModelPost() {

        widgetDataSource.execute(new DisposableObserver<List<DelTypeEntity>>() {
            @Override
            public void onNext(List<DelTypeEntity> area) {
                if (popDelType == null) {
                    popDelType = new PopDelType(self, 1);
                    popDelType.setPopDelClickListener(self);
                }
                if (area.size() > 0) {
                    boolean issave = false;
                    for (int i = 0; i < area.size(); i++) {
                        if (salesmodel == area.get(i).getId()) {
                            area.get(i).setChecked(true);
                            issave = true;
                        } else {
                            area.get(i).setChecked(false);
                        }
                    }
                    // If no entry matches the current salesmodel, for instance -1, the first one
                    // is shown as checked.
                    if (!issave) {
                        area.get(0).setChecked(true);
                    }
                    popDelType.setDatas(area);
                    popDelType.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().salesModel(Global.getHeaders("")));
    }

    /**
     * Shows the chosen model in the header and stores it as the title prefix.
     */
    @Override
    public void setOnPopDelItemClick(View view, int salemodel, String name) {

        tvHeadSendChange.setVisibility(View.VISIBLE);
        tvHeadSendChange.setText("【" + name + "】");
        salesmodelName = "【" + name + "】";

        this.salesmodel = salemodel;

        // Only after a "57" board choice is the pending board applied, taking its id, name and
        // minimum points.
        if (isQie) {
            fid = communityTabEntity.getFid();
            fname = communityTabEntity.getName();
            minjifen = communityTabEntity.getMinjifen();
            Drawable right = getResources().getDrawable(R.mipmap.icon_block_green);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvSendCardBlock.setCompoundDrawables(right, null, null, null);
            tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            tvSendCardBlock.setText(fname);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker results: 6 from the gallery, 5 from the camera.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//回调图片选择类
            if (data != null && requestCode == 6) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                isOrigin = data.getBooleanExtra("is_origin", false);

                // Each picked image adds an image block (imgType "0") and then an empty text block
                // after it, and its path to imgs.
                for (int i = 0; i < images.size(); i++) {


                    CommunitySendEntity listBean = new CommunitySendEntity();
                    listBean.setTupian(images.get(i).path);
                    listBean.setType(1);
                    listBean.setImgType("0");
                    listBean.setOption(false);
                    items.add(listBean);
                    CommunitySendEntity listBean1 = new CommunitySendEntity();
                    listBean1.setType(2);
                    items.add(listBean1);
                    imgs.add(images.get(i).path);
                }


                adapter.notifyDataSetChanged();

                rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
            } else if (data != null && requestCode == 5) {

                // Camera capture keeps only the first result and marks it imgType "1"; like
                // gallery images, it adds a text block after it.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // This cap counts image paths only, as the other pickers do.
                    if (imgs.size() < 50) {
                        CommunitySendEntity listBean = new CommunitySendEntity();
                        listBean.setTupian(images.get(0).path);
                        listBean.setType(1);
                        listBean.setImgType("1");
                        listBean.setOption(false);
                        items.add(listBean);
                        CommunitySendEntity listBean1 = new CommunitySendEntity();
                        listBean1.setType(2);
                        items.add(listBean1);
                        imgs.add(images.get(0).path);

                        adapter.notifyDataSetChanged();
                        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        ToastUtil.showMessage(self, "最多选择50张图片");
                    }


                }
            }

        }
        // Province result (17) and rotated image (21).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:      //城市
                    if (data != null) {
                        // An area without province or city is still stored and sent; only the
                        // label shows that no address is shown.
                        areaEntity = (AreaEntity) data.getExtras().get("areaEntity");    //获取用户点得的地址
                        if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null) {
                            tvSendCardAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                        } else {
                            //不显示地址
                            tvSendCardAddress.setText("不显示地址");
                        }

                    }
                    break;
                case 21:
                    if (data != null) {
                        String tupian = data.getStringExtra("data");
                        // An empty rotate result returns from the whole method, which is harmless
                        // since no later branch handles request 21.
                        if (tupian == null || tupian.isEmpty()) {
                            return;
                        }
                        items.get(rotatePos).setTupian(tupian);
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }

        // Local video pick; resultCode 0 is RESULT_CANCELED.
        if (requestCode == 8 && resultCode != 0) {
            if (resultCode == RESULT_OK) {
                Uri selectedVideo = data.getData();
                Cursor cursor = getContentResolver().query(selectedVideo, null, null,
                        null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    try {
                        long duration = 0;
                        // On one manufacturer the path comes from UriUtils and the length from a
                        // prepared MediaPlayer, released in finally; elsewhere from the DATA and
                        // DURATION columns.
                        if ("Meizu".equals(Build.MANUFACTURER)) {
                            video_path = UriUtils.getPath(self, selectedVideo);
                            MediaPlayer mp = new MediaPlayer();
                            try {
                                mp.setDataSource(self, selectedVideo);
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
                        // Length is in milliseconds: 60999 is accepted, 61000 shows the 60-second
                        // toast and reopens the picker.
                        if (duration >= 61000) {
                            ToastUtil.showMessage(self, "视频不可超过60秒哦");
                            Intent intent = new Intent();
                            if ("Meizu".equals(Build.MANUFACTURER)) {
                                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("video/*");
                            } else {
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            }
                            startActivityForResult(intent, 8);
                        } else {
                            // The thumbnail is saved to a file and becomes the only entry in imgs.
                            Bitmap bitmap = getVideoThumbnail();
                            imgs.clear();
                            String savePath = BitmapUtil.saveBitmap(self, bitmap);
                            imgs.add(savePath);

                            ivCommunitySendVideo.setImageBitmap(bitmap);
                            rlCommunitySendVideo.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any failure while reading the video clears both the thumbnail list and
                        // the path.
                        imgs.clear();
                        video_path = "";
                    }
                    cursor.close();

                }
            }

        }

        // Recorded video: the path comes in "data", and "data2" marks a file picked inside the
        // recorder.
        if (resultCode == RESULT_OK && requestCode == 9) {//回调视频录制类
            rlCommunitySendVideo.setVisibility(View.VISIBLE);
            video_path = data.getStringExtra("data");
            String fromLocal = data.getStringExtra("data2");

            Bitmap bitmap = getVideoThumbnail();
            imgs.clear();
            String savePath = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(savePath);
            ivCommunitySendVideo.setImageBitmap(bitmap);

            // Unless it was picked inside the recorder, the new file is added to MediaStore as
            // video/mp4 so the system gallery lists it.
            if (fromLocal == null || !"isLocal".equals(fromLocal)) {
                // The name drops the leading slash: "/x/y/a.mp4" gives "a.mp4".
                String fileName = video_path.substring(video_path.lastIndexOf('/') + 1);
                ContentValues newValues = new ContentValues();
                newValues.put(Video.VideoColumns.DATA, video_path);
                newValues.put(Video.VideoColumns.TITLE, fileName);
                newValues.put(Video.VideoColumns.MIME_TYPE, "video/mp4");
                newValues.put(Video.VideoColumns.DISPLAY_NAME, fileName);
                getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, newValues);
            }
        }
        // Each returned entry is "userid,username": "u1,name" gives id "u1" and name "name".
        if (resultCode == RESULT_OK && requestCode == 29 && data != null) {      //@入圈花友
            ArrayList<String> names = data.getStringArrayListExtra("data");

            for (int i = 0; i < names.size(); i++) {
                String[] splitResult2 = names.get(i).split(",");
                String at_userid = splitResult2[0];
                String at_username = splitResult2[1];
                boolean have = false;
                ArrayList<String> metions;
                if (posFocus == -1) {
                    metions = AtFormat.getFormatMention(etHeadSendCon);
                } else {
                    metions = AtFormat.getFormatMention(editText);
                }

                // A user already mentioned in the target field is skipped, so picking someone
                // twice adds one mention.
                for (int j = 0; j < metions.size(); j++) {
                    if (at_userid.equals(metions.get(j))) {
                        have = true;
                        break;
                    }
                }

                if (!have) {
                    User topic = new User(at_userid, at_username);
                    if (posFocus == -1) {
                        // The header body gets the mention with 10000 passed as its second
                        // argument, the same cap the body watcher enforces.
                        etHeadSendCon.insert(topic, 10000);
                    } else {
                        // For a block field, the field's mention ids and entities are copied back
                        // into that block so they travel in items.
                        editText.insert(topic);
                        ArrayList<String> metions_end = AtFormat.getFormatMention(editText);
                        if (metions_end != null && metions_end.size() > 0) {
                            items.get(posFocus).setMentionId(metions_end);
                        }
                        List<TMEntity> tms = AtFormat.getFormatTM(editText);
                        items.get(posFocus).setMentions(tms);
                    }

                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:  //视频拍摄
                // Grant for request 1000, sent from popShow, resumes by opening the recorder.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(CommunitySendActivity.this, RecordVideoActivity.class);    //视频拍摄
                    startActivityForResult(intent, 9);
                }
                break;
            case 1004: //定位
                // startLocation runs once when any entry in the result is granted.
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                        break;
                    }
                }

                break;


        }

    }

    /**
     * From Android 10 the thumbnail is read through a content Uri for the path; earlier versions
     * read the path directly.
     */
    private Bitmap getVideoThumbnail() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = PathToByteUtil.getVideoUseUri(self, video_path);
            return BitmapUtil.getVideoThumbnail(self, uri);
        } else {
            return BitmapUtil.getVideoThumbnail(video_path);
        }


    }

    /**
     * Which block is being rotated; the result arrives separately in onActivityResult on request
     * 21.
     */
    private int rotatePos;

    /**
     * Sends the block's current image path to RotateActivity.
     */
    @Override
    public void onImgRotateClick(int posRotate) {
        rotatePos = posRotate;
        Intent intent = new Intent(this, RotateActivity.class);
        intent.putExtra("data", items.get(posRotate).getTupian());
        startActivityForResult(intent, 21);
    }

    /**
     * Removes the first imgs entry with the same path, then only that block; a text block
     * following it stays.
     */
    @Override
    public void onImgDeleteClick(int pos) {
        String path = items.get(pos).getTupian();
        for (int i = 0; i < imgs.size(); i++) {
            if (path.equals(imgs.get(i))) {
                imgs.remove(i);
                break;
            }
        }
        items.remove(pos);

        adapter.notifyDataSetChanged();
    }

    /**
     * Same closing rule as the cancel button.
     */
    @Override
    public void onBackPressed() {
        if (isEdit) {
            finish();
        } else {
            back();
        }
    }

    /**
     * Index into http_path of the image being downloaded; editInfo resets it to 0 first.
     */
    private int pos = 0;
    /**
     * Local files in download order, which matches http_path order.
     */
    List<String> paths = new ArrayList<>();
    /**
     * Original-image URLs of the edited post, in attachment order.
     */
    List<String> http_path = new ArrayList<>();

    /**
     * Downloads one image per AsyncTask and starts the next from onPostExecute, so files land in
     * paths in URL order.
     */
    public void download() {
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                // A timestamped name keeps files from one edit from overwriting each other in the
                // edit cache folder.
                String fileName = "hbk_edit_" + System.currentTimeMillis() + ".jpg";
                String path = ResourceCacheUtil.downImgFile(self, http_path.get(pos), fileName, "hbk/hbk_1/edit_cache");
                paths.add(path);
                return null;
            }

            @Override
            protected void onPostExecute(File result) {
                // Next image, or rebuild the blocks once every URL is done.
                pos = pos + 1;
                if (pos < http_path.size()) {
                    download();
                } else {
                    // j advances only on images: attachments [text, image, image] take paths 0 and
                    // 1 for entries 1 and 2.
                    int j = 0;
                    for (int i = 0; i < http_img.size(); i++) {
                        CommunityImgEntity info = http_img.get(i);
                        if (info.getIsimage() == 1) {
                            CommunitySendEntity listBean = new CommunitySendEntity();
                            listBean.setTupian(paths.get(j));
                            listBean.setWenzi(info.getMessage());
                            listBean.setType(1);
                            listBean.setImgType("0");
                            listBean.setOption(false);
                            items.add(listBean);
                            imgs.add(paths.get(j));
                            j++;
                        } else {
                            // Text attachments become type 2 blocks with their description and
                            // mentions as "@username" entities of type "0" plus a uid list.
                            CommunitySendEntity listBean = new CommunitySendEntity();
                            listBean.setWenzi(info.getDes());
                            List<MentionEntity> metions = info.getMetion();

                            List<TMEntity> tms = new ArrayList<>();
                            ArrayList<String> uids = new ArrayList<>();
                            if (metions != null && metions.size() > 0) {
                                for (int k = 0; k < metions.size(); k++) {
                                    TMEntity tm = new TMEntity();
                                    tm.setId(metions.get(k).getUid());
                                    tm.setName("@" + metions.get(k).getUsername());
                                    tm.setType("0");
                                    uids.add(metions.get(k).getUid());
                                    tms.add(tm);
                                }
                            }
                            listBean.setMentions(tms);
                            listBean.setMentionId(uids);
                            listBean.setType(2);
                            items.add(listBean);
                        }
                    }
                    // Sending is allowed again only after every block is in place.
                    adapter.notifyDataSetChanged();
                    tvSendCardSend.setClickable(true);
                    LoadingUtil.stopLoading(loadingDialogWait);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Whether a text field currently has focus, and so whether @ may open the user list.
     */
    private boolean canAt = false;

    /**
     * Called from the adapter when a block's text field gains or loses focus; its field and index
     * become the mention target.
     */
    @Override
    public void onFocus(int pos, boolean bool, TopicEditText etview) {
        canAt = bool;
        editText = etview;
        this.posFocus = pos;
    }

    /**
     * Puts rawText into tv, then turns each stored mention of type "0" back into a span; callers
     * here ignore the return value.
     */
    public SpannableString getTopicContent(String rawText, TopicEditText tv, List<TMEntity> at) {

        SpannableString spannableString = new SpannableString(rawText);
        tv.setText(spannableString);


        if (at != null && at.size() > 0) {
            for (int i = 0; i < at.size(); i++) {
                if ("0".equals(at.get(i).getType())) {
                    TMEntity tm = at.get(i);

                    String atName = tm.getName();
                    // Only the first match of each name is used, so two mentions with the same
                    // name map to the same place; a name not found is skipped.
                    int starts = rawText.indexOf(atName);
                    if (starts != -1) {
                        User topic = new User(tm.getId(), atName);
                        tv.insertAll(starts, starts + topic.charSequence().length(), topic);
                    }
                }

            }
        }

        // The returned string carries none of the spans; they exist only in tv's text.
        return spannableString;
    }

    /**
     * Same as getTopicContent, but built from the server's mention list and without a type filter.
     */
    public SpannableString getTopicContentRemove(String rawText, TopicEditText tv, List<MentionEntity> at) {

        SpannableString spannableString = new SpannableString(rawText);
        tv.setText(spannableString);


        if (at != null && at.size() > 0) {
            for (int i = 0; i < at.size(); i++) {
                MentionEntity entity = at.get(i);

                // The server gives bare user names, so "@" is added to match the text.
                String atName = "@" + entity.getUsername();
                int starts = rawText.indexOf(atName);
                if (starts != -1) {
                    User topic = new User(entity.getUid(), atName);
                    tv.insertAll(starts, starts + topic.charSequence().length(), topic);
                }

            }
        }

        return spannableString;
    }


    /**
     * An empty choice clears the reward; points within the user's balance are taken; more points
     * than held saves a draft and opens IntegralTaskActivity.
     */
    @Override
    public void onRewardInterSelectListener(String inters, int jifen) {
        if (inters == null || inters.isEmpty()) {
            inter = "";
            tvSendCardInter.setText("选择悬赏积分");
        } else if (Integer.parseInt(inters) <= jifen) {
            inter = inters;
            tvSendCardInter.setText(inters);
        } else {
            save();
            startActivity(new Intent(self, IntegralTaskActivity.class));
        }


    }

    /**
     * Saves the draft before opening the profile editor so the post can come back on the next
     * open.
     */
    @Override
    public void onRewardInterCompleteDataListener() {
        save();
        startActivity(new Intent(self, EditProfileActivity.class));
    }

    /**
     * Writes the same draft as back's save choice, without asking and without closing; nothing is
     * written when everything is empty.
     */
    private void save() {

        String title = etHeadSendTitle.getText().toString().trim();
        String content = etHeadSendCon.getText().toString();
        if ((title.isEmpty() && content.isEmpty()) && (items == null || items.size() == 0)) {

        } else {

            SPHelper.saveBoolean(self, "community_issave", true);
            SPHelper.saveString(self, "community_title", title);
            SPHelper.saveString(self, "community_content", content);

            if (video_path == null || video_path.isEmpty()) {

                String itemsJson = Global.getGson().toJson(items);
                SPHelper.saveString(self, "community_items", itemsJson);

                String imgsJson = Global.getGson().toJson(imgs);
                SPHelper.saveString(self, "community_imgs", imgsJson);


            }
            List<TMEntity> at = AtFormat.getFormatTM(etHeadSendCon);

            String atJson = Global.getGson().toJson(at);
            SPHelper.saveString(self, "community_at", atJson);

        }


    }

    /**
     * Type 0 toggles a reward label; types 1 and others open the name editor.
     */
    @Override
    public void onItemClickListener(int pos, int type) {
        GardenLableItemEntity item = listLableReward.get(pos);
        if (type == 0) {
            if (item.isSelected()) {
                item.setSelected(false);
                lablesAdapter.notifyDataChanged();
            } else {
                // Selection stops at three: with three already chosen a fourth gets a toast, while
                // deselecting always works.
                int count = 0;
                for (int i = 0; i < listLableReward.size(); i++) {
                    if (listLableReward.get(i).isSelected()) {
                        count++;
                    }
                }
                if (count < 3) {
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
     * 显示自定义alertDiaLog
     */
    public final void showAlertDialog(GardenLableItemEntity item, String name) {
        // Dialog for naming a label; confirm keeps it open until the name is valid.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View customView = View.inflate(this, R.layout.garden_tip, null);
        dialog.setContentView(customView);

        final EditText tvAlertTitle = customView.findViewById(R.id.et_lable_name);
        final TextView tvAlertNegative = customView.findViewById(R.id.tv_alert_negative);
        final TextView tvAlertPositive = customView.findViewById(R.id.tv_alert_positive);

        tvAlertTitle.setText(name);
        tvAlertTitle.setSelection(name.length());

        tvAlertNegative.setOnClickListener(view -> dialog.dismiss());
        tvAlertPositive.setOnClickListener(view -> {
            String newLable = tvAlertTitle.getText().toString().trim();
            // The trimmed name must be 1 to 4 characters; a blank entry or a 5-character one gets
            // a toast and the dialog stays open.
            if (newLable.length() < 1 || newLable.length() > 4) {
                ToastUtil.showMessage(self, "字数1~4字");
                return;
            }

            // A confirmed name makes the entry a shown custom label, which can then be selected
            // like the others.
            item.setName(newLable);
            item.setShowLable(true);
            item.setCustom(true);
            lablesAdapter.notifyDataChanged();

            dialog.dismiss();
        });

        dialog.show();
    }
}
