/*
 * Shows one expert's profile: logo, name and a description of the expert certification. initWeight
 * takes the id and name from the launching intent, then starts two independent requests:
 * getDarenInfoPost, which shows a loading dialog and fills the name and logo, and getDarenDesPost,
 * which fills the description text. The replies may arrive in either order, since each writes only
 * its own views.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.mine.entity.DarenEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class DarenActivity extends MBaseAty {
    private DarenActivity self;
    ImageView ivDarenLogo;
    TextView tvDarenName;
    TextView tvDarenDes;
    private LoadingDialog loadingDialog;
    private String id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding precedes super.onCreate so the view fields exist while the base onCreate runs.
        setContentView(R.layout.activity_daren);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        id = getIntent().getStringExtra("data");
        name = getIntent().getStringExtra("data2");
        // The name passed in is shown at once as title and label; a later info reply overwrites
        // the label with the server's name, but not the title.
        if (name != null) {
            setTitle(name);
            tvDarenName.setText(name);
        }
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        getDarenInfoPost();
        getDarenDesPost();
    }

    /**
     * 根据达人id获取达人详情
     */
    private void getDarenInfoPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The id is the only key of the JSON body, so id "12" becomes a body holding just id "12".
        map.put("id", id);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        widgetDataSource.execute(new DisposableObserver<DarenEntity>() {
            @Override
            public void onNext(DarenEntity value) {
                // The dialog is stopped in both onNext and onError, so it closes whether the
                // request succeeds or fails.
                LoadingUtil.stopLoading(loadingDialog);
                tvDarenName.setText(value.getName());
                GlideUtil.displayCenterCrop(self, R.mipmap.placeholder, ivDarenLogo, value.getImg(), 6);
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {


            }
        }, widgetDataSource.getNetworkService().getDarenInfo(Global.getHeaders(json), json));
    }

    /**
     * 获取达人认证说明
     */
    private void getDarenDesPost() {
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity value) {
                // An empty or missing html string keeps the description text the layout already
                // shows.
                if (value.getHtml() != null && !value.getHtml().isEmpty()) {
                    tvDarenDes.setText(value.getHtml());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        }, widgetDataSource.getNetworkService().getDarenDes(Global.getHeaders("")));
    }
}
