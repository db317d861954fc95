/*
 * Shows another user's profile, passed in as a serialized UserInfo, and lets the signed-in user
 * set a remark name, follow or unfollow, toggle a blacklist switch and report the user. initWeight
 * fills the views from that UserInfo, then starts two requests: one for the remark name and one
 * for the blacklist state. That state is kept in statusEntity and drives both the switch image and
 * what a switch click does. Every request turns a small map into JSON with Gson, hands it with
 * headers to widgetDataSource, and updates views only in onNext; onError and onComplete do
 * nothing.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.entity.SpeakingStatusEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.UserListEntity;
import com.ixnemex.huabaike.mine.privateletter.ComplainActivity;
import com.ixnemex.huabaike.mine.privateletter.RemarkActivity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends MBaseAty {

    /**
     * This activity, used as the Context for dialogs and toasts inside the anonymous observers and
     * listeners, where this would mean the inner object.
     */
    private DataActivity self;
    ImageView ivDataBlack;
    /**
     * Remark name shown in tvDataRemark. It is set from the user-list reply or from
     * RemarkActivity's result, and sent to RemarkActivity under data2.
     */
    private String nickname;

    /**
     * Dispatches on view id; each branch first sends a signed-out user to the login dialog and
     * returns. Ids that are not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_data_black:
                if (!UserUtil.getLoginStatus()) {
                    UtilDialog.login(self);
                    return;
                }
                // Until the blacklist state is known, a click asks for it again instead.
                if (statusEntity == null) {
                    getStatusPost();
                    return;
                }
                // State 0 means not blacklisted, so adding asks for confirmation in a dialog
                // first. Any other state removes the user at once, with no dialog.
                if (statusEntity.getState() == 0) {
                    UtilDialog.showAlertDialog(self, "提示", "加入黑名单后将看不到该好友动态",
                            "取消", "加入", null, new UtilDialog.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                    addBlackListPost();
                                }
                            });
                } else {
                    delBlackListPost();
                }
                break;
            case R.id.tv_data_unfollow:
                if (!UserUtil.getLoginStatus()) {
                    UtilDialog.login(self);
                    return;
                }
                // If either Global check returns false, the method returns without sending the
                // follow request.
                if (!Global.onCloseUser()) return;
                if (!Global.onNotSpeak()) return;
                followPost();
                break;
            case R.id.ll_data_remark:
                if (!UserUtil.getLoginStatus()) {
                    UtilDialog.login(self);
                    return;
                }
                Intent intent = new Intent(self, RemarkActivity.class);
                // The viewed uid goes under data and the current remark under data2. Request code
                // 12 is what onActivityResult matches to read the new remark back.
                intent.putExtra("data", userInfo.getUid());
                intent.putExtra("data2", nickname);
                startActivityForResult(intent, 12);
                break;

            case R.id.rl_data_complain://投诉举报
                if (!UserUtil.getLoginStatus()) {
                    UtilDialog.login(self);
                    return;
                }
                Intent intentComplain = new Intent(this, ComplainActivity.class);
                intentComplain.putExtra("data", userInfo.getUid());
                startActivity(intentComplain);
                break;
        }
    }

    /**
     * Only an OK result for request 12 is used. That result must carry the new remark under the
     * data extra, which then replaces both nickname and the shown remark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                nickname = data.getStringExtra("data");
                tvDataRemark.setText(nickname);
            }
        }
    }

    TextView tvDataHuahuano;
    TextView tvDataNickname;
    TextView tvDataRemark;
    LinearLayout llDataRemark;
    TextView tvDataSex;
    TextView tvDataArea;
    TextView tvDataDes;
    TextView tvDataUnfollow;
    LinearLayout llDataBlack;
    /**
     * Profile of the viewed user, read once in initWeight; its uid is the target of every request.
     */
    private UserInfo userInfo;
    /**
     * Blacklist state of the viewed user. It stays null until getStatusPost's reply arrives; after
     * that, successful add and remove calls set its state to 1 and 0 locally.
     */
    private SpeakingStatusEntity statusEntity;
    RelativeLayout rlDataComplain;
    TextView tvDataDaren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so any base-class setup run from
        // there already finds the fields filled.
        setContentView(R.layout.activity_data);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("资料");
        // The launching intent must carry a serializable UserInfo under data. With no extras at
        // all, getExtras returns null and this line throws NullPointerException.
        userInfo = (UserInfo) getIntent().getExtras().getSerializable("data");
        // When the profile is the signed-in user's own, the blacklist and complaint rows are
        // hidden.
        if (userInfo.getUid().equals(UserUtil.getUserID())) {
            llDataBlack.setVisibility(View.GONE);
            rlDataComplain.setVisibility(View.GONE);
        } else {
            llDataBlack.setVisibility(View.VISIBLE);
            rlDataComplain.setVisibility(View.VISIBLE);
        }
        if (userInfo.getDarenname() != null) {
            tvDataDaren.setText(userInfo.getDarenname());
        }
        tvDataHuahuano.setText(userInfo.getHuahuano());
        tvDataNickname.setText(userInfo.getUsername());
        tvDataDes.setText(userInfo.getSightml());
        String gender = userInfo.getGender();
        // gender is a string code: 0 shows "private", 1 male, 2 female. Any other value leaves the
        // layout's text.
        if ("0".equals(gender)) {
            tvDataSex.setText("保密");
        } else if ("1".equals(gender)) {
            tvDataSex.setText("男");
        } else if ("2".equals(gender)) {
            tvDataSex.setText("女");
        }
        tvDataArea.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity());
        int isfollow = userInfo.getIsfollow();
        // isfollow 1 or 3 shows the unfollow label and 2 shows follow; other values keep the
        // layout's text.
        if (isfollow == 1 || isfollow == 3) {
            tvDataUnfollow.setText("取消关注");
        } else if (isfollow == 2) {
            tvDataUnfollow.setText("关注");
        }
        if (userInfo.getHuahuano() != null) {
            tvDataHuahuano.setText(userInfo.getHuahuano());
        }
        // Both requests run independently. If the user is signed out, the status request sends
        // nothing and statusEntity stays null.
        getRemarkOrNickname();
        getStatusPost();
    }

    /**
     * Returns at once when signed out. Otherwise it posts the current uid with the viewed uid as
     * black_uid, stores the reply and redraws the switch. The switch click also calls this while
     * the state is still unknown.
     */
    public void getStatusPost() {
        if (!UserUtil.getLoginStatus()) {
            return;
        }
        Map params = new HashMap();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", userInfo.getUid());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<SpeakingStatusEntity>() {

            @Override
            public void onNext(SpeakingStatusEntity value) {
                statusEntity = value;
                setStatus();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().getSpeakingStatus(
                Global.getHeaders(json), json));
    }

    /**
     * Needs statusEntity to be non-null. State 0 draws switch_off and any other value switch_on,
     * the same split onViewClicked uses.
     */
    private void setStatus() {
        if (statusEntity.getState() == 0) {
            ivDataBlack.setImageResource(R.mipmap.switch_off);
        } else {
            ivDataBlack.setImageResource(R.mipmap.switch_on);
        }
    }


    /**
     * Posts the signed-in uid together with a one-element uids array holding the viewed uid; Gson
     * writes the array as a JSON list. The first returned entry's username becomes the remark. An
     * empty list leaves the remark view as it was.
     */
    private void getRemarkOrNickname() {
        Map map = new HashMap();
        String[] uids = new String[]{userInfo.getUid()};
        map.put("uid", UserUtil.getUserID());
        map.put("uids", uids);
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<List<UserListEntity>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<UserListEntity> value) {
                if (!value.isEmpty()) {
                    UserListEntity entity = value.get(0);
                    nickname = entity.getUsername();
                    tvDataRemark.setText(nickname);
                }
            }
        }, widgetDataSource.getNetworkService().getMyUserInfo(
                Global.getHeaders(json), json));
    }

    /**
     * The same request handles both follow and unfollow. The server's message is always shown as a
     * toast. Status 1 sets the unfollow label, 2 the follow label, and any other status leaves the
     * label unchanged.
     */
    private void followPost() {
        Map params = new HashMap();
        params.put("uid", UserUtil.getUserID());
        params.put("fid", userInfo.getUid());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultEntity value) {
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    tvDataUnfollow.setText("取消关注");
                } else if (value.getStatus() == 2) {
                    tvDataUnfollow.setText("关注");
                }
            }
        }, widgetDataSource.getNetworkService().followFriend(
                Global.getHeaders(json), json));
    }

    /**
     * The local state and the switch change only on status 1, so a refused request leaves both as
     * they were. statusEntity is non-null here, because the confirm dialog is reached only after
     * onViewClicked's null check.
     */
    private void addBlackListPost() {//拉黑
        Map params = new HashMap();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", userInfo.getUid());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultEntity value) {
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    statusEntity.setState(1);
                    ivDataBlack.setImageResource(R.mipmap.switch_on);
                }
            }
        }, widgetDataSource.getNetworkService().addBlackList(
                Global.getHeaders(json), json));
    }

    /**
     * Mirrors addBlackListPost. On status 1 the state goes back to 0 and the switch is drawn off;
     * on any other status only the toast appears.
     */
    private void delBlackListPost() {//移出黑名单
        Map params = new HashMap();
        params.put("uid", UserUtil.getUserID());
        params.put("black_uid", userInfo.getUid());
        String json = new Gson().toJson(params);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultEntity value) {
                ToastUtil.showMessage(self, value.getMsg());
                if (value.getStatus() == 1) {
                    statusEntity.setState(0);
                    ivDataBlack.setImageResource(R.mipmap.switch_off);
                }
            }
        }, widgetDataSource.getNetworkService().delBlackList(
                Global.getHeaders(json), json));
    }

}
