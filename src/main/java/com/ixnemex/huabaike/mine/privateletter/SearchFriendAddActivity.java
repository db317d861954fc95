/*
 * Looks up a user by the typed keyword and, on a match, opens that user's MomentsActivity page.
 * With no match it shows tv and, when the input passes the mobile-number check and is 11
 * characters long, offers to invite that number. Tapping the invite layout fetches share text from
 * the server and passes it to an SMS share. The keyboard's search action starts the lookup, and
 * the cancel text closes the screen.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.CheckPhoneNumUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.ShareUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class SearchFriendAddActivity extends MBaseAty {


    EditText etSearchFriendNum;
    TextView tvSearchFriendCancle;
    TextView tv;
    TextView tvSearchFriendRecommendNum;
    LinearLayout llSearchFriendRecommend;

    /**
     * Activity reference used by the callbacks for toasts and intents.
     */
    private SearchFriendAddActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate so the fields are set for whatever the base class
        // runs there.
        setContentView(R.layout.activity_search_friend_add);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        etSearchFriendNum.setFocusable(true);
        etSearchFriendNum.setFocusableInTouchMode(true);
        etSearchFriendNum.requestFocus();
        // The keyboard opens together with the screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchFriendNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // An Enter key that reports no IME action arrives as UNSPECIFIED, and soft
                // keyboards pass a null event. The key-down check stops a second lookup from
                // running on key up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchFriend();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Both bound click targets arrive here, and the view id picks between closing the screen and
     * requesting invite text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_friend_cancle:
                finish();
                break;
            case R.id.ll_search_friend_recommend:
                getInfoPost();
                break;
        }
    }

    private void searchFriend() {
        Map<String, String> param = new HashMap<>();
        // The trimmed text is captured once, and the reply reuses num for the phone check, so
        // edits made while the request is pending do not affect it.
        String num = etSearchFriendNum.getText().toString().trim();
        param.put("keyword", num);
        String json = new Gson().toJson(param);
        widgetDataSource.execute(new io.reactivex.observers.DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // A non-empty uid counts as a match, and both hint views are hidden before leaving
                // so they are gone on return.
                String uid = resultEntity.getUid();
                if (uid != null && !uid.isEmpty()) {
                    tv.setVisibility(View.GONE);
                    llSearchFriendRecommend.setVisibility(View.GONE);
                    Intent intent = new Intent(self, MomentsActivity.class);
                    intent.putExtra("data", uid);
                    startActivity(intent);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    // Both checks must pass: an 11-character string rejected by isMobileNO, or an
                    // accepted number of another length, keeps the invite hidden.
                    if (CheckPhoneNumUtil.isMobileNO(num) && num.length() == 11) {
                        llSearchFriendRecommend.setVisibility(View.VISIBLE);
                        // The invite shows the number that was searched.
                        tvSearchFriendRecommendNum.setText(num);
                    } else {
                        llSearchFriendRecommend.setVisibility(View.GONE);
                    }
                }
            }

            // Errors show a message; the hint views keep their previous state.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "搜索失败，请重试");
            }

            @Override
            public void onComplete() {}
        }, widgetDataSource.getNetworkService().searchFriend(Global.getHeaders(json), json));

    }

    /**
     * The request carries an empty JSON object, and only the SMS text from the reply is used.
     */
    private void getInfoPost() {
        HashMap<String, String> map = new HashMap<String, String>();
        String json = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<AppShareEntity>() {

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "请重试");
            }

            @Override
            public void onComplete() {}

            @Override
            public void onNext(AppShareEntity entity) {
                if (entity != null) {
                    // The reply's getSmscon text goes to ShareUtil.smsShare. A null reply shows
                    // the same retry toast as an error does.
                    ShareUtil.smsShare(self, entity.getSmscon());
                } else {
                    ToastUtil.showMessage(self, "请重试");
                }
            }
        }, widgetDataSource.getNetworkService().shareApp(Global.getHeaders(json), json));
    }
}
