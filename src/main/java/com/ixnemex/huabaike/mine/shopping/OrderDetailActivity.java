/*
 * Loads one order by the ID passed in the launching Intent, then fills in its status, recipient,
 * address, product rows, order number and time. initWeight reads the ID and creates the data
 * source and the dialog. initData posts the ID as JSON and fills the views in onNext, which also
 * stores the entity so the copy and cancel buttons can use it. The status icon and bottom-bar
 * visibility are chosen from the isexp flag together with the status text. Clicks arrive through
 * onViewClicked, which the generated binder wires up.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.OrdersDetailEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends MBaseAty {

    TextView tvOrdersDetailState;
    TextView tvOrdersDetailName;
    TextView tvOrdersDetailPhone;
    TextView tvOrdersDetailAddress;
    LinearLayout llContainer;
    TextView tvOrdersDetailOrdersNum;
    TextView tvOrdersDetailOrdersCopy;
    TextView tvOrdersDetailOrdersTime;
    TextView tvOrdersDetailCancle;
    /**
     * Its visibility is always set together with the cancel view in onNext.
     */
    RelativeLayout bottom;

    private OrderDetailActivity self;
    private LoadingDialog loadingDialog;
    private YXWidgetDataSource yxWidgetDataSource;
    /**
     * Order ID taken from the Intent extra "data" and sent unchanged in the request body.
     */
    private String newOID;

    /**
     * Null until the first successful load; onViewClicked checks it before using the order number.
     */
    private OrdersDetailEntity ordersDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的订单");
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        // Read here because initData puts it into the request body.
        newOID = getIntent().getStringExtra("data");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        // Unlike the shop list, this screen shows the dialog on every load.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("newOID", newOID);
        // The body is a single-key JSON object. The same string is passed to getShopHeaders, so
        // headers and body come from identical text.
        String postJson = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<OrdersDetailEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "加载失败，请稍后重试");
            }

            @Override
            public void onNext(OrdersDetailEntity ordersDetailEntity1) {
                LoadingUtil.stopLoading(loadingDialog);
                // Stored on the activity rather than used only locally, so the click handler can
                // read the order number later.
                self.ordersDetailEntity = ordersDetailEntity1;
                tvOrdersDetailState.setText(ordersDetailEntity1.getOzt());
                Drawable drawableState;
                // Every branch below gives bottom and the cancel view the same visibility, so they
                // appear and hide together. With isexp "1", only the signed and completed statuses
                // hide them. With any other isexp value they stay hidden, and the status text
                // alone picks the icon, falling back to the completed icon for any status not
                // named.
                if ("1".equals(ordersDetailEntity1.getIsexp())) {
                    if ("已签收".equals(ordersDetailEntity1.getOzt()) || "已完成".equals(ordersDetailEntity1.getOzt())) {
                        drawableState = getResources().getDrawable(R.mipmap.icon_orders_ok);
                        bottom.setVisibility(View.GONE);
                        tvOrdersDetailCancle.setVisibility(View.GONE);
                    } else {
                        drawableState = getResources().getDrawable(R.mipmap.icon_orders_sending);
                        bottom.setVisibility(View.VISIBLE);
                        tvOrdersDetailCancle.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottom.setVisibility(View.GONE);
                    tvOrdersDetailCancle.setVisibility(View.GONE);
                    if ("配货中".equals(ordersDetailEntity1.getOzt())) {
                        drawableState = getResources().getDrawable(R.mipmap.icon_orders_waitpay);
                    } else if ("已取消".equals(ordersDetailEntity1.getOzt())) {
                        drawableState = getResources().getDrawable(R.mipmap.icon_orders_cancle);
                    } else {
                        drawableState = getResources().getDrawable(R.mipmap.icon_orders_ok);
                    }
                }
                // Places the icon to the left of the status text, 8 dp away from it.
                tvOrdersDetailState.setCompoundDrawablesWithIntrinsicBounds(drawableState, null, null, null);
                tvOrdersDetailState.setCompoundDrawablePadding(Utils.dp2px(self, 8f));
                tvOrdersDetailName.setText(ordersDetailEntity1.getShouhuaName());
                tvOrdersDetailPhone.setText(ordersDetailEntity1.getShouhuaPhone());
                tvOrdersDetailAddress.setText("地址：" + ordersDetailEntity1.getShouhuaAddress());
                if (ordersDetailEntity1.getPro() != null && ordersDetailEntity1.getPro().size() > 0) {
                    // Clears rows from an earlier load before inflating new ones, so a reload does
                    // not duplicate products.
                    llContainer.removeAllViews();
                    ordersDetailEntity1.getPro().get(0).getProid();
                    for (int i = 0; i < ordersDetailEntity1.getPro().size(); i++) {
                        // Inflated with llContainer as parent but not attached, so the row gets
                        // the container's layout params; it is added explicitly at the end of the
                        // loop.
                        ViewGroup detailContainer = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_orders_item, llContainer, false);
                        ImageView ivOrdersDetailPic = detailContainer.findViewById(R.id.iv_item_orders_pic);
                        // This local shadows the field of the same name; inside the loop it refers
                        // to the row's product-name view.
                        TextView tvOrdersDetailName = detailContainer.findViewById(R.id.tv_item_product_name);
                        TextView tvOrdersDetailJf = detailContainer.findViewById(R.id.tv_item_product_jf);
                        TextView tvOrdersDetailNum = detailContainer.findViewById(R.id.tv_item_product_num);
                        GlideUtil.displayCenterCrop(self, 0, ivOrdersDetailPic, ordersDetailEntity1.getPro().get(i).getImgurl(), 3);
                        tvOrdersDetailName.setText(ordersDetailEntity1.getPro().get(i).getProname());
                        // The label ends with a space and a two-character unit. For a value of 120
                        // the text is "120 积分" (length 6), so the 14 dp span covers indices 0 to 4
                        // and the 12 dp span covers the unit at 4 to 6.
                        String orderJf = ordersDetailEntity1.getPro().get(i).getJifen() + " 积分";
                        SpannableString ss = new SpannableString(orderJf);
                        // dp2px converts to pixels because this AbsoluteSizeSpan constructor takes
                        // its size in pixels.
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Utils.dp2px(self, 14f));//设置字体大小
                        ss.setSpan(ass, 0, orderJf.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ass = new AbsoluteSizeSpan(Utils.dp2px(self, 12f));//设置字体大小
                        ss.setSpan(ass, orderJf.length() - 2, orderJf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvOrdersDetailJf.setText(ss);
                        tvOrdersDetailNum.setText("数量：" + ordersDetailEntity1.getPro().get(i).getQuantity() + "件");
                        llContainer.addView(detailContainer);
                    }

                }
                tvOrdersDetailOrdersNum.setText(ordersDetailEntity1.getNewOID());
                tvOrdersDetailOrdersTime.setText(ordersDetailEntity1.getOtime());
            }
        }, yxWidgetDataSource.getNetworkService().getOrderDetail(Global.getShopHeaders(postJson), postJson));
    }

    /**
     * Called by the binder for the cancel and copy views only. Both actions use the order number
     * from the last loaded order, not the ID from the Intent.
     */
    public void onViewClicked(View view) {
        // Both buttons need the loaded order, so taps before it arrives or after a failure do nothing.
        if (ordersDetailEntity == null) return;
        switch (view.getId()) {
            case R.id.tv_orders_detail_cancle:
                // The cancel view opens TranInfoActivity, passing the order number under the key
                // "data".
                Intent intent = new Intent(self, TranInfoActivity.class);
                intent.putExtra("data", ordersDetailEntity.getNewOID());
                startActivity(intent);
                break;
            case R.id.tv_orders_detail_orders_copy:
                // Puts the order number on the system clipboard and confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) self.getSystemService(self.CLIPBOARD_SERVICE);
                cmb.setText(ordersDetailEntity.getNewOID());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initWeight created the data source.
        if (yxWidgetDataSource != null) {
            yxWidgetDataSource.unsubscribe();
        }
    }

}
