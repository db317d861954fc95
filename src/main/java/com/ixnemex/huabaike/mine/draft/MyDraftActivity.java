/*
 * Shows the user's submission center: counts of reads, likes, works, drafts, messages and rewards,
 * plus a banner of items that open detail screens. getDraft posts a JSON body, holding the user id
 * when logged in, to the draft-count service. On the response it fills the bound text views, sets
 * the message badge, keeps the reward count and loads the banner pages. It runs from initWeight
 * and again on every onResume, and taps on the rows and the edit button reach onViewClicked, which
 * starts the matching screen.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.jmessage.support.annotation.Nullable;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DraftNumEntity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.badgeview.BadgeView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投稿中心
 */
public class MyDraftActivity extends MBaseAty {

    TextViewFont tvDraftEye;
    TextViewFont tvDraftPraise;
    TextViewFont tvDraftOpusNum;
    LinearLayout llDraftOpus;
    TextViewFont tvDraftDraftNum;
    LinearLayout llDraftDraft;
    TextViewFont tvDraftMesNum;
    LinearLayout llDraftMes;
    TextViewFont tvDraftRewardNum;
    LinearLayout llDraftReward;
    ConvenientBanner cbDraftRewardBanner;
    DrawableCenterTextView tvDraftRewardEdit;
    private MyDraftActivity self;
    /**
     * Public and static, so it is shared by all instances; each instance also keeps its own badge
     * in ownBadgeView for the check in onDestroy.
     */
    public static BadgeView badgeView;
    private BadgeView ownBadgeView;
    private LoadingDialog loadingDialog;
    /**
     * Reward count from the latest response, passed on to the reward screen; it is null until a
     * response arrives.
     */
    private String reward;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so any setup the base
        // class runs from there already sees the bound fields.
        setContentView(R.layout.activity_my_draft);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("投稿中心");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        int width = DisplayUtil.getScreenWidth();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 69 = 15, and 15 * 19 = 285
        // pixels, close to a 69:19 width-to-height ratio.
        int height = width / 69 * 19;
        ViewGroup.LayoutParams clp = cbDraftRewardBanner.getLayoutParams();
        clp.height = height;
        clp.width = width;
        cbDraftRewardBanner.setLayoutParams(clp);
        // Replaces the shared static with this instance's badge, attached to the message count
        // view and starting at 0.
        badgeView = new BadgeView(this);
        ownBadgeView = badgeView;
        badgeView.bindTarget(tvDraftMesNum);//数据消息
        badgeView.setShowShadow(true);
        badgeView.setBadgePadding(3, true);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeNumber(0);
        getDraft();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counts each time the screen comes back to the front, so changes made on
        // the screens it opens show on return.
        getDraft();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if no newer instance has replaced it, so destroying an older
        // screen does not remove the badge of the one now showing.
        if (badgeView == ownBadgeView) badgeView = null;
        ownBadgeView = null;
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_draft_opus:
                startActivity(new Intent(self, OpusActivity.class));
                break;
            case R.id.ll_draft_draft:
                startActivity(new Intent(self, DraftActivity.class));
                break;
            case R.id.ll_draft_mes:
                // Clears the badge before opening the messages screen; the next response sets it
                // again if the message count is still above zero.
                badgeView.setBadgeNumber(0);
                startActivity(new Intent(self, DraftMsgActivity.class));
                break;
            case R.id.ll_draft_reward:
                // Passes the last reward count, or "0" when no response has set it yet or the
                // value is empty.
                startActivity(new Intent(self, DraftRewardActivity.class).putExtra("data", (reward != null && !reward.isEmpty()) ? reward : "0"));
                break;
            case R.id.tv_draft_reward_edit:
                startActivity(new Intent(self, EditDraftActivity.class));
                break;
        }
    }

    private void getDraft() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // A logged-out user sends an empty map, which Gson writes as {}; the same JSON string goes
        // into both the headers and the body.
        if (UserUtil.getLoginStatus())
            map.put("uid", UserUtil.getUserID());
        String data = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<DraftNumEntity>() {
            @Override
            public void onNext(DraftNumEntity mEntity) {
                // Stops the loading dialog that each call starts; onError stops it as well.
                LoadingUtil.stopLoading(loadingDialog);
                String read = mEntity.getRead();
                // Missing or empty reads and rewards show as 0, while the other counts are shown
                // as received.
                tvDraftEye.setText((read != null && !read.isEmpty()) ? read : "0");
                tvDraftPraise.setText(mEntity.getLike());
                tvDraftOpusNum.setText(mEntity.getCreation());
                tvDraftDraftNum.setText(mEntity.getDraff());
                int msg = mEntity.getMessage();
                // A positive message count sets the badge to -1; the null check covers the static
                // having been cleared by onDestroy.
                if (msg > 0 && badgeView != null) badgeView.setBadgeNumber(-1);
                tvDraftMesNum.setText(msg + "");
                reward = mEntity.getReward();
                tvDraftRewardNum.setText((reward != null && !reward.isEmpty()) ? reward : "0");

                List<ForumscrollEntity> list = mEntity.getList();
                // Each response replaces the banner pages with the new list, and the click
                // listener reads from that same list, so positions match the pages shown.
                cbDraftRewardBanner.setPages(
                        BannerViewHolder::new, list)
                        .setOnItemClickListener(position -> {
                            ForumscrollEntity entity = list.get(position);
                            String tid = entity.getTid();
                            String isreward = entity.getIsreward();
                            // Only items of type "1" open anything: the reward detail screen when
                            // isreward is "1", otherwise the community detail screen, each given
                            // the item's tid as "data"; other types are ignored.
                            if ("1".equals(entity.getType())) {
                                if ("1".equals(isreward)) {
                                    Intent intent2 = new Intent(self, RewardDetailActivity.class);
                                    intent2.putExtra("data", tid);
                                    startActivity(intent2);
                                } else {
                                    Intent intent2 = new Intent(self, CommunityDetailActivity.class);
                                    intent2.putExtra("data", tid);
                                    startActivity(intent2);
                                }
                            }
                        });
                // Turns off swiping between pages by hand.
                cbDraftRewardBanner.setManualPageable(false);
            }

            @Override
            public void onError(Throwable currentException) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getDraftNum(Global.getHeaders(data), data));
    }

    /**
     * Each holder inflates one page view and keeps its image view, so createView must run before
     * UpdateUI on the same holder.
     */
    class BannerViewHolder implements Holder<ForumscrollEntity> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.head_community_page_view, null);
            mImageView = view.findViewById(R.id.iv_head_page);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, ForumscrollEntity data) {
            // Loads the item's image URL, center-cropped, into the view kept by createView,
            // passing the placeholder image.
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, mImageView, data.getImageurl(), 3);
        }
    }
}
