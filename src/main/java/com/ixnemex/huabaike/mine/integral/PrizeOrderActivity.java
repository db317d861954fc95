/*
 * Shows the confirm-order screen for a redeemed prize: it displays the prize passed in from the
 * record list, loads the user's default delivery address, lets the user pick another address, and
 * submits the order. addressListEntity links these steps: the default-address request or the
 * address picker sets it, and commitPrizeOrder refuses to run until it is set. Both network calls
 * go through one YXWidgetDataSource, show the loading dialog while pending and update views from
 * their observers. A successful submit replaces this screen with the order detail screen.
 */
package com.ixnemex.huabaike.mine.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.mine.entity.CommitPrizeEntity;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.mine.shopping.AddressActivity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖品兑换，确认订单
 */
public class PrizeOrderActivity extends MBaseAty {

    /**
     * The matching view binder fills these bound view fields and clears them on unbind. They are
     * package-private so the binder can assign them.
     */
    TextView tvOrdersAddressNo;
    TextView tvOrdersName;
    TextViewFont tvOrdersPhone;
    TextView tvOrdersDefault;
    TextView tvOrdersAddress;
    RelativeLayout rlOrdersAddress;
    ImageView ivOrdersPic;
    TextView tvOrdersProductName;
    TextView tvOrdersNum;
    TextView tvOrdersCommit;
    private LoadingDialog loadingDialog;
    /**
     * Prize record passed in under the "data" extra; its name and image feed the header and its
     * ids feed the submit request.
     */
    private PrizeRecordEntity dataBean;
    /**
     * Delivery address currently chosen. It is null until a default address is accepted or one is
     * picked, and submitting is blocked while it is null.
     */
    private AddressListEntity addressListEntity;
    private YXWidgetDataSource yxWidgetDataSource;

    /**
     * Setting the content view and binding come before super.onCreate, so the view fields are
     * already assigned by the time the base class's creation code runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prize_order);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the prize from the intent, shows its name and picture when present, then starts the
     * default-address request. The data source and dialog are created first because that request
     * uses both.
     */
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("确认订单");
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        dataBean = (PrizeRecordEntity) getIntent().getSerializableExtra("data");
        if (dataBean != null) {
            tvOrdersProductName.setText(dataBean.getName());
            GlideUtil.displayCenterCrop(this, R.mipmap.placeholder, ivOrdersPic, dataBean.getUrl(), 3);
        }
        getDefaultAddress();
    }

    /**
     * Both the empty-address prompt and the filled address block open the address list with
     * request code 24, the same code onActivityResult checks, and they pass the string "prize"
     * under the "data" extra.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orders_address_no:
            case R.id.rl_orders_address:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("data", "prize");
                startActivityForResult(intent, 24);
                break;
            case R.id.tv_orders_commit:
                commitPrizeOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 24 is handled; a cancelled pick keeps whatever
        // address was shown before.
        if (resultCode == Activity.RESULT_OK && requestCode == 24) {
            if (data != null) {
                addressListEntity = (AddressListEntity) data.getSerializableExtra("data");
                if (addressListEntity != null) {
                    tvOrdersAddressNo.setVisibility(View.GONE);
                    rlOrdersAddress.setVisibility(View.VISIBLE);
                    tvOrdersName.setText(addressListEntity.getHname());
                    tvOrdersPhone.setText(addressListEntity.getHtel());
                    tvOrdersAddress.setText(addressListEntity.getHaddr());
                    // Moren equal to 1 marks the address as the default and shows the default tag;
                    // any other value hides it.
                    if (addressListEntity.getMoren() == 1) {
                        tvOrdersDefault.setVisibility(View.VISIBLE);
                    } else {
                        tvOrdersDefault.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 查询默认地址
     */
    public void getDefaultAddress() {
        // The request body is a JSON object holding the user id prefixed by "hbk_": for example,
        // id 42 gives {"HuserID":"hbk_42"}. The same JSON string is passed to
        // Global.getShopHeaders and also sent as the body.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        params.put("HuserID", "hbk_" + UserUtil.getUserID());
        String jsonString = new Gson().toJson(params);
        yxWidgetDataSource.execute(new DisposableObserver<AddressListEntity>() {

            @Override
            public void onNext(AddressListEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // An address is accepted only when the response has both a non-empty receiver name
                // and a non-empty province name. A null entity, or either field null or empty,
                // falls to the else branch, which shows the add-address prompt instead.
                if (null != entity && null != entity.getHname() && !entity.getHname().isEmpty() && null != entity.getShengname() && !entity.getShengname().isEmpty()) {
                    rlOrdersAddress.setVisibility(View.VISIBLE);
                    tvOrdersAddressNo.setVisibility(View.GONE);
                    addressListEntity = entity;
                    tvOrdersName.setText(entity.getHname());
                    tvOrdersPhone.setText(entity.getHtel());
                    tvOrdersAddress.setText(entity.getHaddr());
                    if (entity.getMoren() == 1) {
                        tvOrdersDefault.setVisibility(View.VISIBLE);
                    } else {
                        tvOrdersDefault.setVisibility(View.GONE);
                    }
                } else {
                    tvOrdersAddressNo.setVisibility(View.VISIBLE);
                    rlOrdersAddress.setVisibility(View.GONE);
                }
            }

            // On failure only the dialog is dismissed: addressListEntity stays null and the views
            // keep their current visibility, so submitting still asks for an address.
            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().getDefaultAddr(Global.getShopHeaders(jsonString), jsonString));
    }

    /**
     * 提交奖品订单
     */
    public void commitPrizeOrder() {
        // Without a chosen address the user gets a prompt, and no loading dialog is shown and no
        // request is sent.
        if (addressListEntity == null) {
            ToastUtil.showMessage(this, "请选择收货地址");
            return;
        }
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserID());
        // proid is used when present; a null or empty proid falls back to productid. For example,
        // proid "" and productid "P7" send "P7".
        if (dataBean.getProid() != null && !dataBean.getProid().isEmpty()) {
            params.put("proid", dataBean.getProid());
        } else {
            params.put("proid", dataBean.getProductid());
        }
        // The receiver, region ids and address come from the chosen address. The address sent is
        // taken from getSaddr, not the getHaddr text shown on screen.
        params.put("shiid", addressListEntity.getShiid());
        params.put("quid", addressListEntity.getQuid());
        params.put("shengid", addressListEntity.getShengid());
        params.put("ShouhuaName", addressListEntity.getHname());
        params.put("ShouhuaPhone", addressListEntity.getHtel());
        params.put("ShouhuaAddress", addressListEntity.getSaddr());
        params.put("listid", dataBean.getListid());
        String jsonString = new Gson().toJson(params);
        yxWidgetDataSource.execute(new DisposableObserver<CommitPrizeEntity>() {

            @Override
            public void onNext(CommitPrizeEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // Status 1 means the order was created: its new id goes to the detail screen and
                // this screen finishes, so back navigation does not return to the submitted form.
                // Any other status shows the failure toast and leaves the form open for another
                // try.
                if (entity.getStatus() == 1) {
                    String orderid = entity.getNewOID();
                    Intent intent = new Intent(PrizeOrderActivity.this, PrizeDetailActivity.class);
                    intent.putExtra("data", orderid);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showMessage(PrizeOrderActivity.this, "订单提交失败");
                }
            }

            // Any error reported by the request gets the same toast as a rejected order, after the
            // dialog is dismissed.
            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(PrizeOrderActivity.this, "订单提交失败");
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().commitPrizeOrder(Global.getShopHeaders(jsonString), jsonString));
    }

    /**
     * The null check covers the screen being destroyed before initWeight created the data source;
     * unsubscribing runs after the base onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (yxWidgetDataSource != null) {
            yxWidgetDataSource.unsubscribe();
        }
    }
}
