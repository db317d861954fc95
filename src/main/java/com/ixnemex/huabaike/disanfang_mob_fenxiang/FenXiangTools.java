/*
 * Wraps the ShareSDK sharing calls and the request that awards points once a share completes. The
 * fenXiang overloads open the OnekeyShare panel and fill each platform's share content in a
 * callback. danDuFenXiang and danDuFenXiangYaoQingHaoyou skip the panel and share straight to one
 * platform chosen by an int. The methods that award points all end in fenxiang_jifen, which posts
 * the user id, style and tid to URLString.FENXIANG and shows a toast built from the reply.
 */
package com.ixnemex.huabaike.disanfang_mob_fenxiang;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenXiangTools {
    /**
     * 一键分享，分享到QQ、微信成功后提交积分
     *
     * @param style 分享类型
     * @param tid   分享对象的ID
     */
    public static void fenXiang(final int style, final String tid, final Context context, String img, final String title, final String message, final String url, final String duanxin, String path) {
        // A new panel is built on each call, and style and tid reach the server only through the
        // completion listener registered below.
        final OnekeyShare oks = new OnekeyShare();
        // The extra panel item uses the R.mipmap.umsocial_default logo and the label "链接".
        // Clicking it copies url to the clipboard and shows a toast. It is not a ShareSDK
        // platform, so copying the link never fires the completion listener and never awards
        // points.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.umsocial_default);
        String label = "链接";

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show();

            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);

        // Sina Weibo, QZone and SMS are hidden from this panel, so the customize callback and the
        // completion listener below never see them.
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        // WeChat and Moments are sent as a web page with url, title, text and image. QQ carries
        // the link through setTitleUrl instead of setUrl. A platform matching none of the three
        // gets nothing from this callback.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                }
            }
        });
        // Only a completed share to QQ, WeChat or Moments awards points. onError and onCancel are
        // empty, so a failed or cancelled share shows nothing and posts nothing.
        oks.setCallback(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (QQ.NAME.equals(platform.getName())) {
                    fenxiang_jifen(context, style, tid);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    fenxiang_jifen(context, style, tid);
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    fenxiang_jifen(context, style, tid);
                }
            }

            public void onError(Platform platform, int i, Throwable throwable) {
            }

            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(context);
    }

    /**
     * 不提交积分的一键分享
     */
    public static void fenXiang(Context context, String img, final String title, final String message, final String url, final String duanxin, final String path) {
        // No completion listener is set here, so this overload never calls fenxiang_jifen. Only
        // Sina Weibo and QZone are hidden, which keeps SMS in the panel for the branch below.
        final OnekeyShare oks = new OnekeyShare();
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For SMS only the text is set, taken from duanxin, and a toast is shown as the
                // content is prepared.
                if (ShortMessage.NAME.equals(platform.getName())) {//短信
                    paramsToShare.setText(duanxin);
                    Toast.makeText(context, "短信内容", Toast.LENGTH_SHORT).show();
                } else if (Wechat.NAME.equals(platform.getName())) {//微信
                    // Only null counts as "no mini program". An empty path string still takes the
                    // mini-program branch. The web-page fields are filled in both branches.
                    if (path != null) {//有小程序
                        paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        paramsToShare.setWxUserName("YOUR_MINI_PROGRAM_ID");
                        paramsToShare.setWxPath(path);

                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    } else {//没有小程序
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setUrl(url);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(message);
                        paramsToShare.setImageUrl(img);
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) {//朋友圈
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {//QQ
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(message);
                    paramsToShare.setImageUrl(img);
                }
            }
        });
        oks.show(context);
    }

    /**
     * 单独分享到QQ、微信好友或微信朋友圈
     */
    public static void danDuFenXiangYaoQingHaoyou(int type, final Context context, String img, final String title, final String message, final String url, final String path) {
        // type picks the platform with no panel: 1 is QQ, 2 is WeChat and 3 is Moments. Any other
        // value builds the params and shares nothing. No listener is set here, so no points are
        // submitted.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (type) {
            case 1://QQ
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(message);
                sp.setImageUrl(img);
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.share(sp);

                break;
            case 2://微信好友
                // Same rule as in the panel version: only a null path falls back to a plain
                // web-page share.
                if (path != null) {//有小程序
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName("YOUR_MINI_PROGRAM_ID");
                    sp.setWxPath(path);

                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(message);
                    sp.setImageUrl(img);
                } else {//没有小程序
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(message);
                    sp.setImageUrl(img);
                }
                Platform you = ShareSDK.getPlatform(Wechat.NAME);
                you.share(sp);

                break;
            case 3://微信朋友圈
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(message);
                sp.setImageUrl(img);
                Platform quan = ShareSDK.getPlatform(WechatMoments.NAME);
                quan.share(sp);

                break;
        }
    }

    /**
     * 单独分享，分享成功后提交积分
     */
    public static void danDuFenXiang(final int style, final String tid, final int type, final Context context, String img, final String title, final String message, final String url, final String path) {
        // Same platform choice by type as danDuFenXiangYaoQingHaoyou. Each case also registers a
        // listener whose onComplete calls fenxiang_jifen with style and tid.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (type) {
            case 1://QQ
                sp.setTitle(title);
                sp.setTitleUrl(url);
                sp.setText(message);
                sp.setImageUrl(img);
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                // The listener is attached before share is called, so a completion is never
                // missed.
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                // Errors and cancellations fall into the empty callbacks, so only a completed
                // share awards points.
                qzone.share(sp);
                break;
            case 2://微信好友
                if (path != null) {//有小程序
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName("YOUR_MINI_PROGRAM_ID");
                    sp.setWxPath(path);

                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(message);
                    sp.setImageUrl(img);
                } else {//没有小程序
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(message);
                    sp.setImageUrl(img);
                }
                Platform you = ShareSDK.getPlatform(Wechat.NAME);
                you.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                you.share(sp);
                break;
            case 3://微信朋友圈
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(message);
                sp.setImageUrl(img);
                Platform quan = ShareSDK.getPlatform(WechatMoments.NAME);
                quan.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        fenxiang_jifen(context, style, tid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                quan.share(sp);
                break;
        }
    }

    /**
     * 发短信
     */
    public static void duanxinFenXiang(Context context, String duanxin) {
        // Sends duanxin as the text through the ShortMessage platform, with no panel and no
        // listener.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(duanxin);
        Platform xin = ShareSDK.getPlatform(ShortMessage.NAME);
        xin.share(sp);
    }

    /**
     * 分享成功后提交积分
     */
    public static void fenxiang_jifen(final Context context, int style, String tid) {
        // The form carries uid from YongHuXinXiGuanLiTools, stype from style and tid as an int. It
        // is posted to URLString.FENXIANG along with the name "jsonStr".
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("stype", style);
        // Integer.parseInt throws NumberFormatException before any request is made if tid is null
        // or not an integer. For example, "12" becomes 12, while "12a" throws.
        map.put("tid", Integer.parseInt(tid));
        OkHttpUtil.postSubmitForm(URLString.FENXIANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    // A null or empty body shows "分享成功". A body whose message is non-empty shows
                    // current, total, name and message through ToastUtil. A body with an empty or
                    // missing message shows nothing.
                    if (json != null && !json.isEmpty()) {
                        JSONObject jb = new JSONObject(json);
                        // optString returns "" for a missing key, so the isEmpty test is what
                        // filters out replies that have no message.
                        String message = jb.optString("message");
                        //如果联网有数据
                        if (message != null && !message.isEmpty()) {
                            ToastUtil.showMessage(context, jb.optString("current"), jb.optString("total"),
                                    jb.optString("name"), message);
                        }
                    } else {
                        ToastUtil.showMessage(context, "分享成功");
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON only prints the stack trace, and the user sees
                    // no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // On a network failure the context is handed to CeShiShuChu.wangluo, and no points
                // are recorded.
                CeShiShuChu.wangluo(context);
            }
        });
    }
}
