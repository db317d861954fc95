/*
 * Lists the logged-in user's medals, an admin medal of type "0" and a daren medal of type "1", and
 * lets the user choose which one to display. The list request reveals each row the server returns
 * and checks the one whose status is "1", recording its type in checktype. Tapping an unchecked
 * row first saves the current selection, switches the checkboxes and posts the new checktype. On
 * success it stores the value in the cached user info, returns it as the "data" result and closes
 * the screen, while a network error restores the saved selection.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.MedalEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalActivity extends MBaseAty {

    CheckBox cbMedalDaren;
    TextView tvMedalDaren;
    ImageView ivMedalDaren;
    LinearLayout llMedalDaren;
    CheckBox cbMedalAdmin;
    TextView tvMedalAdmin;
    ImageView ivMedalAdmin;
    LinearLayout llMedalAdmin;
    private MedalActivity self;
    /**
     * 0 for the admin medal and 1 for the daren medal; it is both the value sent to the server and
     * the one returned as the result.
     */
    private int checktype = 0;
    /**
     * These fields save checktype and both checkbox states in onViewClicked before they change,
     * and are restored only when setUserMedal ends in an error.
     */
    private int lastChecktype = 0;
    private boolean lastAdminChecked;
    private boolean lastDarenChecked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medal);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("勋章展示");
        // Both rows stay hidden until the medal list arrives, so a medal the server does not
        // return is never shown.
        llMedalAdmin.setVisibility(View.GONE);
        llMedalDaren.setVisibility(View.GONE);
        getUserMedalList();
    }

    public void getUserMedalList(){
        // Nothing is requested when logged out, so both rows stay hidden.
        if(UserUtil.getLoginStatus()){
            Map<String, Object> params = new HashMap<>();
            params.put("uid", UserUtil.getUserID());
            String json = new Gson().toJson(params);
            widgetDataSource.execute(new DisposableObserver<List<MedalEntity>>() {
                @Override
                public void onNext(List<MedalEntity> list) {
                    if(list != null && list.size() > 0){
                        for(int i = 0; i < list.size(); i++){
                            MedalEntity entity = list.get(i);
                            if("0".equals(entity.getType())){
                                llMedalAdmin.setVisibility(View.VISIBLE);
                                tvMedalAdmin.setText(entity.getName());
                                // A medal with status "1" is the one on display; if both medals
                                // report it, the later one in the list decides checktype.
                                if("1".equals(entity.getStatus())) {
                                    cbMedalAdmin.setChecked(true);
                                    checktype = 0;
                                }
                                else cbMedalAdmin.setChecked(false);

                                // Group ids 1, 2 and 3 choose the admin icon; any other id keeps
                                // the image from the layout.
                                if("1".equals(entity.getGroupid())) ivMedalAdmin.setImageResource(R.mipmap.icon_super_admin);
                                else if("2".equals(entity.getGroupid())) ivMedalAdmin.setImageResource(R.mipmap.icon_admin);
                                else if("3".equals(entity.getGroupid())) ivMedalAdmin.setImageResource(R.mipmap.icon_bank);
                            }else if("1".equals(entity.getType())){
                                llMedalDaren.setVisibility(View.VISIBLE);
                                tvMedalDaren.setText(entity.getName());

                                ivMedalDaren.setImageResource(R.mipmap.icon_daren);
                                if("1".equals(entity.getStatus())) {
                                    cbMedalDaren.setChecked(true);
                                    checktype = 1;
                                }
                                else cbMedalDaren.setChecked(false);

                            }
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    ToastUtil.showMessage(self, "获取勋章失败");
                }
                @Override
                public void onComplete() {
                }
            }, widgetDataSource.getNetworkService().getUserMedalList(Global.getHeaders(json),json));
        }
    }

    /**
     * 按 checktype 设置展示的勋章:0显示管理勋章,1显示达人勋章
     */
    public void setUserMedal(){
        if(UserUtil.getLoginStatus()){
            Map<String, Object> params = new HashMap<>();
            params.put("uid", UserUtil.getUserID());
            params.put("type", checktype);
            String json = new Gson().toJson(params);
            widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                @Override
                public void onNext(ResultEntity entity) {
                    ToastUtil.showMessage(self,entity.getMsg());
                    // Any status other than 1 only shows the message: the checkboxes keep the new
                    // choice and the saved selection is not restored.
                    if(entity.getStatus()==1){
                        UserUtil.getUserInfo().setMedalindex(String.valueOf(checktype));
                        Intent data = new Intent();
                        data.putExtra("data",String.valueOf(checktype));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    checktype = lastChecktype;
                    cbMedalAdmin.setChecked(lastAdminChecked);
                    cbMedalDaren.setChecked(lastDarenChecked);
                    ToastUtil.showMessage(self, "设置勋章失败");
                }
                @Override
                public void onComplete() {
                }
            }, widgetDataSource.getNetworkService().setUserMedal(Global.getHeaders(json),json));
        }
    }

    public void onViewClicked(View view) {
        // The selection is saved on every tap, even when the tapped row is already checked and no
        // request follows.
        lastChecktype = checktype;
        lastAdminChecked = cbMedalAdmin.isChecked();
        lastDarenChecked = cbMedalDaren.isChecked();
        switch (view.getId()) {
            case R.id.ll_medal_admin:
                // Tapping the row that is already checked does nothing, so the server is called
                // only to change the selection.
                if(!cbMedalAdmin.isChecked()){
                    checktype = 0;
                    cbMedalAdmin.setChecked(true);
                    cbMedalDaren.setChecked(false);
                    setUserMedal();
                }

                break;
            case R.id.ll_medal_daren:
                if(!cbMedalDaren.isChecked()){
                    checktype = 1;
                    cbMedalDaren.setChecked(true);
                    cbMedalAdmin.setChecked(false);
                    setUserMedal();
                }
                break;
        }
    }
}
