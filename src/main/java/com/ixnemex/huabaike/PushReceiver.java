/*
 * Receives JPush broadcasts and acts only when the user opens a notification. For other actions it
 * just logs the registration ID, custom message, receipt or unknown action. On open, the
 * notification's extra JSON is parsed by handlePush into a PushEntity and routed by its type
 * string to a detail screen, the points task screen or the main screen. Each launch sets
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity. The gson and item fields
 * are overwritten on every broadcast, so they carry nothing between broadcasts.
 */
package com.ixnemex.huabaike;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.PushEntity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.mine.integral.IntegralTaskActivity;

/**
 * 接收自定义消息，点击事件
 */
public class PushReceiver extends BroadcastReceiver {

    private String TAG = "极光推送";

    private Gson gson;
    private PushEntity item;

    @Override
    public void onReceive(Context context, Intent intent) {
        gson = new Gson();
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        // Only logged here; the registration ID is uploaded elsewhere, by MBaseAty.setAlisa after
        // login.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是："
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");

            // The extra JSON string set on the push is the only input to the routing below.
            handlePush(context, intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 自定义通知栏效果
     */
    private void setStyleBasic(boolean isSound, Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        if (isSound)
            builder.notificationDefaults = Notification.DEFAULT_SOUND;  // 设置为铃声
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * 处理极光推送
     */
    private void handlePush(Context context, String jsonStr) {
        item = gson.fromJson(jsonStr, PushEntity.class);
        Intent intent;
        // Types map to screens: 1 knowledge, 2 community, 3 flower, 4 points tasks, 5 main screen,
        // 10 reward. Types 6, 88 and any unlisted value do nothing. For example, type 2 with id 15
        // opens CommunityDetailActivity with data 15.
        switch (item.getType()) {
            case "1":                               //资料详情
                // An id of -1 marks a push with no target item, so no screen opens; types 2, 3 and
                // 10 apply the same check.
                if (!item.getId().equals("-1")) {
                    // Knowledge details launch through the activity's static helper, which also
                    // receives content type, domain and page URL instead of just the id.
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, item.getId(), item.getContype(), item.getDomain(), item.getHtmlurl());
                }
                break;
            case "2":                               //问答详情
                if (!item.getId().equals("-1")) {
                    intent = new Intent(context, CommunityDetailActivity.class);
                    intent.putExtra("data", item.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "3":                               //鲜花详情
                if (!item.getId().equals("-1")) {
                    intent = new Intent(context, FlowerDetailActivity.class);
                    intent.putExtra("data", item.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "4":                               //积分任务
                intent = new Intent(context, IntegralTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "5":
                // Saves the push_flower_fragment flag before starting MainActivity; the flag is
                // the only payload this launch passes, since the intent carries no extras.
                SPHelper.saveBoolean(context, "push_flower_fragment", true);
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "6":
                break;
            case "10":                              //悬赏疑问
                if (!item.getId().equals("-1")) {
                    intent = new Intent(context, RewardDetailActivity.class);
                    intent.putExtra("data", item.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "88":
                break;
        }
    }
}
