package com.ixnemex.huabaike.base;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.community.CommunityListAdapter;
import com.ixnemex.huabaike.community.reward.RewardListAdapter;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.flower.FlowerAdapter;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.MineFragment;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import io.reactivex.observers.DisposableObserver;

/**
 * The unread-count refresh the lazy fragments share (getUnreadInfoPost).
 */
class UnreadInfo {

    /**
     * Asks for the logged-in user's unread counts and shows them: Global.unread, the main tabs'
     * badges (community replies, flower replies, notices plus chat messages on the mine tab, which
     * otherwise keeps its update dot), the mine page's notice badge, and the unread row of the
     * given list adapter. Nothing is asked when logged out or when the fragment has no host.
     */
    static void post(final Fragment fragment, WidgetDataSource widgetDataSource, final MainActivity activity,
                     final RecyclerView.Adapter adapter) {
        if (!UserUtil.getLoginStatus() || activity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<UnreadEntity>() {
            @Override
            public void onNext(UnreadEntity entity) {
                if (entity == null || fragment.getActivity() == null) {
                    return;
                }
                Global.unread = entity;
                if (activity.badgeView1 != null) {
                    activity.badgeView1.setBadgeNumber(entity.getBbs_self());
                }
                if (activity.badgeView2 != null) {
                    activity.badgeView2.setBadgeNumber(entity.getFfg_self());
                }
                if (activity.badgeView3 != null) {
                    int mine = entity.getSysmsgcount() + JMessageClient.getAllUnReadMsgCount();
                    if (mine > 0) {
                        activity.badgeView3.setBadgeNumber(mine);
                    } else if (SPHelper.getBoolean(activity, "update_version", true) && Global.NEW_VERSION) {
                        activity.badgeView3.setBadgeNumber(-1);
                    } else {
                        activity.badgeView3.setBadgeNumber(0);
                    }
                }
                if (MineFragment.badgeViewMsg != null) {
                    MineFragment.badgeViewMsg.setBadgeNumber(entity.getSysmsgcount());
                }
                if (adapter instanceof CommunityListAdapter) {
                    ((CommunityListAdapter) adapter).setUnreadEntity(entity);
                } else if (adapter instanceof FlowerAdapter) {
                    ((FlowerAdapter) adapter).setUnreadEntity(entity);
                } else if (adapter instanceof RewardListAdapter) {
                    ((RewardListAdapter) adapter).setUnreadEntity(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().unReadInfo(Global.getHeaders(json), json));
    }
}
