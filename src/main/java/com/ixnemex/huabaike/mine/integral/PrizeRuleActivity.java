/*
 * Shows one page of rules text, taken either from the launching intent or from the server. A
 * non-empty "data" extra is shown at once under the sign-in rules title. With no such extra, the
 * page is titled as activity rules, creates a loading dialog and requests the lottery rule text,
 * which the callback writes into the same TextView.
 */
package com.ixnemex.huabaike.mine.integral;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

/**
 * 抽奖规则、签到规则
 */
public class PrizeRuleActivity extends MBaseAty {

    /**
     * Left non-private because the generated binder assigns it directly.
     */
    TextView tvCon;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prize_rule);
        // tvCon is filled here, so this must run before any code that writes to tvCon, initWeight
        // included.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();

        String data = getIntent().getStringExtra("data");
        if (data == null || data.isEmpty()) {
            setTitle("活动规则");
            // The dialog is created only on this branch, which is the only one that calls
            // lotteryRule, and lotteryRule depends on it.
            loadingDialog = LoadingUtil.creatLoadingDialog(this);
            lotteryRule();
        } else {
            setTitle("签到规则");
            tvCon.setText(data);
        }
    }

    public void lotteryRule() {
        LoadingUtil.startLoading(loadingDialog);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                LoadingUtil.stopLoading(loadingDialog);
                tvCon.setText(value.getText());
            }

            @Override
            public void onError(Throwable t) {
                // On failure the dialog is closed and the text view keeps whatever it held before.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().lotteryRule(Global.getHeaders("")));
    }

}
