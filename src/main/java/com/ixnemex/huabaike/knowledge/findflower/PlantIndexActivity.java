/*
 * Shows a plant's index page: a header with name, counts, intro and cover image, a list of content
 * sections, and an optional footer of six thumbnails, all filled from one network response keyed
 * by plant id. The id arrives as the "data" extra; when the activity is opened by a link with no
 * id, the "Pname" query parameter is resolved to an id first by a keyword search whose first hit
 * supplies it. initWeight reads the launch data and builds the views and adapter, then initData or
 * the name lookup fetches the index and share info. onClick routes header, footer and share taps
 * to other screens using the loaded entity and p_id.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.BlockActivity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.knowledge.entity.PlantEntity;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.knowledge.floweridentifiy.PlantListActivity;
import com.ixnemex.huabaike.search.SearchActivity;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantIndexActivity extends MBaseAty {

    /**
     * Holds this activity so the anonymous observers can reach its fields; set in onCreate.
     */
    private PlantIndexActivity self;
    /**
     * Plant id sent as "pid" and "flowerid" in requests and passed on as "data3"; stays null in
     * the link case until the name lookup answers.
     */
    private String p_id;
    private String p_name;
    private LoadingDialog loadingDialog;
    private CommunityShareEntity communityShareEntity;
    private DialogShare popShare;
    /**
     * Last index response; the video and picture click branches read its counts and imgflag, so
     * they expect getMainListPost to have succeeded.
     */
    private PlantIndexEntity t_plantIndexEntity;
    private PlantIndexAdapter adapter;
    /**
     * One list object shared with every PlantIndexAdapter this activity builds, so getMainListPost
     * refills it in place instead of replacing it.
     */
    private List<PlantIndexEntity.ClassBean> items;
    /**
     * Inflated once in initWeight and handed to the adapter as its header only when the index
     * response arrives.
     */
    private View head_view;
    private TextView tvPlantHm;
    private TextView tvPlantHs;
    private TextView tvPlantPics;
    private TextView tvPlantVideos;
    private TextView tvPlantJj;
    private LinearLayout llPlantVideo;
    private LinearLayout llPlantPic;
    private ImageView ivPlantBk;
    /**
     * Inflated once; it becomes the adapter footer only when the response carries exactly six
     * pictures.
     */
    private View footerView;
    private ImageView rivFooterPlantPic1;
    private ImageView rivFooterPlantPic2;
    private ImageView rivFooterPlantPic3;
    private ImageView rivFooterPlantPic4;
    private ImageView rivFooterPlantPic5;
    private ImageView rivFooterPlantPic6;
    private RelativeLayout rlFooterPlantPic6;

    /**
     * Assigned by the view binder during ButterKnife.bind.
     */
    RecyclerView rlvPlantIndex;

    //0是通过花id打开,1是通过链接中的花名打开
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plant_index);
        // rlvPlantIndex is assigned only by this bind, and initWeight uses it, so binding has to
        // happen before any of that setup.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // type is reset to 0 here and only switches to 1 in the link branch below.
        if (getIntent() != null) {
            p_id = getIntent().getStringExtra("data");
            p_name = getIntent().getStringExtra("data2");
            type = 0;
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        setImg(R.mipmap.icon_find_share_black);

        // A link opening carries a data URI; only when the extras gave no id is the name read from
        // its "Pname" query parameter and resolved over the network. On success, the lookup's
        // handler replaces the adapter built further down with one that holds the resolved id.
        if (getIntent() != null && getIntent().getData() != null) {
            if (p_id == null || p_id.isEmpty()) {
                p_name = getIntent().getData().getQueryParameter("Pname");
                type = 1;
                getMainListPnamePost();
            }
        }

        // In the link case this is the name from the URI, otherwise the "data2" extra, which may
        // be null.
        setTitle(p_name);


        // Inflated without a parent, because the adapter supplies the row later; until the index
        // loads the list shows no header.
        head_view = LayoutInflater.from(self).inflate(R.layout.head_plant_index, null, false);
        tvPlantHm = head_view.findViewById(R.id.tv_plant_hm);
        tvPlantHs = head_view.findViewById(R.id.tv_plant_hs);
        tvPlantPics = head_view.findViewById(R.id.tv_plant_pics);
        tvPlantVideos = head_view.findViewById(R.id.tv_plant_videos);
        tvPlantJj = head_view.findViewById(R.id.tv_plant_jj);
        llPlantVideo = head_view.findViewById(R.id.ll_plant_video);
        llPlantPic = head_view.findViewById(R.id.ll_plant_pic);
        ivPlantBk = head_view.findViewById(R.id.iv_plant_bk);
        LinearLayout llPlantTop1 = head_view.findViewById(R.id.ll_plant_top_1);
        LinearLayout llPlantTop2 = head_view.findViewById(R.id.ll_plant_top_2);
        LinearLayout llPlantTop3 = head_view.findViewById(R.id.ll_plant_top_3);
        LinearLayout llPlantTop4 = head_view.findViewById(R.id.ll_plant_top_4);
        LinearLayout llPlantTop5 = head_view.findViewById(R.id.ll_plant_top_5);
        LinearLayout llPlantTop6 = head_view.findViewById(R.id.ll_plant_top_6);
        LinearLayout llPlantTop7 = head_view.findViewById(R.id.ll_plant_top_7);
        LinearLayout llPlantTop8 = head_view.findViewById(R.id.ll_plant_top_8);

        // The video and picture rows and all eight tiles send their taps to this activity's
        // onClick.
        llPlantVideo.setOnClickListener(this);
        llPlantPic.setOnClickListener(this);
        llPlantTop1.setOnClickListener(this);
        llPlantTop2.setOnClickListener(this);
        llPlantTop3.setOnClickListener(this);
        llPlantTop4.setOnClickListener(this);
        llPlantTop5.setOnClickListener(this);
        llPlantTop6.setOnClickListener(this);
        llPlantTop7.setOnClickListener(this);
        llPlantTop8.setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_plant_view, null, false);

        rivFooterPlantPic1 = footerView.findViewById(R.id.riv_footer_plant_pic1);
        rivFooterPlantPic2 = footerView.findViewById(R.id.riv_footer_plant_pic2);
        rivFooterPlantPic3 = footerView.findViewById(R.id.riv_footer_plant_pic3);
        rivFooterPlantPic4 = footerView.findViewById(R.id.riv_footer_plant_pic4);
        rivFooterPlantPic5 = footerView.findViewById(R.id.riv_footer_plant_pic5);
        rivFooterPlantPic6 = footerView.findViewById(R.id.riv_footer_plant_pic6);
        rlFooterPlantPic6 = footerView.findViewById(R.id.rl_footer_plant_pic6);
        // Only the sixth thumbnail's container is clickable; it opens the full picture gallery.
        rlFooterPlantPic6.setOnClickListener(this);


        // The adapter captures p_id here; in the link case that is still null, which is why the
        // name lookup builds a new adapter.
        items = new ArrayList<>();
        LinearLayoutManager indexPlantLLM = new LinearLayoutManager(this);
        rlvPlantIndex.setLayoutManager(indexPlantLLM);
        adapter = new PlantIndexAdapter(this, items, p_id);
        rlvPlantIndex.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // For type 1 the main and share requests are issued from getMainListPnamePost after the
        // name resolves to an id.
        if (type == 0) {
            getMainListPost();
            getSharePost();
        }
    }

    /**
     * Searches with p_name as "keyword" on page 0 and takes the first hit's pid. An empty result,
     * a hit with no pid, or an error all send the user to search and close this screen. On success
     * the adapter is rebuilt because PlantIndexAdapter keeps the pid it was constructed with; then
     * the index and share requests run. The loading dialog started here stays up until
     * getMainListPost stops it, since that method only starts the dialog for type 0.
     */
    private void getMainListPnamePost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword",p_name);
        map.put("nowpage", 0);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<PlantEntity>>() {
            @Override
            public void onNext(List<PlantEntity> headEntities) {
                if (headEntities != null && headEntities.size() > 0) {
                    PlantEntity plantEntity = headEntities.get(0);
                    if (plantEntity.getPid() == null || plantEntity.getPid().isEmpty()) {
                        toSearch();
                        return;
                    }
                    p_id = plantEntity.getPid();
                    adapter = new PlantIndexAdapter(self, items, p_id);
                    rlvPlantIndex.setAdapter(adapter);
                    getMainListPost();
                    getSharePost();
                } else {
                    toSearch();
                }
            }

            @Override
            public void onError(Throwable e) {
                toSearch();
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().plantIndexPname(Global.getHeaders(json), json));
    }

    /**
     * Stops the loading dialog before leaving, opens SearchActivity with the int 0 under "data",
     * and finishes so this page without data is removed from the back stack.
     */
    private void toSearch() {
        LoadingUtil.stopLoading(loadingDialog);
        Intent intent = new Intent(self, SearchActivity.class);
        intent.putExtra("data", 0);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches the index for p_id and fills the header, footer and section list from it; success
     * and failure both stop the loading dialog.
     */
    private void getMainListPost() {
        if (type == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pid", p_id);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<PlantIndexEntity>() {
            @Override
            public void onNext(PlantIndexEntity plantIndexEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                self.t_plantIndexEntity = plantIndexEntity;
                tvPlantHm.setText(t_plantIndexEntity.getPname());
                tvPlantHs.setText(plantIndexEntity.getSubject());
                tvPlantJj.setText(plantIndexEntity.getIntro());
                tvPlantPics.setText("（" + plantIndexEntity.getImgs_count() + "）");
                tvPlantVideos.setText("（" + plantIndexEntity.getVideos_count() + "）");
                GlideUtil.displayCenterCrop(self, 0, ivPlantBk, plantIndexEntity.getPlantpic(), 0);
                // Attached after its text and image are set; setHeaderView also refreshes the
                // adapter.
                adapter.setHeaderView(head_view);

                List<String> pictures = plantIndexEntity.getTuku();
                // The footer needs exactly six pictures, one per thumbnail: with five, seven or a
                // null list no footer is attached.
                if (pictures != null && pictures.size() == 6) {
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic1, pictures.get(0), 5);
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic2, pictures.get(1), 5);
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic3, pictures.get(2), 5);
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic4, pictures.get(3), 5);
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic5, pictures.get(4), 5);
                    GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, rivFooterPlantPic6, pictures.get(5), 5);
                    adapter.setFooterView(footerView);
                }
                List<PlantIndexEntity.ClassBean> list = plantIndexEntity.getClassX();

                // Refilling the shared list in place keeps the adapter, which holds the same
                // reference, in step; a null section list leaves the previous sections shown.
                if (items != null && list != null) {
                    items.clear();
                    items.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Only the dialog is stopped on failure; the header and footer stay detached.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().plantIndex(Global.getHeaders(json), json));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Share icon in the title bar: if share info has not arrived yet, the tap only
            // requests it again, so a later tap opens the dialog.
            case R.id.right_image_include:
                if (communityShareEntity != null) {
                    popShare = new DialogShare(self, 0, R.style.dialog_invite_share, widgetDataSource);
                    popShare.setInfo("", communityShareEntity);
                    popShare.show();
                } else {
                    getSharePost();
                }
                break;
            case R.id.ll_plant_video:
                // Only a count equal to the string "0" blocks the tap with a toast; any other
                // value goes on to the video section.
                if ("0".equals(t_plantIndexEntity.getVideos_count())) {
                    ToastUtil.showMessage(this, "暂无视频");
                    return;
                }
                jump("视频", "video");
                break;
            case R.id.ll_plant_pic:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无图片");
                    return;
                }
                Intent intent = new Intent(self, PicturesActivity.class);
                intent.putExtra("data", t_plantIndexEntity.getImgflag());
                startActivity(intent);
                break;
            // The sixth footer thumbnail opens the same gallery as the picture row.
            case R.id.rl_footer_plant_pic6:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无更多图片");
                    return;
                }
                Intent intent1 = new Intent(self, PicturesActivity.class);
                intent1.putExtra("data", t_plantIndexEntity.getImgflag());
                startActivity(intent1);
                break;

            // Unlike the section tiles, this one lists plants by p_name, with the boolean true
            // under "data2", instead of going through jump with p_id.
            case R.id.ll_plant_top_1:
                Intent intent1319 = new Intent(this, PlantListActivity.class);
                intent1319.putExtra("data", p_name);
                intent1319.putExtra("data2", true);
                startActivity(intent1319);
                break;
            case R.id.ll_plant_top_2:
                jump("养护", "yanghu");
                break;

            case R.id.ll_plant_top_3:
                jump("技巧", "jiqiao");
                break;

            case R.id.ll_plant_top_4:
                jump("诊疗", "zhenliao");
                break;

            case R.id.ll_plant_top_5:
                if ("0".equals(t_plantIndexEntity.getImgs_count())) {
                    ToastUtil.showMessage(this, "暂无图片");
                    return;
                }
                Intent intent2 = new Intent(self, PicturesActivity.class);
                intent2.putExtra("data", t_plantIndexEntity.getImgflag());
                startActivity(intent2);
                break;
            case R.id.ll_plant_top_6:
                if ("0".equals(t_plantIndexEntity.getVideos_count())) {
                    ToastUtil.showMessage(this, "暂无视频");
                    return;
                }
                jump("视频", "video");
                break;
            case R.id.ll_plant_top_7:
                // Opens the community block for this plant by name, passed as "data2".
                Intent intent7 = new Intent(this, BlockActivity.class);
                intent7.putExtra("data2", p_name);
                startActivity(intent7);
                break;
            case R.id.ll_plant_top_8:
                jump("家居", "jiaju");
                break;
        }

    }

    /**
     * Opens PlantTypeActivity with the section title as "data", the section flag as "data2" and
     * p_id as "data3"; PlantIndexAdapter.jump sends the same three extras, so tiles and section
     * links reach the same screen.
     */
    private void jump(String name, String flag) {
        Intent intent = new Intent(this, PlantTypeActivity.class);
        intent.putExtra("data", name);
        intent.putExtra("data2", flag);
        intent.putExtra("data3", p_id);
        startActivity(intent);
    }

    /**
     * Loads the share payload for p_id and only stores it for the share tap. A failure shows a
     * retry toast and leaves communityShareEntity as it was, so a later share tap requests it
     * again.
     */
    private void getSharePost() {
        Map<String, Object> map = new HashMap<>();
        map.put("flowerid", p_id);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity communityShareEntity) {
                self.communityShareEntity = communityShareEntity;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareFindFlower(Global.getHeaders(json), json));
    }
}
