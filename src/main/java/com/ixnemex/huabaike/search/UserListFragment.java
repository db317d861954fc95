package com.ixnemex.huabaike.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.UserListEntity;
import com.ixnemex.huabaike.mine.moment.UserListAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 用户 tab of SearchActivity: users matching SearchActivity.keyword, ten per page, with a
 * follow button; a row opens that user's page.
 */
public class UserListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, UserListAdapter.OnFollowClickListener {
    TextView tvNoContentDes;
    LinearLayout llNoContent;
    ImageView ivSearchList;
    RecyclerView rlvSearchList;
    ClassicsFooter cfSearchList;
    SmartRefreshLayout srlSearchList;
    private LoadingDialog loadingDialog;
    private int nowpage = 0;
    private UserListAdapter adapter;
    private List<UserListEntity> items;
    private boolean isRefresh = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        tvNoContentDes = view.findViewById(R.id.tv_no_content_des);
        llNoContent = view.findViewById(R.id.ll_no_content);
        ivSearchList = view.findViewById(R.id.iv_search_list);
        rlvSearchList = view.findViewById(R.id.rlv_search_list);
        cfSearchList = view.findViewById(R.id.cf_search_list);
        srlSearchList = view.findViewById(R.id.srl_search_list);
        return view;
    }

    @Override
    protected void onVisible() {
        // Reloads once per new keyword, like the other result tabs.
        if (SearchActivity.isLoad_user) {
            isRefresh = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchUserPost();
            SearchActivity.isLoad_user = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        items = new ArrayList<>();
        Glide.with(getContext()).asGif().load(R.mipmap.loading).into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        cfSearchList.setFinishDuration(0);
        rlvSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserListAdapter(getContext(), R.layout.item_user_list);
        adapter.setOnFollowClickListener(this);
        rlvSearchList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        searchUserPost();
    }

    private void searchUserPost() {
        if (nowpage == 0 && !isRefresh)
            LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // uid lets the server tell which results the user already follows.
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("page", nowpage);
        map.put("pagecount", 10);
        map.put("keyword", SearchActivity.keyword);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<UserListEntity>>() {
            @Override
            public void onNext(List<UserListEntity> list) {
                LoadingUtil.stopLoading(loadingDialog);
                srlSearchList.finishLoadMore();
                srlSearchList.finishRefresh();
                // Page 0 or a refresh replaces the list rather than appending to it.
                if (nowpage == 0 || isRefresh) {
                    items.clear();
                }
                if (list != null) {
                    items.addAll(list);
                }
                adapter.setDatas(items);
                if (items.size() > 0) {
                    srlSearchList.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                } else {
                    srlSearchList.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                }
                // Fewer than 10 results means the last page.
                if (list == null || list.size() < 10) {
                    srlSearchList.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                srlSearchList.finishLoadMore(false);
                srlSearchList.finishRefresh(false);
                if (!isRefresh && nowpage > 0) nowpage--;
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().searchUser(Global.getHeaders(json), json));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        nowpage++;
        searchUserPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        nowpage = 0;
        srlSearchList.setNoMoreData(false);
        searchUserPost();
    }

    /**
     * Follows or unfollows the user in that row, as FansActivity does.
     */
    @Override
    public void onFollowClickListener(int position) {
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser() && Global.onNotSpeak()) {
                followPost(items.get(position).getUid(), position);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(String fid, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", fid);
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    items.get(position).setState(1);
                } else if (entity.getStatus() == 2) {
                    items.get(position).setState(2);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingUtil.stopLoading(loadingDialog);
    }
}
