/*
 * Handles JPush broadcasts. Registration, custom-message and notification arrivals are only
 * logged, while a tapped notification has its extra JSON parsed into a TuiSongItem and routed to a
 * screen by its type. onReceive creates the Gson parser on each broadcast before any branch, and
 * chuLiTuiSong relies on it, so that order must stay. Every launch starts from a receiver's
 * context rather than an activity's, which is why each Intent built here carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixnemex.huabaike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.fragment_gerenzhongxin.MeiRiQianDaoActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;

import me.iwf.photopicker.utils.Preferences;

public class TuiSongReceiver extends BroadcastReceiver {
    private String TAG = "极光推送";
    private Gson gson;
    /**
     * Holds the last tapped payload; each tap overwrites it before it is read.
     */
    private TuiSongItem item;

    public TuiSongReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        gson = new Gson();
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 接收Registration Id
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 接收自定义推送消息
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 接收通知推送消息
            Log.d(TAG, "收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 用户打开推送消息
            Log.d(TAG, "用户点击打开了通知");
            // EXTRA_EXTRA carries the custom key-value JSON attached to the notification; this
            // string is both the parse input and, for types "4" and "5", forwarded whole to the
            // opened screen.
            String extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            Log.d(TAG, "用户点击打开了通知" + extra);
            chuLiTuiSong(context, extra);
            System.out.println(extra + "-------------------------------------------");
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 推送的逻辑处理
     *
     * @param context
     * @param extra
     */
    private void chuLiTuiSong(Context context, String extra) {
        //根据参数跳转页面
        item = gson.fromJson(extra, TuiSongItem.class);
        // Types are compared as strings; type "3" and any type matching no case open nothing. E.g.
        // type "2" with id "456" opens thread 456.
        switch (item.getType()) {
            case "1"://文章
                // An id of "-1" skips the launch, so the tap opens nothing.
                if (!item.getId().equals("-1")) {
                    Intent intentD = new Intent(context, KnowledgeDetailActivity.class);
                    // The article id travels under the key "id", while the forum branch below uses
                    // "data".
                    intentD.putExtra("id", item.getId());
                    // Only contype "0" opens a plain article (type "0"); any other value, null
                    // included, opens a picture atlas (type "1").
                    if ("0".equals(item.getContype()))
                        intentD.putExtra("type", "0");
                    else
                        intentD.putExtra("type", "1");
                    intentD.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentD);
                }
                break;
            case "2"://论坛
                if (!item.getId().equals("-1")) {
                    Intent intentL = new Intent(context, CommunityDetailActivity.class);
                    // Thread id goes under "data", the same key case "88" uses for this screen.
                    intentL.putExtra("data", item.getId());
                    intentL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentL);
                }
                break;
            case "3"://朋友圈

                break;
            case "4"://前往签到页
                Intent intentQ = new Intent(context, MeiRiQianDaoActivity.class);
                // Forwards the whole raw payload rather than an id, as case "5" does for
                // MainActivity.
                intentQ.putExtra("data", extra);
                intentQ.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentQ);
                break;
            case "5"://前往个人中心
                // Written before the launch, so the "tui_fragment" preference is already stored
                // when MainActivity starts.
                Preferences.setValue(context, "tui_fragment", true);
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("data", extra);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            case "88"://启动小程序

                // Comma-separated fields. A first field of "0" opens article s[1], as an atlas only
                // when the third field is "1"; e.g. "0,123,1". Any other first field opens thread
                // s[1]; e.g. "1,456". The "0" branch reads three fields, the other branch two.
                String[] s = item.getXiaochengxu().split(",");
                if (s[0].equals("0")) {
                    if (s[2].equals("1")) {
                        // Uses KnowledgeDetailActivity's static launcher instead of a built
                        // Intent; the "1"/"0" argument follows the same split as case "1"'s type
                        // extra. E.g. "0,123,0" opens article 123 with "0".
                        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, s[1], "1", null, null);
                    } else {
                        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, s[1], "0", null, null);
                    }
                } else {
                    // Same target and "data" key as case "2", with the id taken from the second
                    // field.
                    Intent intent = new Intent(context, CommunityDetailActivity.class);
                    intent.putExtra("data", s[1]);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
