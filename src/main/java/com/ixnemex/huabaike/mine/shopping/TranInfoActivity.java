/*
 * Shows shipment tracking for one order. The order id arrives as the "data" intent extra.
 * initWeight sets up the loader, the list and its adapter. initData posts the id as JSON and fills
 * the header views and the timeline from the reply. The reply is kept in tranInfoEntity so the
 * copy action can later put the tracking number on the clipboard. The list and an empty-state text
 * are shown alternately, depending on whether any tracking entries came back.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.ixnemex.huabaike.mine.entity.TranInfoEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 物流页
 */

public class TranInfoActivity extends MBaseAty {

    CustomRoundAngleImageView ivItemOrdersTranPic;
    TextView tvItemOrdersTranState;
    TextView tvItemOrdersTran;
    TextView tvItemOrdersTranNum;
    TextView tvOrdersTranCopy;
    TextView tvOrdersTranNo;
    RecyclerView rlvOrdersTran;
    private LoadingDialog loadingDialog;
    private String newOID;
    private TranInfoActivity self;
    private TranInfoAdapter adapter;
    private YXWidgetDataSource yxWidgetDataSource;
    /**
     * Null until the first successful reply; onViewClicked checks it before copying.
     */
    private TranInfoEntity tranInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the bound fields are already set
        // when the superclass's code runs.
        setContentView(R.layout.activity_traninfo);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        yxWidgetDataSource = new YXWidgetDataSource();
        setTitle("查看物流");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // May be null if the caller passed no extra; it is sent as it is.
        newOID = getIntent().getStringExtra("data");
        //线性布局
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvOrdersTran.setLayoutManager(manager);
        adapter = new TranInfoAdapter(self, R.layout.item_tran_info);
        rlvOrdersTran.setAdapter(adapter);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> param = new HashMap<>();
        param.put("newOID", newOID);
        // The same JSON string is used for the request headers and the body, e.g.
        // {"newOID":"123"}. With Gson's defaults a null id drops the key, giving {}.
        String data = new Gson().toJson(param);
        yxWidgetDataSource.execute(new DisposableObserver<TranInfoEntity>() {
            @Override
            public void onNext(TranInfoEntity tranInfoEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The parameter shadows the field, so self is needed to store the reply for the
                // copy action.
                self.tranInfoEntity = tranInfoEntity;
                // Each text view is updated only for a non-null value, so a missing part keeps the
                // layout's own text.
                if (tranInfoEntity.getExpcom() != null) {
                    tvItemOrdersTran.setText(tranInfoEntity.getExpcom());
                }
                if (tranInfoEntity.getExpnum() != null) {
                    tvItemOrdersTranNum.setText(tranInfoEntity.getExpnum());
                }
                if (tranInfoEntity.getState() != null) {
                    tvItemOrdersTranState.setText(tranInfoEntity.getState());
                }
                if (tranInfoEntity.getLitpic() != null && !tranInfoEntity.getLitpic().isEmpty()) {
                    GlideUtil.displayCenterCrop(self, 0, ivItemOrdersTranPic, tranInfoEntity.getLitpic());
                }
                // A non-empty list fills the timeline; a null or empty list hides it and shows the
                // no-tracking text instead.
                if (tranInfoEntity.getLists() != null && tranInfoEntity.getLists().size() > 0) {
                    rlvOrdersTran.setVisibility(View.VISIBLE);
                    tvOrdersTranNo.setVisibility(View.GONE);
                    adapter.setDatas(tranInfoEntity.getLists());
                } else {
                    rlvOrdersTran.setVisibility(View.GONE);
                    tvOrdersTranNo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loader is dismissed and a message is shown; the views keep their defaults.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "物流信息获取失败");
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().getTranInfo(Global.getShopHeaders(data), data));
    }

    /**
     * Does nothing until a reply with a tracking number has arrived, so an early tap gives no
     * feedback.
     */
    public void onViewClicked() {
        if (tranInfoEntity != null && tranInfoEntity.getExpnum() != null) {
            ClipboardManager cm = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(tranInfoEntity.getExpnum());
            ToastUtil.showMessage(self, "已复制到粘贴板");
        }
    }
}
