/*
 * Shows one topic's header and a paged list of flower posts, and handles follows, likes, shares,
 * comments, mentions and deletions on those posts. onCreate binds the views and calls initWeight,
 * which sets up the collapsing header, refresh layout, adapter and comment dialog, then starts
 * getTopics for the header and getTopicList for the first page. Paging state (nowpage, type,
 * isRefresh, isLoadMore) is changed by onRefresh, onLoadMore and change, each right before calling
 * getTopicList. Click handlers record positions (flower_pos, del_pos_comment, click_pos,
 * del_flower) that a later dialog confirmation, comment submission or activity result reads. Every
 * request sends a JSON body built from a map through widgetDataSource.
 */
package com.ixnemex.huabaike.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.FlowerAdapter;
import com.ixnemex.huabaike.flower.FlowerCommentDialog;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.FastBlur;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * One instance serves as refresh listener, adapter listener and comment-dialog listener, so all
 * callbacks share the fields below.
 */
public class TopicActivity extends SwipMBaseAty implements OnLoadMoreListener, OnRefreshListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener, FlowerCommentDialog.FlowerCommentReplyListener, UtilDialog.ConfirmListener, FlowerAdapter.OnItemClickListener, FlowerCommentDialog.FlowerCommentAtListener {
    /**
     * The view fields are package-private so the view binder can assign them in bind and null them
     * in unbind.
     */
    CustomRoundAngleImageView ivTopicImg;
    TextView tvTopicTitle;
    TextView tvTopicPartake;
    TextView tvTopicRead;
    ImageView ivTopicBack;
    TextView tvTitle;
    TextView tvTopicEdit;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsing;
    AppBarLayout appbar;
    RecyclerView rlvTopic;
    ClassicsFooter cfTopicFooter;
    SmartRefreshLayout srlTopic;
    TextView tvTopicFlowerAddnum;
    TextView tvTopicFlower;
    TextView tvTopicLikability;
    ImageView ivTopic;
    TextView tvTopicDes;//主题描述
    ProgressView pvUpProgress;//发送进度

    /**
     * Kept so onDestroy can unregister the same subscription under the same key.
     */
    private Observable observable;

    private TopicActivity self;
    private LoadingDialog loadingDialog;

    private String topic_id;//专题ID
    private String topic_name;//专题名字

    /**
     * Sort type sent as "type": 2 for the flower tab, 1 for the likability tab. The initial 2
     * matches the tab drawn bold in initWeight.
     */
    private int type = 2;
    /**
     * Zero-based page index. At 0, getTopicList replaces the list and may show the loading dialog;
     * above 0 it appends.
     */
    private int nowpage = 0;
    private int pagecount = 10;

    /**
     * isRefresh suppresses the loading dialog during pull-to-refresh; isLoadMore tells onError to
     * undo a page increment.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Set by the long-press and delete-card handlers before the shared confirm dialog, and read in
     * onConfirmClick.
     */
    private boolean del_flower = false;//是否是删除花帖  如果为false 则为删除评论；
    private List<FlowerListEntity> threadDatas;//花帖列表
    /**
     * del_pos_comment and flower_pos together locate the comment to delete; flower_pos alone also
     * marks the post being commented on or deleted.
     */
    private int del_pos_comment;
    private int flower_pos;//花帖在列表的位置
    private int click_pos;//点击花帖在集合中的位置
    private FlowerAdapter adapter;
    private FlowerCommentDialog flowerCommentDialog;
    private DialogShare popShare;
    /**
     * All three are null for a top-level comment and filled from the tapped comment for a reply.
     */
    private String repid;//评论ID
    private String repPeId;//被回复人ID
    private String repname;//被回复人昵称
    /**
     * Refreshed after the mention picker returns; addCommentPost copies it into the locally added
     * comment.
     */
    private List<TMEntity> formatTM;//@的所有人
    private TextPaint tvTopicLikabilityPaint, tvTopicFlowerPaint;

    /**
     * Used to delay the like-button rebind until its animation has finished.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Must run before initWeight, which reads the bound view fields.
        ButterKnife.bind(this);
        self = this;
        initWeight();
    }

    //初始化控件、事件订阅与数据
    public void initWeight() throws NullPointerException {
        // One share dialog is created here and reused by every sharePost response.
        popShare = new DialogShare(self, 3, R.style.dialog_invite_share, widgetDataSource);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The key is the simple class name; onDestroy unregisters with the same key.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);//注册事件
        // Events are moved to the main thread before touching the progress view, and the null
        // check skips them if the field is not set.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                if (pvUpProgress != null) {
                    pvUpProgress.rxBusCall(0, messageSocket);
                }
            }
        });


        // "data" and "data2" carry the topic id and name. The id is sent in both requests and
        // passed on, with the name, to FlowerSendActivity.
        topic_id = getIntent().getStringExtra("data");//花絮专题ID
        topic_name = getIntent().getStringExtra("data2");//花絮专题名字

        threadDatas = new ArrayList<>();
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivTopic);

        // A zero finish duration makes the footer close at once after each page arrives.
        cfTopicFooter.setFinishDuration(0);
        //刷新与加载更多监听
        srlTopic.setOnRefreshListener(this);
        srlTopic.setOnLoadMoreListener(this);
        /**
         * 黑色编辑图标
         */
        Drawable dr_black = getResources().getDrawable(R.mipmap.icon_edit_black);
        /**
         * 白色编辑图标
         */
        Drawable dr_white = getResources().getDrawable(R.mipmap.icon_edit_white);
        //这一步必须要做,否则不会显示.
        dr_black.setBounds(0, 0, dr_black.getMinimumWidth(), dr_black.getMinimumHeight());
        // Both icons get their bounds once here and are reused on every offset change below.
        dr_white.setBounds(0, 0, dr_white.getMinimumWidth(), dr_white.getMinimumHeight());

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 only when the header is fully expanded, so pull-to-refresh works
                // only then and does not compete with collapsing the header.
                if (verticalOffset == 0) {
                    //展开状态
                    srlTopic.setEnabled(true);// 可以刷新
                } else {
                    srlTopic.setEnabled(false);//不可刷新
                }
                // The collapsed look starts once the visible header height (collapsing height plus
                // the negative offset) is at most twice the toolbar height. Example: toolbar 56,
                // collapsing 400; at offset -288, 112 >= 112, so the title and dark icons appear.
                if (toolbar.getHeight() * 2 >= collapsing.getHeight() + verticalOffset) {
                    //隐藏状态
                    tvTitle.setVisibility(View.VISIBLE);//有字toolbar
                    ivTopicBack.setImageResource(R.mipmap.icon_back);//黑色返回线
                    tvTopicEdit.setTextColor(getResources().getColor(R.color.c33_70));//黑色编辑
                    tvTopicEdit.setCompoundDrawables(dr_black, null, null, null);
                    toolbar.setBackgroundColor(self.getResources().getColor(R.color.item_bk));//白色toolbar
                    StatusBarUtil.setLightStatusBar(getWindow(), true);//浅色状态栏
                } else {
                    //显示状态
                    tvTitle.setVisibility(View.GONE);//无字toolbar
                    ivTopicBack.setImageResource(R.mipmap.icon_white_back);//白色返回线
                    tvTopicEdit.setTextColor(getResources().getColor(R.color.word_white));//白色编辑
                    tvTopicEdit.setCompoundDrawables(dr_white, null, null, null);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);//透明toolbar
                    StatusBarUtil.setLightStatusBar(getWindow(), false);//非浅色状态栏
                }
            }
        });
        // The action bar title is blanked so tvTitle is the only title shown.
        setSupportActionBar(toolbar);
        self.getSupportActionBar().setTitle("");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvTopic.setLayoutManager(linearLayoutManager);
        // The adapter holds the same threadDatas list, so each change to the list below is
        // followed by a notify call.
        adapter = new FlowerAdapter(self, threadDatas);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);//为点赞 关注等设置监听
        adapter.setOnItemClickListener(this);//跳转到帖子详情的监听
        rlvTopic.setAdapter(adapter);

        // Both requests start together and nothing orders their responses.
        getTopics();//获取专题信息
        getTopicList();//获取帖子列表

        flowerCommentDialog = new FlowerCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        flowerCommentDialog.setOnFlowerCommentAtListener(this);
        // The paints are kept so the tab click handler can toggle fake bold without looking them
        // up again.
        tvTopicLikabilityPaint = tvTopicLikability.getPaint();
        tvTopicFlowerPaint = tvTopicFlower.getPaint();
        tvTopicFlowerPaint.setFakeBoldText(true);//默认选中的标签加粗
    }

    /**
     * 获取帖子列表
     */
    private void getTopicList() {
        // The loading dialog appears only for a first page that did not come from pull-to-refresh,
        // which covers the first load and tab switches.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // uid is sent only when logged in, so anonymous users still get the list.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());//用户id
        }
        map.put("nowpage", nowpage);//当前页
        map.put("pagecount", pagecount);//每页数量
        map.put("type", type);//帖子排序类型
        map.put("topic", topic_id);//专题ID
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<FlowerListEntity>>() {
            @Override
            public void onNext(List<FlowerListEntity> flowers) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlTopic != null) {
                    srlTopic.finishLoadMore();//关闭加载更多
                    srlTopic.finishRefresh();//关闭刷新
                }
                // Page 0 replaces the list; later pages are appended to it.
                if (nowpage == 0) {
                    self.threadDatas.clear();//清空列表
                }

                if (nowpage == 0) {
                    threadDatas.clear();//清空列表
                }
                threadDatas.addAll(flowers);//添加进集合
                // The adapter's type is set before notifying so rows are bound with the current
                // tab's type.
                adapter.setType_modle(type);//先设置adapter中的类型然后，在刷新布局
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                if (srlTopic != null) {
                    srlTopic.finishLoadMore();//关闭加载更多
                    srlTopic.finishRefresh();//关闭刷新
                }
                // A failed load-more rolls the page back. Example: loading page 3 from page 2
                // fails, nowpage returns to 2, and the next load-more asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getFlowerNewList(Global.getHeaders(json), json));
    }


    /**
     * 获取主题信息
     */
    private void getTopics() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("detail", 1);
        map.put("topid", topic_id);//专题ID
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<TopicEntity>>() {
            @Override
            public void onNext(List<TopicEntity> topicEntities) {
                // Only the first entity is used; a null or empty result leaves the header
                // unchanged.
                if (topicEntities != null && topicEntities.size() > 0) {
                    TopicEntity topicEntity = topicEntities.get(0);
                    GlideUtil.displayCenterCrop(self, R.mipmap.topic_logo, ivTopicImg, topicEntity.getImgurl());
                    tvTopicTitle.setText(topicEntity.getName());//头部花絮标题
                    tvTitle.setText(topicEntity.getName());//隐藏状态栏标题
                    tvTopicDes.setText(topicEntity.getContent());//花絮专题简介
                    tvTopicPartake.setText(topicEntity.getCount() + "参与");
                    tvTopicRead.setText(topicEntity.getViews() + "阅读");
                    // A background thread is needed because Glide's get() blocks until the bitmap
                    // is ready; it is loaded at screen width by 200dp.
                    Thread thread = new Thread(() -> {
                            try {
                                WindowManager wm = (WindowManager) self.getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                Bitmap bitmap = Glide.with(self).asBitmap().load(topicEntity.getImgurl()).into(width, DisplayUtil.dp2px(200)).get();
                                // The blur waits for a pre-draw pass because blur sizes its bitmap
                                // from the view's measured width and height.
                                collapsing.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Once: the new background brings another pass, which would blur again.
                                        collapsing.getViewTreeObserver().removeOnPreDrawListener(this);
                                        blur(bitmap, collapsing);//头部背景模糊处理
                                        return true;
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                    });
                    thread.start();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getTopics(Global.getHeaders(json), json));
    }

    /**
     * 模糊效果  快速模糊
     *
     * @param bkg
     * @param view
     */
    private void blur(Bitmap bkg, View view) {
        // Draws bkg into a bitmap one eighth of the view's measured size, blurs it with radius 2
        // and sets the result as the view's background. Example: a 1080x600 view gives a 135x75
        // bitmap, which the background scales back up.
        long startMs = System.currentTimeMillis();
        float radius = 2;
        float scaleFactor = 8;
        // Each measured dimension must be at least 8 pixels, else the cast truncates it to 0 and
        // createBitmap throws.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The canvas is shifted by the view's position, scaled to match, so the drawing lines up
        // with the view.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale before the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        // Prints how long the blur took in milliseconds.
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError moves it back if the request fails.
        isRefresh = false;
        isLoadMore = true;
        nowpage = nowpage + 1;
        getTopicList();
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh returns to page 0 and clears the no-more-data flag so load-more is enabled
        // again.
        nowpage = 0;
        isLoadMore = false;
        isRefresh = true;
        srlTopic.setNoMoreData(false);
        getTopicList();
    }

    /**
     * 返回、编辑及标签切换的点击监听
     *
     * @param v
     */
    public void onViewClicked(View v) {
        // Handles the four views given click listeners by the view binder.
        switch (v.getId()) {
            case R.id.iv_topic_back:
                finish();
                break;
            case R.id.tv_topic_edit:
                // Writing a post needs login and both Global checks to pass; if a check fails,
                // nothing else is done here.
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()) {
                        if (Global.onNotSpeak()) {
                            Intent intent = new Intent(self, FlowerSendActivity.class);
                            intent.putExtra("data", topic_id);//花絮专题ID
                            intent.putExtra("data2", topic_name);//花絮专题名字
                            // The topic id and name are passed under the same keys this activity
                            // reads on start.
                            intent.putExtra("data3", 2);
                            startActivity(intent);
                        }
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            // The selected tab is bold and black, the other plain and grey; change then reloads
            // the list with that tab's sort type.
            case R.id.tv_topic_flower:
                tvTopicFlowerPaint.setFakeBoldText(true);
                tvTopicLikabilityPaint.setFakeBoldText(false);

                tvTopicFlower.setTextColor(getResources().getColor(R.color.word_black));//选中颜色
                tvTopicLikability.setTextColor(getResources().getColor(R.color.c99_46));//未选中颜色
                change(2);
                break;
            case R.id.tv_topic_likability:
                tvTopicFlowerPaint.setFakeBoldText(false);
                tvTopicLikabilityPaint.setFakeBoldText(true);

                tvTopicLikability.setTextColor(getResources().getColor(R.color.word_black));//选中颜色
                tvTopicFlower.setTextColor(getResources().getColor(R.color.c99_46));//未选中颜色
                change(1);
                break;
        }
    }

    //设置类型,切换帖子类型
    public void change(int tab) {
        // Both cases reset paging identically and differ only in type; any other tab value does
        // nothing.
        switch (tab) {
            case 1:
                isRefresh = false;
                isLoadMore = false;
                type = 1;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();//获取列表信息
                break;
            case 2:
                isRefresh = false;
                isLoadMore = false;
                type = 2;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();//获取列表信息
                break;
        }
    }

    /**
     * 关注/取消关注
     */
    @Override
    public void onFollowClickListener(int position) {
        // Follow is gated like post editing: login first, then both Global checks.
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser()) {
                if (Global.onNotSpeak()) {
                    followPost(position);//关注/取消关注
                }
            }
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 关注（取消关注）
     *
     * @param position
     */
    private void followPost(int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The follow target is the author of the clicked post.
        String py_id = threadDatas.get(position).getAuthorid();
        map.put("uid", UserUtil.getUserID());//用户uid
        map.put("fid", py_id);//被关注的uid
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity rs) {
                ToastUtil.showMessage(self, rs.getMsg());//显示返回信息
                // Follow state belongs to the author, so every loaded post by the same author is
                // updated, not only the clicked one. Status 1 sets isfollow 1, status 2 sets it 2,
                // and other statuses change nothing.
                for (int i = 0; i < threadDatas.size(); i++) {
                    if (py_id.equals(threadDatas.get(i).getAuthorid())) {
                        if (rs.getStatus() == 1) {
                            threadDatas.get(i).setIsfollow(1);//更改关注的状态
                        } else if (rs.getStatus() == 2) {
                            threadDatas.get(i).setIsfollow(2);//更改关注的状态
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseClickListener(LottieAnimationView mLav, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(mLav, position);//点赞
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 点赞
     *
     * @param position
     */
    private void praisePost(LottieAnimationView mLav, int position) {
        // The entity is read before the request, so the response updates this object.
        FlowerListEntity flowerListEntity = threadDatas.get(position);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());//用户uid
        map.put("tid", flowerListEntity.getTid());//花帖ID
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity rs) {
                // like_count is a string; null counts as 0, and a non-numeric value makes parseInt
                // throw.
                int num = 0;
                if (flowerListEntity.getLike_count() != null) {
                    num = Integer.parseInt(flowerListEntity.getLike_count());//点赞的人数;
                }

                // Status 1 means liked: the current user is put at the front of the like list and
                // the count goes up by one. Status 2 means unliked: the count goes down by one and
                // the current user's entries are removed.
                if (rs.getStatus() == 1) {
                    IntegralEntity integralEntity = rs.getJf_res();//服务器返回的
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }
                    PraiseEntity praiseEntity = new PraiseEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    praiseEntity.setAuthorid(userInfo.getUid());
                    praiseEntity.setAvatar(userInfo.getAvatar());
                    praiseEntity.setDaren(userInfo.getDaren());
                    praiseEntity.setGroupid(userInfo.getGroupid());
                    praiseEntity.setGrouptitle(userInfo.getGrouptitle());
                    praiseEntity.setUsername(userInfo.getUsername());
                    if (flowerListEntity.getLikelist() == null) {
                        List<PraiseEntity> list = new ArrayList<>();
                        list.add(praiseEntity);
                        flowerListEntity.setLikelist(list);
                    } else {
                        flowerListEntity.getLikelist().add(0, praiseEntity);
                    }
                    flowerListEntity.setLike_count(String.valueOf(++num));//点赞数加一
                    flowerListEntity.setLikestatus(1);//点赞状态
                    mLav.playAnimation();

                } else if (rs.getStatus() == 2) {
                    flowerListEntity.setLike_count(String.valueOf(--num));

                    if (flowerListEntity.getLikelist() != null && flowerListEntity.getLikelist().size() > 0) {
                        UserInfo userInfo = UserUtil.getUserInfo();
                        for (int i = 0; i < flowerListEntity.getLikelist().size(); i++) {
                            if (flowerListEntity.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {//集合里自己的id等于自己当前的id
                                flowerListEntity.getLikelist().remove(i);
                            }
                        }
                    }
                    flowerListEntity.setLikestatus(0);//点赞状态
                    mLav.playAnimation();
                }
                // The row is rebound only after the animation's duration so the rebind does not
                // cut it short; the non-null payload reaches the adapter as a partial-bind
                // payload.
                handler.postDelayed(() -> adapter.notifyItemChanged(position, "123"), mLav.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praisePost(Global.getHeaders(json), json));
    }

    /**
     * 分享
     *
     * @param position
     */
    @Override
    public void onShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // Only the post id is passed on; sharePost fetches the share data before showing the
            // dialog.
            sharePost(threadDatas.get(position).getTid());
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 分享
     *
     * @param tid
     */
    private void sharePost(String tid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());//用户uid
        }
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity communityShareEntity) {
                // The dialog is shown only when the response is non-null.
                if (communityShareEntity != null && self != null) {
                    popShare.setInfo(tid, communityShareEntity);
                    popShare.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));

    }

    /**
     * 评论
     */
    @Override
    public void onCommentClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The static speaking_not flag blocks commenting with a toast.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
                return;
            }
            // A top-level comment clears the reply fields, so addCommentPost sends no repid and
            // the local comment has no reply author.
            flower_pos = position;
            repid = null;
            repname = null;
            repPeId = null;
            flowerCommentDialog.setRepname(repname);
            flowerCommentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 评论内容上的点击
     *
     * @param positionC
     * @param position2
     */
    @Override
    public void onCommentItemClick(int positionC, int position2) {
        CeShiShuChu.dayin("第" + positionC + "个说说，第" + position2 + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(self, "你已被管理员禁言");
                return;
            }
            // A reply records the tapped comment's id, author name and author id for
            // addCommentPost and the dialog hint.
            flower_pos = positionC;
            repid = threadDatas.get(flower_pos).getComment().get(position2).getRid();//要回复的评论ID
            repname = threadDatas.get(flower_pos).getComment().get(position2).getAuthor();//被回复的人的名字
            repPeId = threadDatas.get(flower_pos).getComment().get(position2).getAuthorid();//被回复的人的id
            flowerCommentDialog.setRepname(repname);
            flowerCommentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 发送评论
     *
     * @param dialog
     * @param content
     */
    @Override
    public void onFlowerCommentReplyListener(View dialog, String content) {
        addCommentPost(content);//发布评论
    }

    /**
     * 发布评论
     *
     * @param content
     */
    public void addCommentPost(String content) {
        // flower_pos was set by whichever comment handler opened the dialog.
        LoadingUtil.startLoading(loadingDialog);
        FlowerListEntity flowerListEntity = threadDatas.get(flower_pos);

        Map<String, Object> map = new HashMap<>();
        map.put("tid", flowerListEntity.getTid());
        map.put("authorid", UserUtil.getUserID());//用户uid
        if (repid != null) {
            map.put("repid", repid);//评论的ID
        }
        // Mention ids come from the dialog's text and are sent under the key "metion".
        ArrayList<String> mention = AtFormat.getFormatMention(flowerCommentDialog.getEditText());//@的所有人
        if (mention != null && mention.size() > 0) {
            map.put("metion", mention);//艾特人的id
        }
        map.put("message", content);//评论内容
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity rs) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, rs.getMsg());//显示返回信息
                if (rs.getStatus() == 1) {
                    IntegralEntity integralEntity = rs.getJf_res();//服务器返回的
                    if (integralEntity != null && !integralEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, integralEntity.getName(), integralEntity.getJifen());
                    }
                    // comment_count is a numeric string; it goes up by one on success.
                    int commentNum = Integer.parseInt(flowerListEntity.getComment_count()) + 1;
                    flowerListEntity.setComment_count("" + commentNum);
                    FlowerCommentEntity flowerCommentEntity = new FlowerCommentEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    flowerCommentEntity.setAuthor(userInfo.getUsername());
                    flowerCommentEntity.setAuthorid(userInfo.getUid());
                    flowerCommentEntity.setRepauthor(repname);
                    flowerCommentEntity.setRepauthorid(repPeId);
                    flowerCommentEntity.setAvatar(userInfo.getAvatar());
                    flowerCommentEntity.setDaren(userInfo.getDaren());
                    flowerCommentEntity.setGroupid(userInfo.getGroupid());
                    flowerCommentEntity.setGrouptitle(userInfo.getGrouptitle());
                    flowerCommentEntity.setUsername(userInfo.getUsername());
                    // "1" marks the new comment as the user's own, so the long-press handler lets
                    // it be deleted.
                    flowerCommentEntity.setIsdel("1");

                    if (formatTM != null && formatTM.size() > 0) {
                        //@的人集合
                        List<MentionEntity> list = new ArrayList<>();
                        for (int i = 0; i < formatTM.size(); i++) {//为集合赋值
                            MentionEntity mentionEntity = new MentionEntity();
                            mentionEntity.setUid(formatTM.get(i).getId());//艾特的人的id
                            // The trimmed name loses its first character. Example: "@Lily "
                            // becomes "Lily".
                            mentionEntity.setUsername(formatTM.get(i).getName().trim().substring(1));//艾特的人的名字，去掉开头的@
                            list.add(mentionEntity);//把艾特人的信息储存
                        }
                        flowerCommentEntity.setMetion(list);
                    }
                    flowerCommentEntity.setMessage(content);
                    if (flowerListEntity.getComment() == null) {
                        List<FlowerCommentEntity> list = new ArrayList<>();
                        list.add(flowerCommentEntity);
                        flowerListEntity.setComment(list);
                    } else {
                        // Only index 2 is removed before the new comment goes to the front, so a
                        // list of three stays at three.
                        if (flowerListEntity.getComment().size() >= 3) {//三条
                            flowerListEntity.getComment().remove(2);//把第三条评论删除
                        }
                        flowerListEntity.getComment().add(0, flowerCommentEntity);
                    }
                }
                // The row is refreshed even when the status is not 1, so it always reflects the
                // current entity.
                adapter.notifyItemChanged(flower_pos, "123");
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "评论失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().addCommentPost(Global.getHeaders(json), json));
    }

    /**
     * 长按评论监听
     *
     * @param positionC
     * @param position2
     */
    @Override
    public void onCommentItemLongClick(int positionC, int position2) {
        if (UserUtil.getLoginStatus()) {
            // Only comments flagged "1" open the delete dialog; the positions are stored first for
            // delCommentPost.
            if ("1".equals(threadDatas.get(positionC).getComment().get(position2).getIsdel())) {//是否能删除   1能删除
                flower_pos = positionC;
                del_pos_comment = position2;
                del_flower = false;
                UtilDialog.delDialog(self, "提示", "确定要删除该评论吗?", "删除", TopicActivity.this);
            }
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 删除花帖
     *
     * @param positionC
     */
    @Override
    public void onDelCardClickListener(int positionC) {
        // Sets del_flower so the shared confirm dialog deletes the post rather than a comment.
        CeShiShuChu.dayin("删除，" + positionC);
        flower_pos = positionC;
        del_flower = true;
        UtilDialog.delDialog(self, "提示", "确定要删除该说说吗?", "删除", TopicActivity.this);
    }

    /**
     * 删除提醒接口回调
     */
    @Override
    public void onConfirmClick() {
        // del_flower, set by whichever handler opened the dialog, decides which request is sent.
        if (del_flower) {
            delThemePost();//删除帖子
        } else {
            delCommentPost();//删除评论
        }
    }

    /**
     * 删除帖子
     */
    private void delThemePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());//用户uid
        map.put("tid", threadDatas.get(flower_pos).getTid());//花帖ID
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity rs) {
                ToastUtil.showMessage(self, rs.getMsg());//显示删除返回
                if (rs.getStatus() == 1) {
                    // The post is removed at the index recorded when the dialog opened.
                    threadDatas.remove(flower_pos);//移除花帖
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delThemePost(Global.getHeaders(json), json));
    }

    /**
     * 删除评论
     */
    private void delCommentPost() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());//用户uid
        // The comment's rid is sent as "pid".
        map.put("pid", threadDatas.get(flower_pos).getComment().get(del_pos_comment).getRid());//评论ID
        String json = Global.getGson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity rs) {
                ToastUtil.showMessage(self, rs.getMsg());//显示删除返回
                if (rs.getStatus() == 1) {
                    // Removes the comment from the preview list and lowers the string count by
                    // one.
                    threadDatas.get(flower_pos).getComment().remove(del_pos_comment);
                    int commentNum = Integer.parseInt(threadDatas.get(flower_pos).getComment_count()) - 1;
                    threadDatas.get(flower_pos).setComment_count("" + commentNum);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().delCommentPost(Global.getHeaders(json), json));
    }

    /**
     * 点击花絮列表中的帖子跳转到详情
     *
     * @param positionC
     */
    @Override
    public void onItemClick(int positionC) {
        // click_pos is remembered so onActivityResult can remove this post if the detail screen
        // reports a deletion.
        click_pos = positionC;
        FlowerListEntity flowerListEntity = threadDatas.get(click_pos);
        Intent intent = new Intent(self, FlowerDetailActivity.class);
        intent.putExtra("data", flowerListEntity.getTid());//帖子的id
        startActivityForResult(intent, 101);//在详情点击了删除要告诉我
    }

    /**
     * 删除帖子跳回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 with RESULT_OK means the post was deleted in the detail screen, so it is
        // removed locally.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            threadDatas.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
        //回调@监听页面
        if (resultCode == RESULT_OK && requestCode == 29) {//接收@对话框返回的结果
            if (data != null) {
                ArrayList<String> strings = data.getStringArrayListExtra("data");
                for (int i = 0; i < strings.size(); i++) {
                    String[] str = strings.get(i).split(",");
                    String id = str[0]; //获取@的人的ID
                    String title = str[1];//获取@的人的名字

                    boolean tag = false;//判断是否有重复@

                    // The mentions are re-read for every entry, so a name inserted earlier in this
                    // loop also counts as a duplicate.
                    ArrayList<String> formatMention = AtFormat.getFormatMention(flowerCommentDialog.getEditText());//获取编辑框@的所有人
                    for (int j = 0; j < formatMention.size(); j++) {
                        if (id.equals(formatMention.get(j))) {
                            tag = true;//有重复
                            break;
                        }
                    }
                    if (!tag) {//如果没有重复@的人就增加@
                        User user = new User(id, title);
                        if (flowerCommentDialog.getEditText() != null) {
                            flowerCommentDialog.getEditText().insert(user, 100);
                        }
                    }
                }
                // formatTM is refreshed after insertion so addCommentPost can build the local
                // mention list.
                formatTM = AtFormat.getFormatTM(flowerCommentDialog.getEditText());//获取@的信息对象
            }
        }
    }

    //点击@跳转  进入到选中粉丝页
    @Override
    public void onFlowerCommentAtListener(View dialog) {
        // Opens the mention picker with request code 29, which onActivityResult handles.
        Intent intent = new Intent(self, AtListActivity.class);
        startActivityForResult(intent, 29);
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same class-name key used in initWeight.
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
