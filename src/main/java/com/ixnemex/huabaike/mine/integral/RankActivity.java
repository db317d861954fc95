/*
 * Shows the user's level page. The current points, zero-based level, next level and the points
 * needed for it come from intent extras. These fill the avatar, badge, LV labels, points text and
 * progress bar. A server request then supplies a description text and the list of levels, which
 * RankAdapter shows in the RecyclerView. initWeight sets up the adapter before getRankPost runs,
 * because the response callback writes into that adapter.
 */
package com.ixnemex.huabaike.mine.integral;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.RankEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 我的等级
 */
public class RankActivity extends MBaseAty {

    /**
     * These view fields are package-private because the generated binder assigns them directly.
     */
    ImageView civRankAvatar;
    TextView tvRankNickname;
    ImageView ivRankLevel;
    TextView tvRankDes;
    TextView tvRankIntegral;
    TextView tvRankLow;
    ProgressBar pbRankIntegral;
    TextView tvRankHigh;
    TextView tvRankIntegralDes;
    RecyclerView rlvRank;
    TextView tvRankWork;
    /**
     * The activity itself, used wherever a Context is needed.
     */
    private RankActivity self;
    private LoadingDialog loadingDialog;
    private RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank);
        self = this;
        // Binding fills all the view fields, so it must run before any code that uses them,
        // initWeight included.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        setTopBackground(R.color.item_bk);
        setTitle("我的等级");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        String jifen = getIntent().getStringExtra("jifen");
        // The extras are zero-based, so 1 is added: an extra of 0, or a missing one, shows as LV1.
        int level = getIntent().getIntExtra("level", 0) + 1;//注意，等级需+1。
        int next_level = getIntent().getIntExtra("next_level", 0) + 1;
        int next_min = getIntent().getIntExtra("next_min", 0);
        // The current time is appended as a query string, so each visit asks for a new URL and a
        // copy cached under an earlier URL is not reused.
        GlideUtil.displayCenterCrop(this, 0, civRankAvatar, UserUtil.getUserInfo().getAvatar() + "?" + System.currentTimeMillis(), -1);
        tvRankNickname.setText(UserUtil.getUserInfo().getUsername());
        // Levels 1 to 18 each map to their own badge image.
        if (level == 1) {
            ivRankLevel.setImageResource(R.mipmap.lv1);
        } else if (level == 2) {
            ivRankLevel.setImageResource(R.mipmap.lv2);
        } else if (level == 3) {
            ivRankLevel.setImageResource(R.mipmap.lv3);
        } else if (level == 4) {
            ivRankLevel.setImageResource(R.mipmap.lv4);
        } else if (level == 5) {
            ivRankLevel.setImageResource(R.mipmap.lv5);
        } else if (level == 6) {
            ivRankLevel.setImageResource(R.mipmap.lv6);
        } else if (level == 7) {
            ivRankLevel.setImageResource(R.mipmap.lv7);
        } else if (level == 8) {
            ivRankLevel.setImageResource(R.mipmap.lv8);
        } else if (level == 9) {
            ivRankLevel.setImageResource(R.mipmap.lv9);
        } else if (level == 10) {
            ivRankLevel.setImageResource(R.mipmap.lv10);
        } else if (level == 11) {
            ivRankLevel.setImageResource(R.mipmap.lv11);
        } else if (level == 12) {
            ivRankLevel.setImageResource(R.mipmap.lv12);
        } else if (level == 13) {
            ivRankLevel.setImageResource(R.mipmap.lv13);
        } else if (level == 14) {
            ivRankLevel.setImageResource(R.mipmap.lv14);
        } else if (level == 15) {
            ivRankLevel.setImageResource(R.mipmap.lv15);
        } else if (level == 16) {
            ivRankLevel.setImageResource(R.mipmap.lv16);
        } else if (level == 17) {
            ivRankLevel.setImageResource(R.mipmap.lv17);
        } else if (level == 18) {
            ivRankLevel.setImageResource(R.mipmap.lv18);
        } else {
            // Any level outside 1 to 18 falls back to resource id 0 instead of a badge.
            ivRankLevel.setImageResource(0);
        }
        // The description text is replaced only when the signature is non-blank; otherwise the
        // layout's text stays.
        if (UserUtil.getUserInfo().getSightml() != null && !UserUtil.getUserInfo().getSightml().trim().isEmpty()) {
            tvRankDes.setText(UserUtil.getUserInfo().getSightml());
        }
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvRank.setLayoutManager(manager);
        adapter = new RankAdapter(self, R.layout.item_rank);
        rlvRank.setAdapter(adapter);
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size, and nested scrolling is turned off for the list.
        rlvRank.setHasFixedSize(true);
        rlvRank.setNestedScrollingEnabled(false);
        tvRankLow.setText("LV" + level);
        tvRankHigh.setText("LV" + next_level);
        // Without a points string, the points text, remaining-points text and progress bar are
        // left as they are.
        if (jifen != null && !jifen.isEmpty()) {
            tvRankIntegral.setText(jifen + "/" + next_min);
            // Integer.parseInt throws NumberFormatException if the extra is not a whole number.
            int surplus = Integer.parseInt(jifen);
            int surp = next_min - surplus;
            // Example: with jifen "120" and next_min 200 the text reads 120/200 and 80 points are
            // still needed. At level 18 the remaining count is always shown as 0. If points exceed
            // next_min, surp is negative.
            if (level == 18) {
                tvRankIntegralDes.setText("升级LV" + next_level + "还差0积分");
            } else {
                tvRankIntegralDes.setText("升级LV" + next_level + "还差" + surp + "积分");
            }
            // Example: 120 of 200 gives 0.6 × 100 = 60. If next_min is 0, the float division gives
            // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            int i = (int) (((float) surplus / (float) next_min) * 100);
            pbRankIntegral.setProgress(i);
        }
        getRankPost();
    }

    /**
     * Opens the loading dialog and fetches the level data. The dialog is closed in both onNext and
     * onError.
     */
    private void getRankPost() {
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<RankEntity>() {
            @Override
            public void onNext(RankEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                // The description replaces tvRankWork only when it is non-empty.
                if (value != null && value.getDescription() != null && !value.getDescription().isEmpty()) {
                    tvRankWork.setText(value.getDescription());
                }
                List<RankEntity.LevelBean> datas = value.getLevel();
                // The level list from the response is passed to the adapter, which binds one row
                // per entry.
                adapter.setDatas(datas);
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the dialog is closed; the list and texts keep their current
                // contents.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getRank(Global.getHeaders("")));
    }


}
