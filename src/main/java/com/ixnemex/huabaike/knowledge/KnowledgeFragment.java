/*
 * Hosts the knowledge screen: a tab strip paired with a ViewPager of category pages, entry points
 * to search and flower identification, and a network-error view. initData builds an empty adapter
 * and a page listener, then loads the user's subscribed labels when the network is up, or shows
 * the error view, whose reload callback retries. On success three fixed tabs are put in front of
 * the returned labels, one child fragment is made for each label, and the pager is attached with
 * the second tab selected. The page index that the listener records decides which page a
 * double-tap refresh message on RxBus is sent to.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.knowledge.entity.LableEntity;
import com.ixnemex.huabaike.knowledge.findflower.FindFlowerIndexFragment;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.utils.FragmentViewPagerAdapter;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkAnomaly;
import com.ixnemex.huabaike.utils.NetworkUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeFragment extends BaseLazyLoadFragment implements NetworkAnomaly.ReloadListener {


    RelativeLayout llKonwledgeSearch;
    ImageView ivKonwledgeIdentify;
    RelativeLayout rlKonwledgeIdentify;
    EnhanceCommunityTabLayout tabKonwledge;
    ViewPager vpKonwledge;
    NetworkAnomaly naFmKonwledge;


    /**
     * Labels in tab order: index i matches fragment i in fragments and the page at position i.
     */
    private List<LableEntity.EnclableBean> topLables;
    private ArrayList<Fragment> fragments;
    private int selected = 0;
    private FragmentViewPagerAdapter adapter;
    /**
     * Static, so every instance shares one dialog, and onDestroy of any instance nulls it for all
     * of them.
     */
    public static LoadingDialog loadingDialog;
    ///是否第一次加载
    private boolean isFirstLoad = true;
    ///是否二次重新加载
    private boolean isReLoad = false;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_knowledge, group, false);
        // Runs the generated binder, which fills the six view fields that initData uses right
        // after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        naFmKonwledge.setOnReloadListener(this);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        topLables = new ArrayList<>();
        fragments = new ArrayList<>();
        // The list given here is the one loadData fills later, before the adapter is set on the
        // pager.
        adapter = new FragmentViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        // The base listener keeps the tab indicator in step with swipes, and the override also
        // stores the index for doubleClickLoad.
        vpKonwledge.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabKonwledge.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selected = position;
            }
        });
        // When offline at start, no request is made and the error view's reload is the only way to
        // load.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFmKonwledge.setVisibility(View.GONE);
            loadData();
        } else {

            naFmKonwledge.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onVisible() {
        ///请求数据
        getUnreadInfoPost((MainActivity) getActivity(), null);
    }

    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            // The flag makes a successful response hide the error view that is showing now.
            isReLoad = true;
            loadData();
        } else {
            ToastUtil.showMessage(getContext(), "无网络连接");
        }
    }

    private void loadData() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The body is the single entry {"issubscribe":1} as JSON, and the same string also goes to
        // Global.getHeaders.
        map.put("issubscribe", 1);
        String gson = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<LableEntity>() {
            @Override
            public void onNext(LableEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                // On a first load the error view was already hidden by initData, so only a reload
                // has to hide it.
                if (isReLoad) {
                    isReLoad = false;
                    if (naFmKonwledge != null) {
                        naFmKonwledge.setVisibility(View.GONE);
                    }
                }
                ///第一次加载重置为FALSE
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                // A null or empty result changes nothing, and the tabs and pager stay as they
                // were.
                if (value != null && value.getMineEnclable().size() != 0) {
                    topLables.clear();
                    List<LableEntity.EnclableBean> mineEnclable = value.getMineEnclable();
                    topLables.addAll(mineEnclable);
                    // Three fixed labels with cat_id 0 go in at indexes 0 to 2, pushing the server
                    // labels back: a result [A, B] gives [关注, 推荐, 找花, A, B].
                    LableEntity.EnclableBean guanzhu = new LableEntity.EnclableBean();
                    guanzhu.setCat_id(0);
                    guanzhu.setCat_name("关注");
                    topLables.add(0, guanzhu);

                    LableEntity.EnclableBean tuijian = new LableEntity.EnclableBean();
                    tuijian.setCat_id(0);
                    tuijian.setCat_name("推荐");
                    topLables.add(1, tuijian);


                    LableEntity.EnclableBean findFlower = new LableEntity.EnclableBean();
                    findFlower.setCat_id(0);
                    findFlower.setCat_name("找花");
                    topLables.add(2, findFlower);


                    for (int i = 0; i < topLables.size(); i++) {
                        // Labels with a null name get no tab.
                        if (tabKonwledge != null && topLables.get(i).getCat_name() != null) {
                            tabKonwledge.addTab(topLables.get(i).getCat_name(), false, false);
                        }
                    }
                    // The page depends on position: 0 follow, 1 first page with its label's id and
                    // name, 2 find-flower, and 3 onward a category page with that label's id and
                    // name.
                    for (int i = 0; i < topLables.size(); i++) {
                        if (i == 0) {
                            fragments.add(FollowFragment.getInstance());
                        } else if (i == 1) {
                            fragments.add(FirstPageFragment.getInstance(topLables.get(i).getCat_id(), topLables.get(i).getCat_name()));
                        } else if (i == 2) {
                            ///找花
                            fragments.add(FindFlowerIndexFragment.getInstance());
                        } else {
                            fragments.add(OtherPageFragment.getInstance(topLables.get(i).getCat_id(), topLables.get(i).getCat_name()));
                        }
                    }
                    if (vpKonwledge != null && adapter != null) {
                        vpKonwledge.setAdapter(adapter);
                        tabKonwledge.setupWithViewPager(vpKonwledge);
                        // Selects 推荐, which always exists because this branch needs at least one
                        // server label on top of the three fixed ones.
                        tabKonwledge.getTabLayout().getTabAt(1).select();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                // Only a failure before any success shows the error view; later failures leave the
                // loaded tabs as they are.
                if (isFirstLoad) {
                    if (naFmKonwledge != null) {
                        naFmKonwledge.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getLables(Global.getHeaders(gson), gson));
        ///请求数据
        getUnreadInfoPost((MainActivity) getActivity(), null);
    }


    /**
     * 双击刷新
     */
    public void doubleClickLoad() {
        // Posts message code 103 under the class name of the selected page, so that page's
        // subscriber can refresh.
        if (selected == 0) {
            RxBus.getInstance().post(FollowFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (selected == 1) {
            RxBus.getInstance().post(FirstPageFragment.class.getSimpleName(), new MessageSocket(103));
        } else if (selected == 2) {
            //找花
            RxBus.getInstance().post(FindFlowerIndexFragment.class.getSimpleName(), new MessageSocket(103));
        } else {
            // Every page from index 3 on shares one class name, so the selected label's cat_id is
            // added: selected 4 sends the id of the second server label.
            RxBus.getInstance().post(OtherPageFragment.class.getSimpleName(), new MessageSocket(103, topLables.get(selected).getCat_id()));
        }

    }


    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind and nulls the views, which is why the request callbacks check
        // them for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Stops a dialog that may still be showing before the shared reference is dropped.
        LoadingUtil.stopLoading(loadingDialog);
        loadingDialog = null;
        super.onDestroy();
    }


    public void onViewClicked(View view) {
        // Search opens SearchActivity with the extra "data" set to 0, and the identify container
        // opens FlowerIdentificationActivity.
        switch (view.getId()) {
            case R.id.ll_konwledge_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
                break;
            case R.id.rl_konwledge_identify:
                startActivity(new Intent(getContext(), FlowerIdentificationActivity.class));

                break;
        }
    }


}
