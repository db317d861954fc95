/*
 * A full-screen popup that lists cancellation reasons from WidgetDataSource as radio buttons and
 * passes the chosen reason text to a CancleListener. The constructor starts the fetch, the
 * RadioGroup listener keeps selectReson current, and the commit click checks it before calling the
 * listener and dismissing.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.ReasonEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class PopCancleOrders extends PopupWindow implements View.OnClickListener {
    private CancleListener cancleListener;
    private Context context;
    private WidgetDataSource widgetDataSource;
    private final ImageView ivCancleOrdersClose;
    private final TextView tvCancleOrdersCommit;
    private final RadioGroup rgCancleOrders;
    private final LoadingDialog loadingDialog;

    /**
     * Trimmed label of the checked radio button. It stays null until the user checks one, and
     * commit is blocked while it is null.
     */
    private String selectReson;

    public interface CancleListener {
        void onCancle(String reson);
    }

    public void setOnCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public PopCancleOrders(Context context, WidgetDataSource widgetDataSource) {
        super(context);
        this.context = context;
        this.widgetDataSource = widgetDataSource;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cancle_orders, null);
        ivCancleOrdersClose = view.findViewById(R.id.iv_cancle_orders_close);
        tvCancleOrdersCommit = view.findViewById(R.id.tv_cancle_orders_commit);
        rgCancleOrders = view.findViewById(R.id.rg_cancle_orders);
        // The dialog has to exist before getReason runs, because getReason starts it right away.
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        getReason();
        ivCancleOrdersClose.setOnClickListener(this);
        tvCancleOrdersCommit.setOnClickListener(this);


        //设置视图
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置弹出窗体可点击
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        rgCancleOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The label is stored trimmed, so the two leading spaces added in getReason are
                // not part of the reason passed on.
                RadioButton rbtn = ((RadioButton) radioGroup.findViewById(i));
                if (rbtn.isChecked()) {
                    selectReson = rbtn.getText().toString().trim();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle_orders_close:
                dismiss();
                break;
            case R.id.tv_cancle_orders_commit:
                // Committing with nothing chosen shows a toast and returns without dismissing, so
                // the popup stays open for a choice.
                if (selectReson == null || selectReson.isEmpty()) {
                    ToastUtil.showMessage(context, "请选择原因");
                    return;
                }
                if (cancleListener != null) {
                    // The listener receives the label text, not any field of ReasonEntity.
                    cancleListener.onCancle(selectReson);
                }
                dismiss();
                break;
        }
    }

    private void getReason() {
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<List<ReasonEntity>>() {
            @Override
            public void onNext(List<ReasonEntity> reasonEntities) {
                LoadingUtil.stopLoading(loadingDialog);
                // Each reason becomes one RadioButton inflated against the group with attachToRoot
                // false, so it gets the group's layout params, and is then added. The label is the
                // name with two spaces in front.
                for (int i = 0; i < reasonEntities.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_cancle_item, rgCancleOrders, false);
                    radioButton.setText("  " + reasonEntities.get(i).getName());
                    rgCancleOrders.addView(radioButton);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the group stays empty, so commit never gets past the empty-selection
                // check.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(context, "获取原因失败");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getReason(Global.getHeaders("")));
    }
}
