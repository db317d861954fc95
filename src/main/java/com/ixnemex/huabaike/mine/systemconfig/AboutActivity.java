/*
 * Shows the app version and opens one of three pages from the About screen. initWeight sets the
 * title and the version text once the views are bound. onViewClicked routes a row click by view
 * id, either to the feature introduction screen or to a web view whose content is chosen by the
 * "data" extra.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hc.base.util.GetAppVersion;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.WebViewActivity;

public class AboutActivity extends MBaseAty {

    TextView tvAboutVersion;
    private AboutActivity self;
    LinearLayout llAboutIntro;
    LinearLayout llAboutAgreement;
    LinearLayout llAboutPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        // Binding comes before super.onCreate, so the bound views are ready for any code the
        // superclass runs.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("关于花百科");
        tvAboutVersion.setText(GetAppVersion.getVersion(this));
    }

    public void onViewClicked(View view) {
        Intent intent;
        // Ids other than the three rows match no case and cause no action.
        switch (view.getId()) {
            case R.id.ll_about_intro:
                intent = new Intent(self, FunctionIntroducedActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about_agreement:
                //服务协议信息
                intent = new Intent(self, WebViewActivity.class);
                intent.putExtra("data","user_agreement");
                startActivity(intent);
                break;
            case R.id.ll_about_policy:
                //隐私策略信息
                intent = new Intent(self, WebViewActivity.class);
                intent.putExtra("data","privacy_policy");
                startActivity(intent);
                break;
        }
    }
}
