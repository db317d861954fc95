/*
 * Shows one knowledge category as a header grid of sub-category tags above a paged list with
 * pull-to-refresh and load-more. initData sets up the views and calls getChildListPost. That
 * request loads the tags, selects the first one and then calls getMianListPost for page 0.
 * Refresh, load-more, tag clicks and RxBus message 103 all go through getMianListPost, and they
 * share the nowpage, isLoadMore and isSelected state. Tapping a list row opens the detail screen.
 * With DING set, an added tag opens subscriptions, and a successful return reloads the tags.
 */
package com.ixnemex.huabaike.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyFragment;
import com.ixnemex.huabaike.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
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

public class OtherPageFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, RBaseAdapter.OnItemClickListener {

    @Bind(R.id.iv_other_page)
    ImageView ivOtherPage;
    @Bind(R.id.rv_other_page)
    RecyclerView rvOtherPage;
    @Bind(R.id.cf_other_page)
    ClassicsFooter cfOtherPage;
    @Bind(R.id.srl_other_page)
    SmartRefreshLayout srlOtherPage;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Registered in initData under the class's simple name and kept so that onDestroyView can
     * unregister it.
     */
    private Observable observable;
    /**
     * Rows of the selected tag, accumulated across pages. The header view takes adapter position
     * 0, so row i is at adapter position i + 1.
     */
    private List<KnowledgeListEntity> items;
    private FirstPageAdpter adapter;
    /**
     * Tags shown in the header grid. When DING is set, the last entry is a local item with cat_id
     * "-25" that opens subscriptions instead of filtering the list.
     */
    private List<HeadOtherPageEntity> headItems;
    private HeadOtherPageAdapter headAdapter;
    /**
     * Zero-based page number. Refresh or a tag change sets it to 0, load-more increments it, and a
     * failed load-more decrements it again.
     */
    private int nowpage = 0;
    private LoadingDialog loadingDialog;
    private int cat_id;
    private String cat_name;
    /**
     * Index into headItems of the selected tag. It supplies classid and issubscribe for every list
     * request.
     */
    private int isSelected = 0;
    private View head_view;
    private NoScrollGridView nsgvHeadOtherPage;
    /**
     * True until the first list response arrives, and set true again after returning from
     * subscriptions. The loading dialog is started only while it is true.
     */
    private boolean isFirstLoad = true;
    private boolean isLoadMore = false;
    /**
     * Number of the latest list request; responses of older requests are ignored.
     */
    private int listRequestNo = 0;
    /**
     * Set when cat_id is 30. It picks the tkcate tag endpoint and detail type "2" instead of
     * ptcate and "0".
     */
    private Boolean tupu = false;
    /**
     * Set when cat_id is -1. It makes the tag callback append the subscription entry.
     */
    private boolean DING = false;
    private AlphaAnimation mHideAnimation = null;
    private AlphaAnimation mShowAnimation = null;

    /**
     * onCreateView reads the "data" and "data2" arguments back, so a fragment built without these
     * arguments has no bundle and fails there.
     */
    public static OtherPageFragment getInstance(int pos, String name) {
        OtherPageFragment pageFragment = new OtherPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", pos);
        bundle.putString("data2", name);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected void initPrepare() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otherpage, container, false);
        Bundle bundle = getArguments();
        cat_id = bundle.getInt("data");
        cat_name = bundle.getString("data2");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Every instance uses the same key, so rxBusCall filters on msg.pos to react only for the
        // matching category.
        observable = RxBus.getInstance().register(this.getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageSocket>() {
                    @Override
                    public void accept(MessageSocket message) throws Exception {
                        rxBusCall(message);
                    }
                });
        tvRefresh.setVisibility(View.GONE);
        items = new ArrayList<>();
        headItems = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        if (cat_id == 30) {
            tupu = true;
        } else {
            tupu = false;
        }

        if (cat_id == -1) {
            DING = true;
        } else {
            DING = false;
        }

        head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_other_page, null, false);
        nsgvHeadOtherPage = head_view.findViewById(R.id.nsgv_head_other_page);

        // Stays invisible until the tag request returns a non-empty list.
        head_view.setVisibility(View.INVISIBLE);
        headAdapter = new HeadOtherPageAdapter(getContext(), headItems);
        nsgvHeadOtherPage.setAdapter(headAdapter);
        nsgvHeadOtherPage.setOnItemClickListener(this);

        srlOtherPage.setOnRefreshListener(this);
        srlOtherPage.setOnLoadMoreListener(this);
        cfOtherPage.setFinishDuration(0);

        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivOtherPage);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvOtherPage.setLayoutManager(manager);

        adapter = new FirstPageAdpter(getContext(), R.layout.item_first_other_page);

        rvOtherPage.setAdapter(adapter);
        // Because the header occupies adapter position 0, the row click handler subtracts one from
        // the position.
        adapter.setHeadView(head_view);

        adapter.setOnItemClickListener(this);
        // Only tags are requested here. The list request waits for the tag callback because it
        // needs the selected tag's cat_id.
        getChildListPost();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        nowpage = 0;
        isLoadMore = false;
        srlOtherPage.setHeaderMaxDragRate(1.5f);
        srlOtherPage.setNoMoreData(false);
        getMianListPost(isSelected);
    }

    /**
     * 加载监听
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request, and onError undoes it. For example, nowpage 2
        // becomes 3 and falls back to 2 on failure.
        isLoadMore = true;
        nowpage++;
        getMianListPost(isSelected);
    }

    public void rxBusCall(MessageSocket msg) {
        // Handles only message id 103 addressed to this cat_id. It scrolls to the top and starts a
        // refresh, which reaches onRefresh through the layout's listener.
        if (msg.id == 103 && cat_id == msg.pos) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                rvOtherPage.scrollToPosition(0);
                srlOtherPage.setHeaderMaxDragRate(1);
                srlOtherPage.finishRefresh();
                srlOtherPage.autoRefresh();
                srlOtherPage.setHeaderMaxDragRate(1.5f);
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), "网络异常");
            }

        }
    }

    /**
     * Flashes tvRefresh after a non-append response. It fades in over 500 ms, then 1000 ms after
     * the start it fades out over 500 ms, and finally it is set to GONE.
     */
    private void setAnimation() {
        if (tvRefresh != null) {
            tvRefresh.setVisibility(View.VISIBLE);
            setShowAnimation(tvRefresh, 500);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    setHideAnimation(tvRefresh, 500);
                }
            }, 1000);
        }
    }


    /**
     * A null view or a negative duration is ignored. Any earlier fade-out is cancelled before a
     * new one starts.
     */
    private void setHideAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides tvRefresh itself rather than the view argument; setAnimation always passes
                // tvRefresh.
                tvRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Builds a JSON body with nowpage, the tag's cat_id, issubscribe=1 when that tag's issubscribe
     * is "1", and uid when logged in. Global.getHeaders is built from that same JSON. With no
     * tags, only the page and uid are sent.
     */
    private void getMianListPost(int myposition) {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nowpage", nowpage);
        if (headItems != null && headItems.size() > 0) {
            // At every call site myposition equals isSelected, so classid and issubscribe describe
            // the same tag.
            params.put("classid", headItems.get(myposition).getCat_id());
            if (headItems.size() > isSelected) {
                if ("1".equals(headItems.get(isSelected).getIssubscribe())) {
                    params.put("issubscribe", 1);
                }
            }
        }
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Map<String, String> head = Global.getHeaders(json);
        // Each call takes a new number. For example, a refresh sends request 5 and a tag click
        // then sends 6; when the reply to 5 arrives, 5 != 6 and it is dropped.
        final int requestNo = ++listRequestNo;
        widgetDataSource.execute(new DisposableObserver<List<KnowledgeListEntity>>() {

            @Override
            public void onNext(@NonNull List<KnowledgeListEntity> list) {
                if (requestNo != listRequestNo) {
                    return;
                }
                if (!isLoadMore) {
                    setAnimation();
                }
                LoadingUtil.stopLoading(loadingDialog);
                // The view may already be unbound by onDestroyView when a reply arrives.
                if (srlOtherPage != null) {
                    srlOtherPage.finishLoadMore();
                    srlOtherPage.finishRefresh();
                }
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                // Page 0 replaces the rows and later pages append. A null or empty page adds
                // nothing.
                if (nowpage == 0) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (requestNo != listRequestNo) {
                    return;
                }
                LoadingUtil.stopLoading(loadingDialog);
                if (srlOtherPage != null) {
                    srlOtherPage.finishLoadMore();
                    srlOtherPage.finishRefresh();
                }
                // Only a failed load-more rolls the page back, so the next attempt asks for the
                // same page again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getOtherPageList(head, json));
    }

    /**
     * 最上面标签请求
     */
    private void getChildListPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classid", cat_id);
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        String type;
        // The endpoint type is the only difference between the two kinds of category; the body is
        // the same.
        if (tupu) {
            type = "tkcate";
        } else {
            type = "ptcate";
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Map<String, String> head = Global.getHeaders(json);
        widgetDataSource.execute(new DisposableObserver<List<HeadOtherPageEntity>>() {

            @Override
            public void onNext(@NonNull List<HeadOtherPageEntity> list) {
                // A non-empty answer replaces the tags, selects the first one and reloads the list
                // from page 0. An empty answer only closes the dialog, which leaves the list
                // unloaded.
                if (list != null && list.size() > 0) {
                    CeShiShuChu.dayin(new Gson().toJson(list));
                    headItems.clear();
                    headItems.addAll(list);
                    // Appended last. Its cat_id "-25" is what onItemClick checks for.
                    if (DING) {
                        HeadOtherPageEntity entity = new HeadOtherPageEntity();
                        entity.setCat_name("添加");
                        entity.setCat_id("-25");
                        headItems.add(entity);
                    }
                    headItems.get(0).setIsselected("1");
                    isSelected = 0;
                    headAdapter.notifyDataSetChanged();
                    head_view.setVisibility(View.VISIBLE);
                    nowpage = 0;
                    isLoadMore = false;
                    getMianListPost(isSelected);
                } else {
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getChildListPost(head, type, json));
    }

    /**
     * 标签点击事件，点击添加项时打开订阅
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the "-25" entry opens SubscribeActivity with request code 4 if the user is
        // logged in, and otherwise shows the login dialog. The selection stays unchanged.
        if (DING && "-25".equals(headItems.get(position).getCat_id())) {
            if (UserUtil.getLoginStatus()) {
                startActivityForResult(new Intent(getContext(), SubscribeActivity.class), 4);
            } else {
                UtilDialog.login(getContext());
            }
        } else {
            // Moves the selection flag and empties the list at once so the previous tag's rows are
            // not shown while loading. It then requests page 0 of the new tag.
            headItems.get(isSelected).setIsselected("0");
            headItems.get(position).setIsselected("1");
            headAdapter.notifyDataSetChanged();
            items.clear();
            adapter.notifyDataSetChanged();
            isSelected = position;
            nowpage = 0;
            isLoadMore = false;
            getMianListPost(position);
        }
    }

    /**
     * recycler列表点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header, so position 3 opens items.get(2). Positions beyond the loaded
        // rows are ignored.
        if (position > 0 && items.size() > (position - 1)) {
            KnowledgeListEntity entity = items.get(position - 1);
            if (tupu) {//图谱
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(), entity.getId(), "2", entity.getDomain(),entity.getHtmlurl());
            } else {//普通
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(getContext(), entity.getId(), "0", entity.getDomain(),entity.getHtmlurl());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from subscriptions reloads the tags with the loading dialog, and the
        // tag callback then reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            isFirstLoad = true;
            getChildListPost();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound views are null, which is why the list callbacks check
        // srlOtherPage before using it.
        ButterKnife.unbind(this);
        if (null != observable) {
            RxBus.getInstance().unregister(this.getClass().getSimpleName(), observable);
        }
    }
}
