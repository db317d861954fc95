/*
 * Shows the user's points, level and the points still needed for the next level, using values
 * passed in the launching intent. It then fills the rule text, the description and five level
 * names from the server. initView reads the extras and the stored user profile for avatar and
 * name, binds every view, and ends by calling getLevel. getLevel's response only writes into views
 * bound in initView, so it must not run before them.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.fragment_gerenzhongxin.entity.WodeDengJiEntity;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WodeDengjiActivity extends Activity implements View.OnClickListener {
    private ImageView jifen_wddj_back;
    private CircleImageView jifen_wddj_tx;
    private TextView jifen_wddj_yhm;
    private TextView jifen_wddj_level;
    private TextView jifen_wddj_jf;
    private TextView jifen_wddj_next_level;
    private TextView jifen_wddj_next_jf;
    private TextView jifen_wddj_next_jbm1;
    private TextView jifen_wddj_next_jbm2;
    private TextView jifen_wddj_next_jbm3;
    private TextView jifen_wddj_next_jbm4;
    private TextView jifen_wddj_next_jbm5;
    private TextView jifen_wddj_sm;
    private TextView jifen_wddj_fdj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodedengji);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.quan_top), false);
        initView();
    }

    private void initView() {
        // Points arrive as a string, while level, next_level and next_min are ints that default to
        // 0 when absent.
        String jifen = getIntent().getStringExtra("jifen");
        int level = getIntent().getIntExtra("level", 0);
        int next_level = getIntent().getIntExtra("next_level", 0);
        int next_min = getIntent().getIntExtra("next_min", 0);
        jifen_wddj_back = findViewById(R.id.jifen_wddj_back);
        jifen_wddj_tx = findViewById(R.id.jifen_wddj_tx);
        // Avatar and user name come from the locally stored user profile, not from the intent.
        Glide.with(this).load(YongHuXinXiGuanLiTools.getYongHuXinXi().getAvatar()).dontAnimate().into(jifen_wddj_tx);
        jifen_wddj_yhm = findViewById(R.id.jifen_wddj_yhm);
        jifen_wddj_yhm.setText(YongHuXinXiGuanLiTools.getYongHuXinXi().getUsername());
        jifen_wddj_level = findViewById(R.id.jifen_wddj_level);
        jifen_wddj_jf = findViewById(R.id.jifen_wddj_jf);
        jifen_wddj_next_level = findViewById(R.id.jifen_wddj_next_level);
        jifen_wddj_next_jf = findViewById(R.id.jifen_wddj_next_jf);
        jifen_wddj_next_jbm1 = findViewById(R.id.jifen_wddj_next_jbm1);
        jifen_wddj_next_jbm2 = findViewById(R.id.jifen_wddj_next_jbm2);
        jifen_wddj_next_jbm3 = findViewById(R.id.jifen_wddj_next_jbm3);
        jifen_wddj_next_jbm4 = findViewById(R.id.jifen_wddj_next_jbm4);
        jifen_wddj_next_jbm5 = findViewById(R.id.jifen_wddj_next_jbm5);
        jifen_wddj_sm = findViewById(R.id.jifen_wddj_sm);
        jifen_wddj_fdj = findViewById(R.id.jifen_wddj_fdj);
        jifen_wddj_back.setOnClickListener(this);
        // The points texts are set only when the extra is present and non-empty; otherwise the
        // layout's default text stays. parseInt expects a plain integer string.
        if (jifen != null && !jifen.isEmpty()) {
            int i = Integer.parseInt(jifen);
            // The remaining amount is clamped at 0. With next_min 500 and jifen "320" it shows
            // 180; with jifen "600" it shows 0.
            if (next_min > i) {
                int next_jf = next_min - i;
                jifen_wddj_next_jf.setText(next_jf + "");
            } else {
                jifen_wddj_next_jf.setText("0");
            }
            jifen_wddj_jf.setText(jifen);
        }
        // Levels are zero-based in the data, so level 2 is shown as LV3.
        jifen_wddj_level.setText("LV" + (level + 1));
        // A next_level of 0, which includes a missing extra, leaves the next-level text at its
        // layout default.
        if (next_level > 0) {
            jifen_wddj_next_level.setText("LV" + (next_level + 1));
        }
        getLevel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jifen_wddj_back:
                finish();
                break;
        }
    }

    public void getLevel() {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty form; nothing about the user is included in this request.
        OkHttpUtil.postSubmitForm(URLString.GET_LEVEL, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    WodeDengJiEntity wodeDengJiEntity = OkHttpUtil.gson.fromJson(json, WodeDengJiEntity.class);
                    jifen_wddj_fdj.setText(wodeDengJiEntity.getRules());
                    jifen_wddj_sm.setText(wodeDengJiEntity.getDescription());
                    List<WodeDengJiEntity.LevelBean> level = wodeDengJiEntity.getLevel();
                    // Entries 0 to 4 of the list feed the five name views in order.
                    if (level != null && level.size() > 0) {
                        jifen_wddj_next_jbm1.setText(level.get(0).getName());
                        jifen_wddj_next_jbm2.setText(level.get(1).getName());
                        jifen_wddj_next_jbm3.setText(level.get(2).getName());
                        jifen_wddj_next_jbm4.setText(level.get(3).getName());
                        jifen_wddj_next_jbm5.setText(level.get(4).getName());
                    }
                } catch (Exception e) {
                    // Any exception from parsing or filling the views is printed, and the views
                    // keep whatever text they already had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // Only a network notice is shown; the rule and level texts stay as they were.
                CeShiShuChu.wangluo(WodeDengjiActivity.this);
            }
        });
    }
}
