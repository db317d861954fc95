/*
 * Hosts the community section: a tab strip over a ViewPager with one page per forum plus two
 * built-in tabs. The tab list is fetched from the network service, two local tabs with fids "-1"
 * and "-2" are prepended, and the result feeds both the tab strip and the pager adapter. Changing
 * pages updates the shared selection state (fid, fname, minjifen, flags, tips) that the publish
 * button later packs into an Intent. Messages to child pages go over RxBus, to the reward page
 * when the fid is "29" and to the list page otherwise. A jump request made before the tabs exist
 * is saved and applied when the list arrives.
 */
package com.ixnemex.huabaike.community;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLazyLoadFragment;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.FlowerIdentificationActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkAnomaly;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the reload listener of the network-anomaly view so a retry tap calls
 * onReloadListener.
 */
public class CommunityFragment extends BaseLazyLoadFragment implements NetworkAnomaly.ReloadListener {

    EnhanceCommunityTabLayout tlFmCommunity;
    ViewPager vpFmCommunity;
    NetworkAnomaly naFmCommunity;
    ProgressView pvUpProgress;
    RelativeLayout rlCommunitySearch;
    RelativeLayout rlCommunityIdentify;
    ImageView ivCommunityIdentify;
    ImageView ivFmCommunityPublish;
    private List<CommunityTabEntity> tabLists;
    private TabPageAdapter tabAdapter;
    /**
     * Placeholder forum name used while a built-in tab is selected; also restored whenever one of
     * them is selected again.
     */
    private String fname = "\u8bf7\u9009\u62e9\u7248\u5757";
    /**
     * Starts as "-1", the fid given to the first built-in tab, so messages sent before any page
     * change go to the list page.
     */
    private String fid = "-1";
    /**
     * Set only by a retry so the next successful load hides the anomaly view.
     */
    private boolean isReLoad = false;
    /**
     * Stays true until the first successful load; while true, a failed load shows the anomaly
     * view.
     */
    private  boolean isFirstLoad=true;
    private List<CommunityTabEntity.FlagBean> flags;
    /**
     * Points needed to post on the selected forum; 0 on the built-in tabs, so any user with points
     * 0 or more passes the check.
     */
    private int minjifen = 0;
    private Observable observable;
    private PopTip popTip;
    private Context context;
    /**
     * jumpChoice and pos hold a pending jump from setJump until the tab list is ready; pos is
     * reset to -1 once used.
     */
    private boolean jumpChoice;
    private int pos;
    private ArrayList<String> tips;
    /**
     * Static and shared with child pages; created in initData and set to null in onDestroy.
     */
    public static LoadingDialog loadingDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, child pages are asked again for unread info for
        // the current fid.
        getUnreadInfo();
    }

    @Override
    protected void initData() {
        context = getContext();
        // The registration key is this class's simple name; onDestroyView unregisters with
        // getClass().getSimpleName(), which gives the same key for this class.
        observable = RxBus.getInstance().register(CommunityFragment.class.getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket messageSocket) throws Exception {
                // Messages can arrive after the views are unbound, so the progress view is checked
                // for null before forwarding with code 1.
                if (pvUpProgress != null)
                    pvUpProgress.rxBusCall(1, messageSocket);
            }
        });
        flags = new ArrayList<>();
        tabLists = new ArrayList<>();
        tips=new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        tabAdapter = new TabPageAdapter(getChildFragmentManager());
        naFmCommunity.setOnReloadListener(this);
        // Extends the TabLayout listener so the super call keeps the tab strip in step with swipes
        // while the selection state is updated.
        vpFmCommunity.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlFmCommunity.getTabLayout()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes tabLists has been filled, which holds once the adapter is set in
                // getTabList.
                fid = tabLists.get(position).getFid();
                // Both built-in tabs reset the selection to defaults: placeholder name, minjifen
                // 0, no flags or tips.
                if ("\u63a8\u8350".equals(tabLists.get(position).getName())) {
                    fname = "\u8bf7\u9009\u62e9\u7248\u5757";
                    minjifen = 0;
                    flags.clear();
                    tips.clear();
                } else if ("\u7cbe\u9009".equals(tabLists.get(position).getName())) {
                    fname = "\u8bf7\u9009\u62e9\u7248\u5757";
                    minjifen = 0;
                    flags.clear();
                    tips.clear();
                } else {
                    // Tips are cleared on every forum tab and refilled only on the fid "29" tab.
                    tips.clear();
                    if (fid.equals("29")){
                        if (tabLists.get(position)!=null && tabLists.get(position).getTips()!=null){
                            tips.addAll(tabLists.get(position).getTips());
                        }
                    }
                    flags.clear();
                    fname = tabLists.get(position).getName();
                    minjifen = tabLists.get(position).getMinjifen();
                    if (tabLists.get(position)!=null && tabLists.get(position).getFlag()!=null){
                        flags.addAll(tabLists.get(position).getFlag());
                    }
                }
                // After the state changes, the new fid decides whether the reward page or the list
                // page gets the query.
                getUnreadInfo();
            }
        });
        // With no network at start the anomaly view is shown instead of loading, and the user
        // retries through onReloadListener.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            naFmCommunity.setVisibility(View.GONE);
            getTabList();
        } else {
            naFmCommunity.setVisibility(View.VISIBLE);
        }
        // The publish icon is hidden at setup, so its branch in onViewClicked only runs if it is
        // shown again.
        ivFmCommunityPublish.setVisibility(View.GONE);
    }

    @Override
    public void onReloadListener() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            LoadingUtil.startLoading(loadingDialog);
            // Lets the next successful onNext hide the anomaly view.
            isReLoad = true;
            getTabList();
        } else {
            ToastUtil.showMessage(getContext(), "\u65e0\u7f51\u7edc\u8fde\u63a5");
        }

    }

    /**
     * pos is a tab index except 29, which is taken as a forum fid and turned into the index of
     * that forum's tab.
     */
    public void setJump(int pos) {
        this.pos = pos;
        this.jumpChoice = true;
        // If views or tabs are not ready, jumpChoice stays true and pos stays stored, so
        // getTabList's onNext applies the jump later.
        if (vpFmCommunity == null) return ;
        if (tabLists == null || tabLists.isEmpty()) return ;
        if (pos < 0) return ;
        // Example: tabs with fids [-1, -2, 5, 29] turn setJump(29) into index 3. If no tab has fid
        // "29", pos stays 29 and the size check skips the jump.
        if (pos == 29) {
            for (int i = 0; i < tabLists.size(); i++) {
                if ("29".equals(tabLists.get(i).getFid())) {
                    this.pos=i;
                    break;
                }
            }
        }
        // An out-of-range index is ignored, but the pending state is still cleared below.
        if (tabLists.size() > this.pos) {
            vpFmCommunity.setCurrentItem(this.pos);
        }
        // Clearing here stops onNext from repeating a jump that has already been applied.
        jumpChoice = false;
        this.pos=-1;
    }

    /**
     * Sends code 103 with the current fid to the page type that shows this fid, routed the same
     * way as getUnreadInfo.
     */
    public void doubleClickLoad() {
        if ("29".equals(fid)) {
            RxBus.getInstance().post(CommunityRewardFragment.class.getSimpleName(), new MessageSocket(103, fid));
        } else {
            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(103, fid));
        }
    }

    /**
     * Sends code 104; fid "29" goes to the CommunityRewardFragment key and every other fid goes to
     * the CommunityListFragment key.
     */
    public void getUnreadInfo() {
        if ("29".equals(fid)) {
            RxBus.getInstance().post(CommunityRewardFragment.class.getSimpleName(), new MessageSocket(104, fid));
        } else {
            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(104, fid));
        }
    }

    /**
     * Pager adapter over its own reference to the tab list, set through setDataList; getItem and
     * getPageTitle assume that list is set.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private List<CommunityTabEntity> tabLists;
        private FragmentManager mFragmentManager;
        /**
         * Offset added to positions in getItemId; FragmentPagerAdapter keys its fragments by item
         * id, so shifting it makes later lookups miss old fragments.
         */
        private long baseId = 0;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Matches the routing in getUnreadInfo: the fid "29" page is a reward fragment, every
            // other page a list fragment.
            if ("29".equals(tabLists.get(position).getFid())) {
                return CommunityRewardFragment.getInstance(tabLists.get(position).getFid());
            } else {
                return CommunityListFragment.getInstance(tabLists.get(position).getFid());
            }
        }

        @Override
        public int getCount() {
            return tabLists != null ? tabLists.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so all pages are rebuilt.
            return POSITION_NONE;
        }

        /**
         * Does not call super, so fragments leaving the pager are not detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabLists.get(position).getName();
        }

        /**
         * Removes every fragment in the child manager in one transaction and runs it at once;
         * state loss is allowed so this does not throw after state is saved.
         */
        public void reMoveAll() {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentManager.getFragments()) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        @Override
        public long getItemId(int position) {
            // Example: with baseId 0 page 2 has id 2; after notifyChangeInPosition(1) with 5 tabs,
            // baseId becomes 6 and page 2 gets id 8.
            return baseId + position;
        }

        public void notifyChangeInPosition(int n) {
            // Moves baseId past every id used so far plus n, so new ids do not reuse the old ones.
            baseId += getCount() + n;
        }

        /**
         * Stores the caller's list itself, so later changes to the fragment's tabLists show up
         * here.
         */
        public void setDataList(List<CommunityTabEntity> tabLists) {
            this.tabLists = tabLists;
        }


    }


    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_community_search:
                intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
                break;
            case R.id.rl_community_identify:
                intent = new Intent(getContext(), FlowerIdentificationActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_fm_community_publish:
                if (UserUtil.getLoginStatus()) {
                    if (!Global.onCloseUser()) return;
                    if (!Global.onNotSpeak()) return;
                    int jifen = 0;
                    // Points come from the user info as a string; when it is missing or blank, 0
                    // is used.
                    if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getJifen() != null && !UserUtil.getUserInfo().getJifen().trim().isEmpty()) {
                        jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
                    }
                    // Example: minjifen 50 and points "30" shows the popup; points "50" opens the
                    // editor. The popup is created once and reused.
                    if (jifen < minjifen) {
                        if (popTip == null) {
                            popTip = new PopTip(context);
                        }
                        popTip.setData(minjifen, 0);
                        popTip.showAtLocation(pvUpProgress, Gravity.BOTTOM, 0, 0);
                    }else {
                        intent = new Intent(getContext(), CommunitySendActivity.class);
                        intent.putExtra("data", fid);
                        intent.putExtra("data2", fname);
                        intent.putExtra("data4", minjifen);
                        // flags is the fragment's ArrayList, passed as Serializable; its contents
                        // are replaced by the next page change.
                        intent.putExtra("data6", (Serializable) flags);
                        // data7 is added only when the selected forum had tips, which only the fid
                        // "29" tab fills.
                        if (tips!=null &&tips.size()>0){
                            intent.putExtra("data7",tips);
                        }
                        startActivity(intent);
                    }
                } else {
                    UtilDialog.login(getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the shared loading dialog; onNext does not close it here.
     */
    private void getTabList() {
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<List<CommunityTabEntity>>() {
            @Override
            public void onNext(List<CommunityTabEntity> list) {
                // Once cleared, later load failures leave the current tabs in place and do not
                // show the anomaly view.
                if (isFirstLoad) {
                    isFirstLoad=false;
                }
                if (isReLoad) {
                    isReLoad = false;
                    naFmCommunity.setVisibility(View.GONE);
                }
                if (list != null) {
                    // Copies the server list, without the built-in tabs, into the static
                    // MainActivity.tabList.
                    MainActivity.tabList.clear();
                    MainActivity.tabList.addAll(list);
                    tabLists.clear();
                    CommunityTabEntity tabRecommended = new CommunityTabEntity();
                    tabRecommended.setShow(true);
                    tabRecommended.setName("\u63a8\u8350");
                    tabRecommended.setFid("-1");

                    CommunityTabEntity tabChoiceness = new CommunityTabEntity();
                    tabChoiceness.setShow(true);
                    tabChoiceness.setName("\u7cbe\u9009");
                    tabChoiceness.setFid("-2");

                    // The two built-in tabs always take indices 0 and 1, so server forums start at
                    // index 2; setJump indices count these two tabs.
                    tabLists.add(0, tabRecommended);
                    tabLists.add(1, tabChoiceness);
                    tabLists.addAll(list);

                    for (int i = 0; i < tabLists.size(); i++) {
                        // The second addTab argument is whether getIsnew() equals "1", and the
                        // third is whether the fid is "29".
                        if ("1".equals(tabLists.get(i).getIsnew())) {
                            if ("29".equals(tabLists.get(i).getFid())){
                                tlFmCommunity.addTab(tabLists.get(i).getName(), true,true);
                            }else {
                                tlFmCommunity.addTab(tabLists.get(i).getName(), true,false);
                            }
                        } else {
                            if ("29".equals(tabLists.get(i).getFid())){
                                tlFmCommunity.addTab(tabLists.get(i).getName(), false,true);
                            }else {
                                tlFmCommunity.addTab(tabLists.get(i).getName(), false,false);
                            }
                        }
                    }
                    tabAdapter.setDataList(tabLists);
                    vpFmCommunity.setAdapter(tabAdapter);
                    // Tabs were added to the strip before this call, and the adapter's page titles
                    // come from the same tabLists.
                    tlFmCommunity.setupWithViewPager(vpFmCommunity);

                }
                // Applies a jump that setJump saved before the tabs existed, turning fid 29 into
                // an index the same way setJump does.
                if (jumpChoice && tabLists != null && pos >= 0) {
                    if (pos == 29) {
                        for (int i = 0; i < tabLists.size(); i++) {
                            if ("29".equals(tabLists.get(i).getFid())) {
                                pos = i;
                                break;
                            }
                        }
                    }
                    if (tabLists.size() > pos) {
                        vpFmCommunity.setCurrentItem(pos);
                    }
                    jumpChoice = false;
                    pos=-1;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On success the first tab's CommunityListFragment closes the shared loading
                // dialog; a failure builds no tab, so it is closed here.
                LoadingUtil.stopLoading(loadingDialog);
                // The anomaly view is shown only when no load has succeeded yet, and it is
                // null-checked because the fragment may be unbound.
                if (isFirstLoad){
                    if (naFmCommunity!=null)
                        naFmCommunity.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getTabList(Global.getHeaders("")));
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the RxBus consumer and onError check before use.
        ButterKnife.unbind(this);
        if (observable != null) {
            RxBus.getInstance().unregister(getClass().getSimpleName(), observable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep this fragment's dialog after
        // destruction.
        loadingDialog = null;
    }
}
