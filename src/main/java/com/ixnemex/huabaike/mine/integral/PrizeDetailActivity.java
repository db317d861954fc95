/*
 * Shows one prize order. The order id arrives as the "data" intent extra, is wrapped as JSON and
 * sent to the order-detail endpoint, and the response fills the bound header fields and a list of
 * prize rows built at runtime. The view fields are assigned by the binder, whose click listeners
 * send the copy button and the detail link to onViewClicked. The same id is passed on to
 * TranInfoActivity, and the data source subscription is released in onDestroy.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.OrdersDetailEntity;
import com.ixnemex.huabaike.mine.shopping.TranInfoActivity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 中奖订单详情
 */
public class PrizeDetailActivity extends MBaseAty {

    TextView tvPrizeDetailState;
    TextView tvPrizeDetailName;
    TextViewFont tvPrizeDetailPhone;
    TextView tvPrizeDetailAddress;
    TextView tvPrizeDetailNum;
    TextView tvPrizeDetailTime;
    TextView tvPrizeDes;
    DrawableCenterTextView tvPrizeCopy;
    TextView tvPrizeDetail;
    LinearLayout llContainer;
    /**
     * Order id read from the intent; it is both the request parameter and the extra handed to
     * TranInfoActivity.
     */
    private String newOID;
    private YXWidgetDataSource yxWidgetDataSource;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the view fields are already
        // assigned when the base class code runs.
        setContentView(R.layout.activity_prize_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("订单详情");
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        // If the extra is missing this is null, and Gson's default settings leave null values out,
        // so the request body becomes an empty object.
        newOID = getIntent().getStringExtra("data");
        Spannable s1 = new SpannableString("点击右侧按钮，复制花花微信号微信加好友 获取1对1种植指导");
        // The span covers characters 20 to 29: the text is 29 characters long and index 20 is 获,
        // so the whole tail "获取1对1种植指导" is coloured red.
        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.del_red)), 20, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrizeDes.setText(s1);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // The loading dialog is dismissed in onNext or in onError, whichever the request reaches.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("newOID", newOID);
        // The same JSON string is passed to both the header builder and the request body, so the
        // headers are built from the exact body that is sent.
        String json = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<OrdersDetailEntity>() {
            @Override
            public void onNext(OrdersDetailEntity data) {
                LoadingUtil.stopLoading(loadingDialog);
                tvPrizeDetailState.setText(data.getOzt());
                // The detail link appears only when isexp is "1" and the status is neither 已签收 nor
                // 已完成; every other combination hides it.
                if ("1".equals(data.getIsexp())) {
                    if ("已签收".equals(data.getOzt()) || "已完成".equals(data.getOzt())) {
                        tvPrizeDetail.setVisibility(View.GONE);
                    } else {
                        tvPrizeDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvPrizeDetail.setVisibility(View.GONE);
                }
                tvPrizeDetailName.setText(data.getShouhuaName());
                tvPrizeDetailPhone.setText(data.getShouhuaPhone());
                tvPrizeDetailAddress.setText("地址：" + data.getShouhuaAddress());
                // Rows are rebuilt only for a non-empty list; removeAllViews keeps a repeated
                // delivery from doubling the rows, while an empty or null list leaves any existing
                // rows in place.
                if (data.getPro() != null && !data.getPro().isEmpty()) {
                    llContainer.removeAllViews();
                    for (int i = 0; i <data.getPro().size(); i++) {
                        // Inflating with the container as parent but without attaching gives the
                        // row the container's layout params; the row is added explicitly at the
                        // end of the loop.
                        ViewGroup vgContent = (ViewGroup) LayoutInflater.from(PrizeDetailActivity.this).inflate(R.layout.item_orders_item, llContainer, false);
                        ImageView ivPic = vgContent.findViewById(R.id.iv_item_orders_pic);
                        TextView tvProName = vgContent.findViewById(R.id.tv_item_product_name);
                        TextView tvJf = vgContent.findViewById(R.id.tv_item_product_jf);
                        TextView tvNum = vgContent.findViewById(R.id.tv_item_product_num);
                        TextView tvPrize = vgContent.findViewById(R.id.tv_item_product_prize);
                        TextView tvPrizeNum = vgContent.findViewById(R.id.tv_item_product_prize_num);

                        // The shared order-row layout is switched to prize mode by hiding the
                        // points and count fields and showing the prize fields.
                        tvJf.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                        tvPrize.setVisibility(View.VISIBLE);
                        tvPrizeNum.setVisibility(View.VISIBLE);

                        GlideUtil.displayCenterCrop(PrizeDetailActivity.this, R.mipmap.placeholder, ivPic, data.getPro().get(i).getImgurl(), 3);
                        tvProName.setText(data.getPro().get(i).getProname());
                        tvPrizeNum.setText("数量：" + data.getPro().get(i).getQuantity());
                        llContainer.addView(vgContent);

                    }
                }
                tvPrizeDetailNum.setText(data.getNewOID());
                tvPrizeDetailTime.setText(data.getOtime());
            }


            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and a message is shown; the fields keep their
                // layout defaults.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(PrizeDetailActivity.this, "加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, yxWidgetDataSource.getNetworkService().getOrderDetail(Global.getShopHeaders(json), json));
    }

    /**
     * Called from both binder listeners; any other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prize_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts a fixed WeChat id on the clipboard, replacing whatever was there.
                clipboard.setText("sample_wechat01");
                ToastUtil.showMessage(this, "微信号：sample_wechat01复制成功");
                break;
            case R.id.tv_prize_detail:
                Intent intent = new Intent(PrizeDetailActivity.this, TranInfoActivity.class);
                // Passes the order id under the same "data" key this activity reads.
                intent.putExtra("data", newOID);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before initWeight has created the data source.
        if (yxWidgetDataSource != null) {
            yxWidgetDataSource.unsubscribe();
        }
    }
}
