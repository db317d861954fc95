/*
 * Shows two lists of posts for the user whose id is read from MeFragment.uid when the activity is
 * created: the user's own posts (ptype 0) and the posts they took part in (ptype 1). Both lists
 * come from the same endpoint and load one after the other. meListPost runs first, and its
 * callback starts canListPost on both success and failure, so the second request never begins
 * before the first ends. Each reply is parsed on the UI thread and appended to its list, and that
 * list's adapter is notified. The two header texts switch which adapter the single RecyclerView
 * shows, and woFa records the current one.
 */
package com.ixnemex.huabaike.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixnemex.huabaike.NewURLString;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.HttpUtil;
import com.ixnemex.huabaike.ownview.CreateDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TieZiManagerActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    /**
     * The lists are shared with the adapters, so they are filled in place with addAll rather than
     * replaced.
     */
    private List<TieZiManagerItem> items,canItems;
    private TieZiManagerAdapter adapter;
    private TextView wodeTv,canyuTv;
    /**
     * True while the own-posts adapter is attached; onClick uses it to avoid re-attaching the
     * adapter already shown.
     */
    private boolean woFa=true;
    private TieZiManagerCanAdapter canAdapter;
    private ProgressDialog dialog;
    private int uid=MeFragment.uid,ptype=0;
    /**
     * nowpage is never changed here, so each request asks for page 0; pagecount is sent only with
     * the second request.
     */
    private int nowpage=0,pagecount=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tie_zi_manager);
        recyclerView= (RecyclerView) findViewById(R.id.rv_mg_tiezi);
        wodeTv= (TextView) findViewById(R.id.tv_mg_tz_wode);
        canyuTv= (TextView) findViewById(R.id.tv_mg_tz_canyu);
        wodeTv.setOnClickListener(this);
        canyuTv.setOnClickListener(this);
        dialog= CreateDialog.getDialog(this);
        items=new ArrayList<>();
        canItems=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter=new TieZiManagerAdapter(items,this);
        canAdapter=new TieZiManagerCanAdapter(canItems,this);
        // The own-posts list is shown first, matching woFa's initial value of true.
        recyclerView.setAdapter(adapter);
        meListPost();
    }
    private void meListPost(){
        // Only the first request shows the progress dialog; canListPost shows none and dismisses
        // none.
        dialog.show();
        Gson gson=new Gson();
        Map<String,Object> map=new HashMap<>();
        map.put("uid",uid);
        map.put("ptype",0);
        map.put("nowpage",nowpage);
        RequestBody body=new FormBody.Builder()
                .add("jsonStr",gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_MANAGER, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                TieZiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TieZiManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // the "participated" list is still loaded when the own list could not be fetched
                canListPost();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // The body and the success flag are captured as finals because the Runnable below
                // needs them after this callback returns.
                final String rs=response.body().string();
                final boolean ok=response.isSuccessful();
                TieZiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode","我的"+rs);
                        // An empty or null result leaves the list as it is. An error status or a
                        // reply that is not a JSON array leaves it as it is too.
                        List<TieZiManagerItem> items2=null;
                        try{
                            if(ok){
                                items2=gson.fromJson(rs,new TypeToken<List<TieZiManagerItem>>(){}.getType());
                            }
                        }catch(JsonParseException e){
                            Log.e("wode","我的",e);
                        }
                        // New items are appended to what the list already holds, so calling this
                        // again would add the same posts a second time.
                        if(items2!=null&&items2.size()!=0){
                            items.addAll(items2);
                            adapter.notifyDataSetChanged();

                        }
                    }
                });
                // load the "participated" list once the own list has arrived
                canListPost();
            }
        });
    }
    private void canListPost(){
        Gson gson=new Gson();
        Map<String,Object> map=new HashMap<>();
        map.put("uid",uid);
        map.put("ptype",1);
        // Unlike the first request, this one also sends pagecount, here 20.
        map.put("pagecount",pagecount);
        map.put("nowpage",nowpage);
        RequestBody body=new FormBody.Builder()
                .add("jsonStr",gson.toJson(map))
                .build();
        HttpUtil.sendOkHttpPostRequest(NewURLString.TIEZI_MANAGER, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here only toasts; there is no dialog to dismiss and no further
                // request.
                TieZiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TieZiManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rs=response.body().string();
                final boolean ok=response.isSuccessful();
                TieZiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wode","参与的"+rs);
                        List<TieZiManagerItem> canItems2=null;
                        try{
                            if(ok){
                                canItems2=gson.fromJson(rs,new TypeToken<List<TieZiManagerItem>>(){}.getType());
                            }
                        }catch(JsonParseException e){
                            Log.e("wode","参与的",e);
                        }
                        // This may arrive while the own-posts adapter is on screen; notifying
                        // canAdapter keeps it current for when the second tab is chosen.
                        if(canItems2!=null&&canItems2.size()!=0){
                            canItems.addAll(canItems2);
                            canAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_mg_tz_wode:
                // A tap on the tab already active does nothing; switching attaches the other
                // adapter and swaps the two text colours.
                if(!woFa){
                    woFa=true;
                    recyclerView.setAdapter(adapter);
                    wodeTv.setTextColor(getResources().getColor(R.color.top_bar_color));
                    canyuTv.setTextColor(getResources().getColor(R.color.ziti_qian_1));
                }
                break;
            case R.id.tv_mg_tz_canyu:
                if(woFa){
                    woFa=false;
                    recyclerView.setAdapter(canAdapter);
                    wodeTv.setTextColor(getResources().getColor(R.color.ziti_qian_1));
                    canyuTv.setTextColor(getResources().getColor(R.color.top_bar_color));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired: this onResume call and the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
