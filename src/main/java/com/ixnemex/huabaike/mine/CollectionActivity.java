/*
 * Shows the user's saved items in three tabs, chosen by the type field: 0 for knowledge entries, 1
 * for tie rows (CommunityEntity) and 2 for flower rows. Each tab has its own list, adapter,
 * refresh layout, first-load flag and page size. initWeight builds the adapters and fetches tab 0,
 * and every other tab is fetched on its first visit. After that, pull-to-refresh and load-more
 * request page 0 again with a count that grows by 10, and the reply replaces the cached list. An
 * edit mode, toggled from the header, lets the user select rows and delete them from the current
 * tab after a confirmation dialog. Like and share taps on tie and flower rows come back through
 * the adapters' listener interfaces, which call the network and update the item in place.
 */
package com.ixnemex.huabaike.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.PraiseEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.CollectionKnowledgeEntity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;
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

/**
 * Implements both refresh callbacks once for all three SmartRefreshLayouts, so onRefresh and
 * onLoadMore choose the tab from type rather than from the layout passed in. The two adapter
 * interfaces send tie and flower row taps here.
 */
public class CollectionActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, CollectionTieAdapter.CommunityInteractListener, CollectionFlowerAdapter.FlowerInteractListener {

    /**
     * Assigned by CollectionActivity$$ViewBinder during ButterKnife.bind and set back to null on
     * unbind. They are package-private so the binder can write them.
     */
    ImageView tvCollectBack;
    TextView tvCollectAll;
    TextView tvCollectTitle;
    TextView tvCollectSure;
    TextView tvCollectionKnowledge;
    ImageView ivCollectionKnowledgeLine;
    LinearLayout llCollectionKnowledge;
    TextView tvCollectionTie;
    ImageView ivCollectionTieLine;
    LinearLayout llCollectionTie;
    LinearLayout llType;
    ImageView ivCollectionKnowledge;
    RecyclerView rlvCollectionKnowledge;
    ClassicsFooter cfCollectionKnowledge;
    SmartRefreshLayout srlCollectionKnowledge;
    ImageView ivCollectionTie;
    RecyclerView rlvCollectionTie;
    ClassicsFooter cfCollectionTie;
    SmartRefreshLayout srlCollectionTie;
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    TextView tvCollectionDel;
    TextView tvCollectionFlower;
    ImageView ivCollectionFlowerLine;
    LinearLayout llCollectionFlower;
    ImageView ivCollectionFlower;
    RecyclerView rlvCollectionFlower;
    ClassicsFooter cfCollectionFlower;
    SmartRefreshLayout srlCollectionFlower;
    ProgressView pvUpProgress;


    /**
     * Each tab's row count for page 0: it starts at 10, grows by 10 on every load-more and goes
     * back to 10 on refresh, so it always equals the number of rows the tab is asking for.
     */
    private int pagecount_tie = 10;
    private int pagecount_knoeledge = 10;
    private int pagecount_flower = 10;
    /**
     * type also takes 2 for the flower tab. Every tab-dependent branch in this class tests 0, 1
     * and 2, and any other value does nothing.
     */
    private int type = 0; // 0 百科 1 帖子

    /**
     * Each flag stays true until its tab gets its first successful reply. While it is true, the
     * loading dialog is shown and a tab click fetches again. A failed first fetch leaves the flag
     * true, so the next click on that tab retries.
     */
    private boolean isFirstLoad_knowledge = true;
    private boolean isFirstLoad_tie = true;
    private boolean isFirstLoad_flower = true;
    /**
     * isEdit is true while the header shows the selection controls, and tv_collect_sure toggles
     * it. isSelectAll drives the select-all label and is passed to the adapter's selectAllItem; it
     * is set back to false when a delete is confirmed.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can unregister the RxBus subscription under the same key it was registered
     * with.
     */
    private Observable observable;
    private CollectionActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so every view field is
        // filled by the time the base class's onCreate runs.
        setContentView(R.layout.activity_collection);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // RxBus keys this subscription by the class's simple name, and onDestroy must unregister
        // it with that same name.
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        // Messages reach the progress view on the main thread. The null check covers a message
        // that arrives after the views were unbound.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket message) throws Exception {
                if (pvUpProgress != null)
                    pvUpProgress.rxBusCall(1, message);
            }
        });

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The three lists are created here, before the adapters that wrap them, and are never
        // reassigned. Fetches and deletes clear, refill or shrink them in place, so each adapter
        // keeps seeing the same list object.
        items_knowledge = new ArrayList<>();
        items_tie = new ArrayList<>();
        items_flower = new ArrayList<>();

        // Each tab gets the animated loading GIF, both refresh callbacks and a footer finish
        // duration of 0, so the footer's finished state is not held on screen after a load.
        Glide.with(self).asGif().load(R.mipmap.loading).into(ivCollectionKnowledge);
        srlCollectionKnowledge.setOnRefreshListener(this);
        srlCollectionKnowledge.setOnLoadMoreListener(this);
        cfCollectionKnowledge.setFinishDuration(0);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivCollectionTie);
        srlCollectionTie.setOnRefreshListener(this);
        srlCollectionTie.setOnLoadMoreListener(this);
        cfCollectionTie.setFinishDuration(0);

        Glide.with(self).asGif().load(R.mipmap.loading).into(ivCollectionFlower);
        srlCollectionFlower.setOnRefreshListener(this);
        srlCollectionFlower.setOnLoadMoreListener(this);
        cfCollectionFlower.setFinishDuration(0);

        // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager cannot be
        // attached to more than one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvCollectionKnowledge.setLayoutManager(linearLayoutManager);
        adapter_knowledge = new CollectionKnowledgeAdapter(self, items_knowledge);
        rlvCollectionKnowledge.setAdapter(adapter_knowledge);

        LinearLayoutManager linearLayoutManager_tie = new LinearLayoutManager(self);
        rlvCollectionTie.setLayoutManager(linearLayoutManager_tie);
        adapter_tie = new CollectionTieAdapter(self, items_tie);
        // Only the tie and flower adapters get the interact listener; knowledge rows report no
        // like or share taps to this activity.
        adapter_tie.setInteractListener(this);
        rlvCollectionTie.setAdapter(adapter_tie);

        LinearLayoutManager linearLayoutManager_flower = new LinearLayoutManager(self);
        rlvCollectionFlower.setLayoutManager(linearLayoutManager_flower);
        adapter_flower = new CollectionFlowerAdapter(self, items_flower);
        adapter_flower.setInteractListener(this);
        rlvCollectionFlower.setAdapter(adapter_flower);

        // Matches type's starting value of 0, so the knowledge list is the only list fetched when
        // the screen opens.
        getMainListPost();
    }

    /**
     * Adapters and click handlers index these lists by adapter position, so they must hold the
     * same rows, in the same order, that the adapters display.
     */
    private List<CollectionKnowledgeEntity> items_knowledge;
    private CollectionKnowledgeAdapter adapter_knowledge;
    private List<CommunityEntity> items_tie;
    private CollectionTieAdapter adapter_tie;
    private List<FlowerListEntity> items_flower;
    private CollectionFlowerAdapter adapter_flower;

    /**
     * Resets the current tab's page size to 10 and clears its no-more-data state so load-more
     * works again, then fetches the first 10 rows. The refreshlayout argument is not used, because
     * type already identifies the tab on screen.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (type == 0) {
            pagecount_knoeledge = 10;
            srlCollectionKnowledge.setNoMoreData(false);
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie = 10;
            srlCollectionTie.setNoMoreData(false);
            getMainListTiePost();
        } else if (type == 2) {
            pagecount_flower = 10;
            srlCollectionFlower.setNoMoreData(false);
            getMainListFlowerPost();
        }
    }

    /**
     * For example, after the first load pagecount is 10. A load-more raises it to 20 and requests
     * nowpage 0 with pagecount 20, and the reply replaces the whole list instead of being appended
     * to it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (type == 0) {
            pagecount_knoeledge = pagecount_knoeledge + 10;
            getMainListPost();
        } else if (type == 1) {
            pagecount_tie = pagecount_tie + 10;
            getMainListTiePost();
        } else if (type == 2) {
            pagecount_flower = pagecount_flower + 10;
            getMainListFlowerPost();
        }

    }

    /**
     * 收藏列表接口
     */
    public void getMainListPost() {
        // Only the first knowledge fetch shows the dialog; refreshes and load-mores rely on the
        // layout's own header and footer.
        if (isFirstLoad_knowledge)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        // uid is sent only when the user is signed in; otherwise the body carries only the two
        // paging keys.
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        // nowpage is always 0, so every call fetches from the start and pagecount alone sets how
        // many rows come back.
        params.put("nowpage", 0);
        params.put("pagecount", pagecount_knoeledge);
        String json = Global.getGson().toJson(params);
        new WidgetDataSource().execute(new DisposableObserver<List<CollectionKnowledgeEntity>>() {
            @Override
            public void onNext(List<CollectionKnowledgeEntity> data) {
                // The first successful reply closes the dialog and clears the flag, so later tab
                // clicks show the cached list without fetching again.
                if (isFirstLoad_knowledge) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_knowledge = false;
                }
                // Both finish calls are made whichever gesture started the request, which ends a
                // refresh and a load-more alike.
                srlCollectionKnowledge.finishLoadMore();
                srlCollectionKnowledge.finishRefresh();
                // A null reply leaves the cached list and the view visibility as they were. An
                // empty reply swaps the list for the empty-state view and its text.
                if (data != null) {
                    if (data.size() > 0) {
                        srlCollectionKnowledge.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        srlCollectionKnowledge.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("Mark一下，养肥再看");
                    }
                    // The list is replaced, not appended to, because a page-0 reply already holds
                    // every row up to pagecount.
                    items_knowledge.clear();
                    items_knowledge.addAll(data);
                    // The adapter is given the new row count before it redraws, so its per-row
                    // selection state matches the refreshed list.
                    adapter_knowledge.initCheckBox(items_knowledge.size());
                    adapter_knowledge.notifyDataSetChanged();
                }
                // A short reply ends paging. For example, with pagecount 20 and 13 rows returned,
                // 13 < 20, so the footer locks until onRefresh calls setNoMoreData(false). A null
                // reply also locks it.
                if (data == null || data.size() < pagecount_knoeledge) {
                    srlCollectionKnowledge.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes but the flag stays true, so the next visit to this
                // tab fetches again and shows the dialog again.
                if (isFirstLoad_knowledge)
                    LoadingUtil.stopLoading(loadingDialog);
                // Passing false marks both the pending load-more and the pending refresh as
                // failed, so the layout stops its indicators.
                srlCollectionKnowledge.finishLoadMore(false);
                srlCollectionKnowledge.finishRefresh(false);
            }

            @Override
            public void onComplete() {
            }
        }, new WidgetDataSource().getNetworkService().getCollectionList(Global.getHeaders(json), json));
    }

    /**
     * 收藏帖子表接口
     */
    public void getMainListTiePost() {
        // Same flow as the knowledge fetch, but against the tie list, with the tie flag, page
        // size, refresh layout and adapter.
        if (isFirstLoad_tie)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", 0);
        params.put("pagecount", pagecount_tie);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<CommunityEntity>>() {
            @Override
            public void onNext(List<CommunityEntity> data) {
                if (isFirstLoad_tie) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_tie = false;
                }
                srlCollectionTie.finishLoadMore();
                srlCollectionTie.finishRefresh();
                if (data != null) {
                    if (data.size() > 0) {
                        srlCollectionTie.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        srlCollectionTie.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("Mark一下，养肥再看");
                    }
                    items_tie.clear();
                    items_tie.addAll(data);
                    adapter_tie.initCheckBox(items_tie.size());
                    adapter_tie.notifyDataSetChanged();
                }
                if (data == null || data.size() < pagecount_tie) {
                    srlCollectionTie.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_tie)
                    LoadingUtil.stopLoading(loadingDialog);
                srlCollectionTie.finishLoadMore(false);
                srlCollectionTie.finishRefresh(false);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCollectionTieList(Global.getHeaders(json), json));
    }

    /**
     * 收藏花君表接口
     */
    public void getMainListFlowerPost() {
        // Same flow again for the flower tab, using its own flag, page size and views.
        if (isFirstLoad_flower)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            params.put("uid", UserUtil.getUserID());
        }
        params.put("nowpage", 0);
        params.put("pagecount", pagecount_flower);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<List<FlowerListEntity>>() {
            @Override
            public void onNext(List<FlowerListEntity> data) {
                if (isFirstLoad_flower) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad_flower = false;
                }
                srlCollectionFlower.finishLoadMore();
                srlCollectionFlower.finishRefresh();
                if (data != null) {
                    if (data.size() > 0) {
                        srlCollectionFlower.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        srlCollectionFlower.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContentDes.setText("Mark一下，养肥再看");
                    }
                    items_flower.clear();
                    items_flower.addAll(data);
                    adapter_flower.initCheckBox(items_flower.size());
                    adapter_flower.notifyDataSetChanged();
                }
                if (data == null || data.size() < pagecount_flower) {
                    srlCollectionFlower.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFirstLoad_flower)
                    LoadingUtil.stopLoading(loadingDialog);
                srlCollectionFlower.finishLoadMore(false);
                srlCollectionFlower.finishRefresh(false);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getCollectionFlowerList(Global.getHeaders(json), json));
    }

    /**
     * del收藏接口
     */
    private void delCollectionPost(List<String> cid, List<CollectionKnowledgeEntity> select_knowledge) {
        // Sends the chosen ids as a list under the key cid. uid is added without the login check
        // that the list fetches make.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("cid", cid);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                // The server's message is shown whatever the status, and only status 1 changes
                // local state.
                ToastUtil.showMessage(self, data.getMsg());
                if (data.getStatus() == 1) {
                    // removeAll drops the selected entities by equals, and the list is not fetched
                    // again, so pagecount stays where it was.
                    items_knowledge.removeAll(select_knowledge);
                    // leaveEdit has already run by the time this reply arrives. This call keeps
                    // the adapter out of edit mode and gives it the shorter row count.
                    adapter_knowledge.setEdit(false);
                    adapter_knowledge.initCheckBox(items_knowledge.size());
                    adapter_knowledge.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is removed and edit mode has already ended, so the user must
                // select the rows again to retry.
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delCollection(Global.getHeaders(json), json));
    }

    /**
     * del帖子收藏接口
     */
    private void delCollectionTiePost(List<String> tid, List<CommunityEntity> select_tie) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // Tie and flower deletes send their ids under tids, while the knowledge delete uses cid.
        params.put("tids", tid);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                ToastUtil.showMessage(self, data.getMsg());
                if (data.getStatus() == 1) {
                    // Only status 1 removes the chosen tie rows locally; any other status leaves
                    // them in place after the toast.
                    items_tie.removeAll(select_tie);
                    adapter_tie.setEdit(false);
                    adapter_tie.initCheckBox(items_tie.size());
                    adapter_tie.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delCollectionTie(Global.getHeaders(json), json));
    }

    /**
     * del花君收藏接口
     */
    private void delCollectionFlowePost(List<String> tid, List<FlowerListEntity> select_flower) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tids", tid);
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                ToastUtil.showMessage(self, data.getMsg());
                if (data.getStatus() == 1) {
                    // Flower rows are removed from the local list the same way, only on status 1.
                    items_flower.removeAll(select_flower);
                    adapter_flower.setEdit(false);
                    adapter_flower.initCheckBox(items_flower.size());
                    adapter_flower.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().delCollectionFlower(Global.getHeaders(json), json));
    }


    /**
     * Leaves edit mode: the header shows 编辑, the back button and tab bar come back, and the list
     * on screen drops its check boxes.
     */
    private void leaveEdit() {
        isEdit = false;
        tvCollectSure.setText("编辑");
        tvCollectAll.setVisibility(View.GONE);
        tvCollectBack.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        tvCollectionDel.setVisibility(View.GONE);
        // Only the current tab's adapter is switched off. Entering edit mode also uses type and
        // hides the tab bar, so type cannot change while edit mode is on.
        if (type == 0) {
            adapter_knowledge.setEdit(false);
            adapter_knowledge.notifyDataSetChanged();
        } else if (type == 1) {
            adapter_tie.setEdit(false);
            adapter_tie.notifyDataSetChanged();
        } else if (type == 2) {
            adapter_flower.setEdit(false);
            adapter_flower.notifyDataSetChanged();
        }
    }

    /**
     * Single click handler for the seven views the binder wires up. It branches on the id of the
     * clicked view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_back:
                finish();
                break;
            case R.id.tv_collect_all:
                // For example, the first tap sets isSelectAll to true, changes the label to 全不选
                // and asks the current tab's adapter to select all of its rows; a second tap
                // reverses both.
                if (isSelectAll) {
                    isSelectAll = false;
                    tvCollectAll.setText("全选");
                } else {
                    isSelectAll = true;
                    tvCollectAll.setText("全不选");
                }
                if (type == 0) {
                    adapter_knowledge.selectAllItem(items_knowledge.size(), isSelectAll);
                } else if (type == 1) {
                    adapter_tie.selectAllItem(items_tie.size(), isSelectAll);
                } else if (type == 2) {
                    adapter_flower.selectAllItem(items_flower.size(), isSelectAll);
                }
                break;
            case R.id.tv_collect_sure:
                // A second tap on the same header button leaves edit mode through leaveEdit.
                // Entering edit mode hides the back button and the tab bar and shows the delete
                // button.
                if (isEdit) {
                    leaveEdit();
                } else {
                    isEdit = true;
                    tvCollectSure.setText("完成");
                    tvCollectAll.setVisibility(View.VISIBLE);
                    tvCollectBack.setVisibility(View.GONE);
                    llType.setVisibility(View.GONE);
                    tvCollectionDel.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        adapter_knowledge.setEdit(true);
                        // The adapter gets the current row count before redrawing, so its
                        // selection state covers every row now on screen.
                        adapter_knowledge.initCheckBox(items_knowledge.size());
                        adapter_knowledge.notifyDataSetChanged();
                    } else if (type == 1) {
                        adapter_tie.setEdit(true);
                        adapter_tie.initCheckBox(items_tie.size());
                        adapter_tie.notifyDataSetChanged();
                    } else if (type == 2) {
                        adapter_flower.setEdit(true);
                        adapter_flower.initCheckBox(items_flower.size());
                        adapter_flower.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_collection_knowledge:
                // Restyling happens only when the tab actually changes. type is still set, and the
                // fetch-or-show step still runs, when the current tab is tapped again.
                if (type != 0) {
                    tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.word_black));
                    tvCollectionTie.setTextColor(getResources().getColor(R.color.gray_66));
                    tvCollectionFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    srlCollectionKnowledge.setVisibility(View.VISIBLE);
                    srlCollectionTie.setVisibility(View.GONE);
                    srlCollectionFlower.setVisibility(View.GONE);
                    ivCollectionKnowledgeLine.setVisibility(View.VISIBLE);
                    ivCollectionTieLine.setVisibility(View.INVISIBLE);
                    ivCollectionFlowerLine.setVisibility(View.INVISIBLE);
                }
                type = 0;
                // A tab that has not loaded yet fetches now. A loaded tab just shows its cached
                // list, or the empty view, without a request.
                if (isFirstLoad_knowledge) {
                    getMainListPost();
                } else {
                    // items_knowledge is never null after initWeight, so the size check alone
                    // decides between the list and the empty view.
                    if (items_knowledge != null && items_knowledge.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlCollectionKnowledge.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlCollectionKnowledge.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_collection_tie:
                if (type != 1) {
                    tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                    tvCollectionTie.setTextColor(getResources().getColor(R.color.word_black));
                    tvCollectionFlower.setTextColor(getResources().getColor(R.color.gray_66));
                    srlCollectionKnowledge.setVisibility(View.GONE);
                    srlCollectionTie.setVisibility(View.VISIBLE);
                    srlCollectionFlower.setVisibility(View.GONE);
                    ivCollectionKnowledgeLine.setVisibility(View.INVISIBLE);
                    ivCollectionTieLine.setVisibility(View.VISIBLE);
                    ivCollectionFlowerLine.setVisibility(View.INVISIBLE);
                }
                type = 1;
                if (isFirstLoad_tie) {
                    getMainListTiePost();
                } else {
                    if (items_tie != null && items_tie.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlCollectionTie.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlCollectionTie.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_collection_del:
                // Confirming the dialog runs the mapping and the delete request for the current
                // tab.
                UtilDialog.showAlertDialog(self, "提示", "确定删除该收藏吗？",
                        "取消", "删除", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                if (type == 0) {
                                    // Selected positions are turned into entities and ids by
                                    // matching each one against indexes 0 to size-1, and positions
                                    // outside that range are dropped. For example, a selection of
                                    // [2, 0] over 3 rows gives the entities [row 2, row 0] and
                                    // their ids in that order.
                                    List<Integer> sel = adapter_knowledge.getSelectItems();
                                    List<CollectionKnowledgeEntity> select = new ArrayList<>();
                                    List<String> select_cid = new ArrayList<>();
                                    if (sel != null && sel.size() > 0) {
                                        for (int i = 0; i < sel.size(); i++) {
                                            for (int j = 0; j < items_knowledge.size(); j++) {
                                                if (j == sel.get(i)) {
                                                    select.add(items_knowledge.get(j));
                                                    select_cid.add(items_knowledge.get(j).getCid());
                                                    break;
                                                }
                                            }
                                        }
                                        // The request is sent only for a non-empty selection. The
                                        // entities go along with it so the reply handler can
                                        // remove exactly those rows.
                                        delCollectionPost(select_cid, select);
                                    }
                                } else if (type == 1) {
                                    List<Integer> sel = adapter_tie.getSelectItems();
                                    List<CommunityEntity> select = new ArrayList<>();
                                    List<String> select_cid = new ArrayList<>();
                                    // As on the other tabs, the request is sent only when at
                                    // least one position is selected.
                                    if (sel != null && sel.size() > 0) {
                                        for (int i = 0; i < sel.size(); i++) {
                                            for (int j = 0; j < items_tie.size(); j++) {
                                                if (j == sel.get(i)) {
                                                    select.add(items_tie.get(j));
                                                    // Tie rows are identified for deletion by their tid.
                                                    select_cid.add(items_tie.get(j).getTid());
                                                    break;
                                                }
                                            }
                                        }
                                        delCollectionTiePost(select_cid, select);
                                    }
                                } else if (type == 2) {
                                    List<Integer> sel = adapter_flower.getSelectItems();
                                    List<FlowerListEntity> select = new ArrayList<>();
                                    List<String> select_cid = new ArrayList<>();
                                    if (sel != null && sel.size() > 0) {
                                        for (int i = 0; i < sel.size(); i++) {
                                            for (int j = 0; j < items_flower.size(); j++) {
                                                if (j == sel.get(i)) {
                                                    select.add(items_flower.get(j));
                                                    // Flower rows are also identified by tid and are
                                                    // sent through the flower delete call.
                                                    select_cid.add(items_flower.get(j).getTid());
                                                    break;
                                                }
                                            }
                                        }
                                        delCollectionFlowePost(select_cid, select);
                                    }
                                }
                                // The header and the adapter leave edit mode as soon as the dialog
                                // is confirmed, before the delete request answers.
                                isSelectAll = false;
                                tvCollectAll.setText("全选");
                                leaveEdit();
                            }
                        });
                break;
            case R.id.ll_collection_flower:
                if (type != 2) {
                    tvCollectionTie.setTextColor(getResources().getColor(R.color.gray_66));
                    tvCollectionKnowledge.setTextColor(getResources().getColor(R.color.gray_66));
                    tvCollectionFlower.setTextColor(getResources().getColor(R.color.word_black));
                    srlCollectionKnowledge.setVisibility(View.GONE);
                    srlCollectionTie.setVisibility(View.GONE);
                    srlCollectionFlower.setVisibility(View.VISIBLE);
                    ivCollectionKnowledgeLine.setVisibility(View.INVISIBLE);
                    ivCollectionTieLine.setVisibility(View.INVISIBLE);
                    ivCollectionFlowerLine.setVisibility(View.VISIBLE);
                }
                type = 2;
                if (isFirstLoad_flower) {
                    getMainListFlowerPost();
                } else {
                    if (items_flower != null && items_flower.size() > 0) {
                        llNoContent.setVisibility(View.GONE);
                        srlCollectionFlower.setVisibility(View.VISIBLE);
                    } else {
                        llNoContent.setVisibility(View.VISIBLE);
                        srlCollectionFlower.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 圈内点赞——接口请求
     *
     * @param position
     */
    private void praiseCommunityPost(LottieAnimationView lottieAnimationView, final int position) {
        // The item is read once here, so the reply updates this same object even if the list
        // changes while the request is in flight. position must be a valid index into items_tie,
        // or get throws.
        CommunityEntity item = items_tie.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", item.getTid());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                // Status 1 adds a like and status 2 removes one. Any other status leaves the count
                // and the like state unchanged, but the row is still redrawn.
                int lickcount = item.getLike_count();
                if (data.getStatus() == 1) {
                    IntegralEntity jfEntity = data.getJf_res();
                    // The bottom toast with the points name and amount appears only when the reply
                    // carries a jf_res whose message is not empty.
                    if (jfEntity != null && !jfEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jfEntity.getName(), jfEntity.getJifen());
                    }
                    item.setLike_count(lickcount + 1);
                    // Tie items store likestatus as the strings "1" and "2", while flower items
                    // use the ints 1 and 0.
                    item.setLikestatus("1");
                    lottieAnimationView.playAnimation();
                } else if (data.getStatus() == 2) { //取消点赞成功
                    item.setLike_count(lickcount - 1);
                    item.setLikestatus("2");
                    lottieAnimationView.playAnimation();
                }
                // The row is redrawn with the payload "123" after the animation's duration, so the
                // animation has time to play before the row is rebound with the new count.
                handler.postDelayed(() -> adapter_tie.notifyItemChanged(position, "123"), lottieAnimationView.getDuration());
            }

            // Failures are silent: the item, its count and the animation are left as they were.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(json), json));
    }

    /**
     * Created on the first successful tie share and reused for every later one.
     */
    private DialogShare popCommunityShare;

    @Override
    public void onCommunityPraiseClickListener(LottieAnimationView lottieAnimationView, int position) {
        // Liking needs a signed-in user; otherwise the login dialog opens and no request is sent.
        if (UserUtil.getLoginStatus()) {
            praiseCommunityPost(lottieAnimationView, position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onCommunityShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            // The tid is looked up by position at tap time and passed on by value, so the share
            // request does not depend on the list afterwards.
            shareCommunityPost(items_tie.get(position).getTid());
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 圈内分享——接口请求
     */
    private void shareCommunityPost(String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        // uid is added only when signed in, although the click handler already requires a login
        // before calling this.
        if (UserUtil.getLoginStatus())
            params.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity data) {
                if (data != null) {
                    // The dialog is built once with kind 1 and reused. setInfo swaps in the new
                    // tid and share data before each show.
                    if (popCommunityShare == null)
                        popCommunityShare = new DialogShare(self, 1, R.style.dialog_invite_share, widgetDataSource);
                    popCommunityShare.setInfo(tid, data);
                    popCommunityShare.show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(json), json));
    }


    /**
     * 花君列表点赞——接口请求
     *
     * @param position
     */
    private void praiseFlowerPost(LottieAnimationView lottieAnimationView, final int position) {
        // Captured as final so the reply updates this exact item. position must be a valid index
        // into items_flower.
        final FlowerListEntity item = items_flower.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("tid", item.getTid());
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {

                // Flower counts are strings and a null count counts as 0. For example, "7" becomes
                // "8" on a like and "6" on an unlike, while a non-numeric string makes parseInt
                // throw.
                int lickcount = item.getLike_count() != null ? Integer.parseInt(item.getLike_count()) : 0;
                if (data.getStatus() == 1) {
                    IntegralEntity jfEntity = data.getJf_res();
                    if (jfEntity != null && !jfEntity.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, jfEntity.getName(), jfEntity.getJifen());
                    }
                    // On a like, a PraiseEntity is built from the stored user info and placed
                    // first in the like list, which is created if it is missing.
                    PraiseEntity myPraise = new PraiseEntity();
                    UserInfo userInfo = UserUtil.getUserInfo();
                    myPraise.setAuthorid(userInfo.getUid());
                    myPraise.setAvatar(userInfo.getAvatar());
                    myPraise.setDaren(userInfo.getDaren());
                    myPraise.setGroupid(userInfo.getGroupid());
                    myPraise.setGrouptitle(userInfo.getGrouptitle());
                    myPraise.setUsername(userInfo.getUsername());

                    if (item.getLikelist() == null) {
                        List<PraiseEntity> likeList = new ArrayList<>();
                        likeList.add(myPraise);
                        item.setLikelist(likeList);
                    } else {
                        item.getLikelist().add(0, myPraise);
                    }

                    item.setLike_count(String.valueOf(lickcount + 1));
                    item.setLikestatus(1);
                    lottieAnimationView.playAnimation();
                } else if (data.getStatus() == 2) { //取消点赞成功
                    // On an unlike, the count drops by one and the loop removes the like-list
                    // entry whose author id equals the current user's uid.
                    item.setLike_count(String.valueOf(lickcount - 1));
                    if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                        UserInfo userInfo = UserUtil.getUserInfo();
                        for (int i = 0; i < item.getLikelist().size(); i++) {
                            if (item.getLikelist().get(i).getAuthorid().equals(userInfo.getUid())) {
                                item.getLikelist().remove(i);
                            }
                        }
                    }
                    item.setLikestatus(0);
                    lottieAnimationView.playAnimation();
                }
                // As in the tie handler, the row is redrawn only after the animation's duration
                // has passed.
                handler.postDelayed(() -> adapter_flower.notifyItemChanged(position, "123"), lottieAnimationView.getDuration());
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
     * A separate dialog from the tie share, built with kind 3 and reused across flower shares.
     */
    private DialogShare popFlowerShare;

    @Override
    public void onFlowerPraiseClickListener(LottieAnimationView lottieAnimationView, int position) {
        if (UserUtil.getLoginStatus()) {
            praiseFlowerPost(lottieAnimationView, position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onFlowerShareClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            shareFlowerPost(items_flower.get(position).getTid());
        } else {
            UtilDialog.login(self);
        }
    }

    /**
     * 花君列表分享——接口请求
     */
    private void shareFlowerPost(String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        if (UserUtil.getLoginStatus())
            params.put("uid", UserUtil.getUserID());
        String json = Global.getGson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity data) {
                if (data != null && self != null) {
                    // Built on the first successful reply. Later shares reuse it, and setInfo
                    // replaces the tid and data before it is shown.
                    if (null == popFlowerShare) {
                        popFlowerShare = new DialogShare(self, 3, R.style.dialog_invite_share, widgetDataSource);
                    }
                    popFlowerShare.setInfo(tid, data);
                    popFlowerShare.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the tie share, a failed flower share shows a retry toast.
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getSharePost(Global.getHeaders(json), json));
    }


    /**
     * Created when the activity is constructed on the main thread, so the delayed row redraws
     * posted from the like handlers run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the RxBus subject with the same simple-name key that initWeight used. The
        // null check covers a destroy that happens before initWeight ran.
        if (observable != null)
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
    }
}
