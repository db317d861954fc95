/*
 * Shows the user's points total, level name and list of points tasks, reloading all of them from
 * URLString.JIFEN_INDEX on every onResume. The response callback fills the fields jifen, level,
 * next_level, next_min and list, which the click handlers read later. The level button forwards
 * the four values to WodeDengjiActivity, and a task tap opens that task's page with progress,
 * reward and description extras. Until a response parses, the ints are 0 and jifen and list are
 * null.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.fragment_gerenzhongxin.entity.JifenIndexEntity;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.mine.ShareAppActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoDeJiFenActivity extends Activity implements View.OnClickListener, JiFenItemAdapter.OnItemClickListener {

    private ImageView geren_jifen_back;
    private TextView geren_jifen_mingxi;
    private TextView geren_jifen_dengji;
    private TextView geren_jifen_zongjifen;
    private RecyclerView geren_jifen_item;
    /**
     * The user's total points as text, not the local jifen in onItemClickListner, which holds one
     * task's reward.
     */
    private String jifen;
    private JiFenItemAdapter adapter;
    private List<JifenIndexEntity.ListBean> list;
    /**
     * Filled from the response's level and nextlevel objects; each keeps its previous value when
     * that object is null.
     */
    private int level;
    private int next_level;
    private int next_min;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodejifen1);

        StatusBarCompat.setStatusBarColor(WoDeJiFenActivity.this, getResources().getColor(R.color.quan_top), false);

        geren_jifen_back = findViewById(R.id.geren_jifen_back);
        geren_jifen_mingxi = findViewById(R.id.geren_jifen_mingxi);
        geren_jifen_dengji = findViewById(R.id.geren_jifen_dengji);
        geren_jifen_zongjifen = findViewById(R.id.geren_jifen_zongjifen);
        geren_jifen_item = findViewById(R.id.geren_jifen_item);
        geren_jifen_back.setOnClickListener(this);
        geren_jifen_mingxi.setOnClickListener(this);
        geren_jifen_dengji.setOnClickListener(this);

        adapter = new JiFenItemAdapter(this);
        geren_jifen_item.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        geren_jifen_item.setLayoutManager(manager);

        // Row taps come back through onItemClickListner, whose position is used to index list.
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume, so points and task progress refresh after returning from any task
        // page.
        getInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geren_jifen_back:
                finish();
                break;
            case R.id.geren_jifen_mingxi://积分明细
                Intent intentM = new Intent(WoDeJiFenActivity.this, JiFenMingXiActivity.class);
                startActivity(intentM);
                break;
            case R.id.geren_jifen_dengji://我的等级
                Intent intentD = new Intent(WoDeJiFenActivity.this, WodeDengjiActivity.class);
                // jifen is null if no response with a non-empty total has arrived yet, and the
                // three ints are then 0.
                intentD.putExtra("jifen",jifen);
                intentD.putExtra("level",level);
                intentD.putExtra("next_level",next_level);
                intentD.putExtra("next_min",next_min);
                startActivity(intentD);
                break;
        }
    }

    public void getInfo() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the current user id; the reply is parsed as JifenIndexEntity.
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.JIFEN_INDEX, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                // Any exception while parsing or binding is printed and stops the rest of this
                // block, so fields after the failing step keep their previous values.
                try {
                    JifenIndexEntity jifenIndexEntity = OkHttpUtil.gson.fromJson(json, JifenIndexEntity.class);
                    // An empty or missing total leaves the previous text and jifen value.
                    if (jifenIndexEntity.getJifen() != null && !jifenIndexEntity.getJifen().isEmpty()) {
                        jifen = jifenIndexEntity.getJifen();
                        geren_jifen_zongjifen.setText(jifen);
                    }
                    if (jifenIndexEntity.getLevel() != null) {
                        // A null or empty level name leaves the previous name on screen.
                        if (jifenIndexEntity.getLevel().getName() != null && !jifenIndexEntity.getLevel().getName().isEmpty()) {
                            geren_jifen_dengji.setText(jifenIndexEntity.getLevel().getName());
                        }
                        level = jifenIndexEntity.getLevel().getI();
                    }
                    if (jifenIndexEntity.getNextlevel() != null) {
                        next_level = jifenIndexEntity.getNextlevel().getI();
                        next_min = jifenIndexEntity.getNextlevel().getMin();
                    }
                    // onItemClickListner indexes this field by row position, so it is replaced
                    // together with the adapter's data.
                    list = jifenIndexEntity.getList();
                    adapter.setDatas(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // On failure the fields and the screen keep their previous values.
                CeShiShuChu.wangluo(WoDeJiFenActivity.this);
            }
        });
    }

    @Override
    public void onItemClickListner(View v, int position) {
        JifenIndexEntity.ListBean listBean = list.get(position);
        String type = listBean.getType();//类型
        String name = listBean.getName();//名称
        // Shadows the jifen field: here it is this task's reward, not the user's total.
        String jifen = listBean.getJifen();//获得积分
        String description = listBean.getDescription();//描述

        // Example: name 评论, current 2 and total 5 give 评论（2/5）. This text goes to the pages that
        // take a wcqk extra.
        String jd = name + "（" + list.get(position).getCurrent() + "/" + list.get(position).getTotal() + "）";
        // Each branch is a separate if that matches on type or on name. An item matching several
        // branches opens several pages, and one matching none opens nothing.
        if ("upuserinfo".equals(type) || "完善资料".equals(name)) {//完善资料
            Intent intentW = new Intent(WoDeJiFenActivity.this, WanShanZiLiaoActivity.class);
            intentW.putExtra("wcqk", jd);
            // Reward label; for example, jifen 10 becomes 10积分.
            intentW.putExtra("jf", jifen + "积分");
            intentW.putExtra("ms", description);
            startActivity(intentW);
        }
        if ("firstsend".equals(type) || "首次发帖".equals(name)) {//首次发帖
            Intent intentS = new Intent(WoDeJiFenActivity.this, ShouCiFaTieActivity.class);
            intentS.putExtra("wcqk", jd);
            intentS.putExtra("jf", jifen + "积分");
            intentS.putExtra("ms", description);
            startActivity(intentS);
        }
        // The send and share pages are started without any task extras.
        if ("sendthread".equals(type) || "发花现/帖子".equals(name)) {//发花帖
            Intent intentFHT = new Intent(WoDeJiFenActivity.this, FlowerSendActivity.class);
            startActivity(intentFHT);
        }
        if ("sendreply".equals(type) || "评论".equals(name)) {//评论
            Intent intentP = new Intent(WoDeJiFenActivity.this, PingLunActivity.class);
            intentP.putExtra("wcqk", jd);
            intentP.putExtra("jf", jifen + "积分");
            intentP.putExtra("ms", description);
            startActivity(intentP);
        }
        if ("sign".equals(type) || "签到".equals(name)) {//签到
            Intent intentQ = new Intent(WoDeJiFenActivity.this, QianDaoActivity.class);
            // Current and total go as separate extras so QianDaoActivity can add one to current in
            // its onResume.
            intentQ.putExtra("qd_wcqk_cur", listBean.getCurrent());
            intentQ.putExtra("qd_wcqk_tot", listBean.getTotal());
            intentQ.putExtra("qd_jf", jifen + "积分");
            intentQ.putExtra("qd_ms", description);
            startActivity(intentQ);
        }
        if ("share".equals(type) || "分享".equals(name)) {//分享
            Intent intentF = new Intent(WoDeJiFenActivity.this, ShareAppActivity.class);
            startActivity(intentF);
        }
        if ("parfriend".equals(type) || "邀请好友".equals(name)) {//邀请好友
            Intent intentY = new Intent(WoDeJiFenActivity.this, YaoQingHaoYouActivity.class);
            intentY.putExtra("wcqk", jd);
            intentY.putExtra("jf", jifen + "积分");
            intentY.putExtra("ms", description);
            startActivity(intentY);
        }
    }
}
