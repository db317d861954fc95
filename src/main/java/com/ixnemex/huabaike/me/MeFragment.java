/*
 * Shows the signed-in user's own profile screen, with an avatar, a name and a set of rows that
 * each open another screen. onCreateView inflates fragment_me and finds every view, and
 * onActivityCreated then attaches this fragment as their click listener. onClick starts a
 * different activity for each row id. getInfoPost sends the uid as JSON to NewURLString.ME_INFO
 * and parses the reply into MeInfoItem on the UI thread. It stores the result in the static items,
 * shows the avatar and name, and writes both back to MainActivity.loginTools. The fetch runs when
 * the activity is created, on every resume while logged in, and after the edit-profile screen
 * returns RESULT_OK.
 */
package com.ixnemex.huabaike.me;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.knowledge.SubscribeActivity;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.CollectionActivity;
import com.ixnemex.huabaike.mine.MyNewsActivity;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.moment.FansActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.huabaike.mine.systemconfig.BindAccountActivity;
import com.ixnemex.huabaike.meinfoabout.MeInfoItem;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.wenda.TiWenActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance and other classes share it. It is set from loginTools.getUid() in
     * onCreateView and after the edit-profile result; parseInt throws NumberFormatException if the
     * stored uid is not numeric.
     */
    public static int uid;//用户id
    /**
     * Static and null until the first response parses; it is replaced only by a non-null parse, so
     * it keeps the last good result.
     */
    public static MeInfoItem items;
    private View allView;
    private LinearLayout meLl, friendLl, liaotianLl, quanLl, collectionLl,
            teiziLl, pinglunLl, dingyueLl, xiaoxiLl, anquanLl, fankuiLl,shouquanLl;
    private CircleImageView headerIv;
    private TextView nameTv;
    private BitmapUtils bitmapUtils;
    private boolean isFirst=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allView = inflater.inflate(R.layout.fragment_me, container, false);
        // Needs loginTools to hold a numeric uid by the time the view is created.
        uid=Integer.parseInt(MainActivity.loginTools.getUid());
        bitmapUtils=new BitmapUtils(getActivity());
        meLl = allView.findViewById(R.id.ll_me_me);
        friendLl = allView.findViewById(R.id.ll_me_friend);
        liaotianLl = allView.findViewById(R.id.ll_me_liaotian);
        quanLl = allView.findViewById(R.id.ll_me_quan);
        collectionLl = allView.findViewById(R.id.ll_me_collection);
        teiziLl = allView.findViewById(R.id.ll_me_tiezi);
        pinglunLl = allView.findViewById(R.id.ll_me_pinglun);
        dingyueLl = allView.findViewById(R.id.ll_me_dingyue);
        xiaoxiLl = allView.findViewById(R.id.ll_me_xiaoxi);
        anquanLl = allView.findViewById(R.id.ll_me_anquan);
        fankuiLl = allView.findViewById(R.id.ll_me_fankui);
        shouquanLl=allView.findViewById(R.id.ll_me_shouquan);
        headerIv = allView.findViewById(R.id.iv_meinfo_head);
        nameTv = allView.findViewById(R.id.tv_meinfo_name);
        return allView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the fields are only assigned in onCreateView, which
        // runs first.
        meLl.setOnClickListener(this);
        friendLl.setOnClickListener(this);
        liaotianLl.setOnClickListener(this);
        quanLl.setOnClickListener(this);
        collectionLl.setOnClickListener(this);
        teiziLl.setOnClickListener(this);
        pinglunLl.setOnClickListener(this);
        dingyueLl.setOnClickListener(this);
        xiaoxiLl.setOnClickListener(this);
        anquanLl.setOnClickListener(this);
        fankuiLl.setOnClickListener(this);
        shouquanLl.setOnClickListener(this);
        // onResume follows this call on first display, so a logged-in user starts two requests at
        // that point.
        getInfoPost();//获取我的用户信息
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile every time the fragment comes back to the foreground, but only
        // while logged in.
        if(MainActivity.loginTools.getLoginStatus()){
            getInfoPost();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.ll_me_me:
                intent=new Intent(getActivity(),EditProfileActivity.class);
                // Started for a result with request code 707 so onActivityResult can refresh uid
                // and the profile after editing.
                startActivityForResult(intent,707);
                break;
            case R.id.ll_me_friend:
                intent = new Intent(getActivity(), FansActivity.class);
                // FansActivity gets the int 1 as "data" and the uid as a String in "data2".
                intent.putExtra("data", 1);
                intent.putExtra("data2", uid + "");
                startActivity(intent);
                break;
            case R.id.ll_me_liaotian:
                intent = new Intent(getActivity(), MyPrivateLetterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_quan:
                intent = new Intent(getActivity(), MomentsActivity.class);
                intent.putExtra("data", uid + "");
                startActivity(intent);
                break;
            case R.id.ll_me_collection:
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_dingyue:
                intent = new Intent(getActivity(), SubscribeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_pinglun:
                intent = new Intent(getActivity(), ManagerPingLunActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_tiezi:
                intent = new Intent(getActivity(), TieZiManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_xiaoxi:
                intent = new Intent(getActivity(), MyNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_shouquan:
                intent = new Intent(getActivity(), ShouQuanManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_anquan:
                intent = new Intent(getActivity(), BindAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_fankui:
                intent = new Intent(getActivity(), TiWenActivity.class);
                // The fid extra is the String "999", not an int.
                intent.putExtra("fid","999");
                startActivity(intent);
                break;
        }
    }
    private void getInfoPost(){
        final Gson gson=new Gson();
        Map<String,Object> map=new HashMap<>();
        // Reads the uid fresh from loginTools instead of the static field. For uid 42 the form
        // field jsonStr carries {"uid":42}.
        map.put("uid", Integer.parseInt(MainActivity.loginTools.getUid()));
        RequestBody requestBody=new FormBody.Builder().add("jsonStr",gson.toJson(map)).build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.ME_INFO, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-successful replies are closed and dropped without touching the UI.
                if(!response.isSuccessful()){
                    response.close();
                    return;
                }
                // Read on OkHttp's background callback thread before switching threads; string()
                // consumes the body, so it can be read only once.
                final String rs=response.body().string();
                Activity activity=getActivity();
                // the fragment may have been detached while the request was running
                if(activity==null){
                    return;
                }
                // View updates must run on the UI thread, and OkHttp callbacks do not.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode",rs);
                        MeInfoItem parsed;
                        // Malformed JSON returns silently, leaving items and the views unchanged.
                        try{
                            parsed=gson.fromJson(rs,MeInfoItem.class);
                        }catch(JsonParseException e){
                            return;
                        }
                        // Gson returns null for empty input, which would otherwise reach the
                        // getters below.
                        if(parsed==null){
                            return;
                        }
                        items=parsed;
                        // Clearing the cache first makes a changed avatar at the same address load
                        // fresh rather than from cache.
                        bitmapUtils.clearCache();
                        bitmapUtils.display(headerIv,items.getAvatar());
                        nameTv.setText(items.getUsername());
                        MainActivity.loginTools.setHeader(items.getAvatar());
                        // Saves the name and avatar under the static uid, which must match the uid
                        // sent in the request.
                        MainActivity.loginTools.putOInfo(""+uid,items.getUsername(),items.getAvatar());
                    }
                });
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 707 with RESULT_OK refetches. Result code 887 from any request calls
        // goHome, which assumes the host activity is a MainActivity.
        if(resultCode ==Activity.RESULT_OK){
            if(requestCode==707){
                // Re-reads the uid into the static field before fetching, so the saved profile and
                // the request use the stored login's id.
                uid=Integer.parseInt(MainActivity.loginTools.getUid());
                getInfoPost();
            }
        }else if(resultCode==887){
            ((MainActivity)getActivity()).goHome();
        }
    }
}
