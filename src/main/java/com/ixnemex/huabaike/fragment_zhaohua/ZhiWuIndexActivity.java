/*
 * Shows a plant's home screen by posting the plant id from the launching Intent to a server
 * endpoint and filling a RecyclerView whose header and footer views are inflated once in initView.
 * getMainListPost is the only loader, run at start and on pull-to-refresh. Its callback parses the
 * JSON into a PlantIndexEntity, fills the header, loads six gallery thumbnails into the footer and
 * refills the items list the adapter was built with. The isLoading flag, loading dialog and
 * refresh spinner are set when a request starts and cleared on success, failure or the back key.
 * Taps on header tiles open other screens, passing the plant id, the name or an image flag.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.wedgit.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**植物首页*/
public class ZhiWuIndexActivity extends Activity implements View.OnClickListener, DialogInterface.OnKeyListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView iv_zhuwuindex_back;
    private TextView tv_zhuwuindex_title;
    private RecyclerView rcl_zhuwuindex_list;
    private View topView;
    /**
     * Plant id from the "ZHAOHUA_PID" extra; it is the request's only form field and is also
     * passed to the adapter and to TypeDetailActivity.
     */
    private String pid;
    /**
     * True while a request is in flight; onRefresh starts no new request while it is set.
     */
    private boolean isLoading = false;
    private ZhiWuIndexAdapter adapter;
    private Dialog dialog;
    /**
     * Inflated once and handed to the adapter only when a response carries exactly six gallery
     * images.
     */
    private View footerView;
    private TextView tv_zhaohua_hm;
    private TextView tv_zhaohua_hs;
    private TextView tv_zhaohua_tps;
    private TextView tv_zhaohua_sps;
    private TextView tv_zhaohua_jj;
    private ImageView iv_zhaohua_bk;
    private LinearLayout ll_zhiwuindex_sp;
    private LinearLayout ll_zhiwuindex_tu;
    private LinearLayout ll_zhiwuindex_top_1;
    private LinearLayout ll_zhiwuindex_top_2;
    private LinearLayout ll_zhiwuindex_top_3;
    private LinearLayout ll_zhiwuindex_top_4;
    private LinearLayout ll_zhiwuindex_top_5;
    private LinearLayout ll_zhiwuindex_top_6;
    private LinearLayout ll_zhiwuindex_top_7;
    private LinearLayout ll_zhiwuindex_top_8;
    /**
     * Stays null until the first response parses; the video, gallery and "more images" click cases
     * read its counts and image flag.
     */
    private PlantIndexEntity zhiWuIndexEntity;
    /**
     * The same list instance given to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<PlantIndexEntity.ClassBean> items;
    private RoundImageView riv_zhiwu_footer_tu1;
    private RoundImageView riv_zhiwu_footer_tu2;
    private RoundImageView riv_zhiwu_footer_tu3;
    private RoundImageView riv_zhiwu_footer_tu4;
    private RoundImageView riv_zhiwu_footer_tu5;
    private RoundImageView riv_zhiwu_footer_tu6;
    private RelativeLayout rl_zhiwu_footer_tu6;
    /**
     * Plant name from the "ZHAOHUA_NAME" extra, used as the title and passed to the community
     * screen.
     */
    private String name;
    private SwipeRefreshLayout srl_zhiwuindex;
    private ImageView tv_zhaohua_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhiwuindex);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.quan_top),false);
        // Both extras are read before initView, which uses name for the title and pid to build the
        // adapter.
        pid = getIntent().getStringExtra("ZHAOHUA_PID");
        name = getIntent().getStringExtra("ZHAOHUA_NAME");
        initView();
        initData();
    }

    private void initView() {
        tv_zhuwuindex_title = findViewById(R.id.tv_zhuwuindex_title);
        tv_zhuwuindex_title.setText(name);
        iv_zhuwuindex_back = findViewById(R.id.iv_zhuwuindex_back);
        rcl_zhuwuindex_list = findViewById(R.id.rcl_zhuwuindex_list);
        srl_zhiwuindex = findViewById(R.id.srl_zhiwuindex);
        srl_zhiwuindex.setOnRefreshListener(this);

        iv_zhuwuindex_back.setOnClickListener(this);
        //定义加载Dialog
        dialog = CreateDialog.getDialog(this);
        // Not cancelable, so the dialog does not close by itself; onKey handles the back key
        // instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);

        // Inflated with no parent and kept in a field; it reaches the list only through
        // adapter.setHeaderView after data arrives.
        topView = LayoutInflater.from(this).inflate(R.layout.zhiwuindex_top,null,false);
        tv_zhaohua_hm = topView.findViewById(R.id.tv_zhaohua_hm);
        tv_zhaohua_hs = topView.findViewById(R.id.tv_zhaohua_hs);
        tv_zhaohua_tps = topView.findViewById(R.id.tv_zhaohua_tps);
        tv_zhaohua_sps = topView.findViewById(R.id.tv_zhaohua_sps);
        tv_zhaohua_jj = topView.findViewById(R.id.tv_zhaohua_jj);
        ll_zhiwuindex_sp = topView.findViewById(R.id.ll_zhiwuindex_sp);
        ll_zhiwuindex_tu = topView.findViewById(R.id.ll_zhiwuindex_tu);
        iv_zhaohua_bk = topView.findViewById(R.id.iv_zhaohua_bk);
        tv_zhaohua_back = topView.findViewById(R.id.tv_zhaohua_back);
        ll_zhiwuindex_top_1 = topView.findViewById(R.id.ll_zhiwuindex_top_1);
        ll_zhiwuindex_top_2 = topView.findViewById(R.id.ll_zhiwuindex_top_2);
        ll_zhiwuindex_top_3 = topView.findViewById(R.id.ll_zhiwuindex_top_3);
        ll_zhiwuindex_top_4 = topView.findViewById(R.id.ll_zhiwuindex_top_4);
        ll_zhiwuindex_top_5 = topView.findViewById(R.id.ll_zhiwuindex_top_5);
        ll_zhiwuindex_top_6 = topView.findViewById(R.id.ll_zhiwuindex_top_6);
        ll_zhiwuindex_top_7 = topView.findViewById(R.id.ll_zhiwuindex_top_7);
        ll_zhiwuindex_top_8 = topView.findViewById(R.id.ll_zhiwuindex_top_8);

        ll_zhiwuindex_sp.setOnClickListener(this);
        ll_zhiwuindex_tu.setOnClickListener(this);
        ll_zhiwuindex_top_1.setOnClickListener(this);
        ll_zhiwuindex_top_2.setOnClickListener(this);
        ll_zhiwuindex_top_3.setOnClickListener(this);
        ll_zhiwuindex_top_4.setOnClickListener(this);
        ll_zhiwuindex_top_5.setOnClickListener(this);
        ll_zhiwuindex_top_6.setOnClickListener(this);
        ll_zhiwuindex_top_7.setOnClickListener(this);
        ll_zhiwuindex_top_8.setOnClickListener(this);
        tv_zhaohua_back.setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.zhiwu_footer_view,null,false);
        riv_zhiwu_footer_tu1 = footerView.findViewById(R.id.riv_zhiwu_footer_tu1);
        riv_zhiwu_footer_tu2 = footerView.findViewById(R.id.riv_zhiwu_footer_tu2);
        riv_zhiwu_footer_tu3 = footerView.findViewById(R.id.riv_zhiwu_footer_tu3);
        riv_zhiwu_footer_tu4 = footerView.findViewById(R.id.riv_zhiwu_footer_tu4);
        riv_zhiwu_footer_tu5 = footerView.findViewById(R.id.riv_zhiwu_footer_tu5);
        riv_zhiwu_footer_tu6 = footerView.findViewById(R.id.riv_zhiwu_footer_tu6);
        rl_zhiwu_footer_tu6 = footerView.findViewById(R.id.rl_zhiwu_footer_tu6);
        rl_zhiwu_footer_tu6.setOnClickListener(this);
        // Starts empty, so the list shows nothing until the first response is bound.
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcl_zhuwuindex_list.setLayoutManager(manager);
        adapter = new ZhiWuIndexAdapter(this,items,pid);
        rcl_zhuwuindex_list.setAdapter(adapter);
    }

    private void initData() {
        getMainListPost();
    }

    private void getMainListPost(){
        // Showing only when not already visible keeps a refresh from stacking a second show call
        // on the same dialog.
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        isLoading = true;
        Map<String ,Object> map = new HashMap<>();
        map.put("pid", pid);
        OkHttpUtil.postSubmitForm(URLString.ZHIWU_INDEX, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                // Logs the raw response body.
                CeShiShuChu.dayin(json);
                // Loading state is cleared before parsing, so the dialog and spinner stop even if
                // the parse or binding below throws.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                if (srl_zhiwuindex.isRefreshing()){
                    srl_zhiwuindex.setRefreshing(false);
                }
                isLoading = false;
                // Any exception while parsing or binding is caught and only logged, leaving
                // whatever the views already showed.
                try {
                    PlantIndexEntity parsed = OkHttpUtil.gson.fromJson(json, PlantIndexEntity.class);
                    // A null result, such as from an empty body, returns early and keeps the
                    // previous entity and list.
                    if (parsed == null){
                        return;
                    }
                    zhiWuIndexEntity = parsed;
                    tv_zhaohua_hm.setText(zhiWuIndexEntity.getPname());
                    tv_zhaohua_hs.setText(zhiWuIndexEntity.getSubject());
                    tv_zhaohua_jj.setText(zhiWuIndexEntity.getIntro());
                    // Counts are wrapped in full-width parentheses, so a count of 12 shows as
                    // "（12）".
                    tv_zhaohua_tps.setText("（"+zhiWuIndexEntity.getImgs_count()+"）");
                    tv_zhaohua_sps.setText("（"+zhiWuIndexEntity.getVideos_count()+"）");
                    Glide.with(ZhiWuIndexActivity.this).load(zhiWuIndexEntity.getPlantpic())
                            .dontAnimate().into(iv_zhaohua_bk);
                    // The header is attached on every successful load, including refreshes.
                    adapter.setHeaderView(topView);

                    List<String> tuku = zhiWuIndexEntity.getTuku();
                    // Only a gallery of exactly six images fills the footer: with five or seven,
                    // no thumbnails load and setFooterView is skipped for this response.
                    if (tuku != null && tuku.size() == 6){
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(0)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu1);
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(1)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu2);
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(2)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu3);
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(3)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu4);
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(4)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu5);
                        Glide.with(ZhiWuIndexActivity.this).load(tuku.get(5)).placeholder(R.drawable.placeholder)
                                .dontAnimate().into(riv_zhiwu_footer_tu6);
                        adapter.setFooterView(footerView);
                    }

                    List<PlantIndexEntity.ClassBean> classX = zhiWuIndexEntity.getClassX();
                    // The list is cleared and refilled, so a refresh replaces rather than appends
                    // rows; addAll of a null classX throws into the catch above.
                    if (items != null){
                        items.clear();
                        items.addAll(classX);
                    }
                    // One full notify after header, footer and rows are all set.
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    CeShiShuChu.dayin("ZhiWuIndexActivity 植物首页请求数据异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                if (srl_zhiwuindex.isRefreshing()){
                    srl_zhiwuindex.setRefreshing(false);
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initView routes here by id.
        switch (v.getId()){
            case R.id.iv_zhuwuindex_back:  //返回
                finish();
                break;
            case R.id.tv_zhaohua_back:  //返回
                finish();
                break;
            case R.id.ll_zhiwuindex_sp:  //视频
                // Counts are compared as strings, so only an exact "0" shows the toast; any other
                // value, including null, goes on to open the screen.
                if ("0".equals(zhiWuIndexEntity.getVideos_count())){
                    ToastUtil.showMessage(this,"暂无视频");
                    return;
                }
                jump("视频","video");
                break;
            case R.id.ll_zhiwuindex_tu:  //图库
                if ("0".equals(zhiWuIndexEntity.getImgs_count())){
                    ToastUtil.showMessage(this,"暂无图片");
                    return;
                }
                // The gallery screen receives only the image flag from the response, not the plant
                // id.
                Intent intent1 = new Intent(this,ZhaoHuaTuKuActivity.class);
                intent1.putExtra("imgflag", zhiWuIndexEntity.getImgflag());
                startActivity(intent1);
                break;
            case R.id.ll_zhiwuindex_top_2:  //养护
                jump("养护","yanghu");
                break;
            case R.id.ll_zhiwuindex_top_3:  //技巧
                jump("技巧","jiqiao");
                break;
            case R.id.ll_zhiwuindex_top_4:  //诊疗
                jump("诊疗","zhenliao");
                break;
            case R.id.ll_zhiwuindex_top_5:  //图库
                if ("0".equals(zhiWuIndexEntity.getImgs_count())){
                    ToastUtil.showMessage(this,"暂无图片");
                    return;
                }
                Intent intent2 = new Intent(this,ZhaoHuaTuKuActivity.class);
                intent2.putExtra("imgflag", zhiWuIndexEntity.getImgflag());
                startActivity(intent2);
                break;
            // Same behaviour as the video tile above, reached from a second view.
            case R.id.ll_zhiwuindex_top_6:  //视频
                if ("0".equals(zhiWuIndexEntity.getVideos_count())){
                    ToastUtil.showMessage(this,"暂无视频");
                    return;
                }
                jump("视频","video");
                break;
            case R.id.ll_zhiwuindex_top_7:  //社区
                // The community screen is keyed by the plant name rather than by pid.
                Intent intent4 = new Intent(this, ShequActivity.class);
                intent4.putExtra("type_name",name);
                startActivity(intent4);
                break;
            case R.id.ll_zhiwuindex_top_8:  //家居
                jump("家居","jiaju");
                break;
            // The sixth footer thumbnail's container opens the full gallery, guarded by the same
            // image count as the gallery tiles.
            case R.id.rl_zhiwu_footer_tu6:  //更多图
                if ("0".equals(zhiWuIndexEntity.getImgs_count())){
                    ToastUtil.showMessage(this,"暂无更多图片");
                    return;
                }
                Intent intent3 = new Intent(this,ZhaoHuaTuKuActivity.class);
                intent3.putExtra("imgflag", zhiWuIndexEntity.getImgflag());
                startActivity(intent3);
                break;
        }
    }

    /**
     * Opens TypeDetailActivity with a display title, a section key such as "yanghu" or "video",
     * and the current plant id.
     */
    private void jump(String type_name, String type) {
        Intent intent = new Intent(this,TypeDetailActivity.class);
        intent.putExtra("type_name",type_name);
        intent.putExtra("type",type);
        intent.putExtra("pid",pid);
        startActivity(intent);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (this.dialog != null && this.dialog.isShowing()){
                this.dialog.dismiss();
            }
            if (srl_zhiwuindex.isRefreshing()){
                srl_zhiwuindex.setRefreshing(false);
            }
            isLoading = false;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        if (!isLoading){
            getMainListPost();
        }
    }
}
