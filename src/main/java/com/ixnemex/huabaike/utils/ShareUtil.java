/*
 * Wraps ShareSDK to share to QQ, WeChat friends, WeChat Moments, Weibo, SMS or the clipboard,
 * either through the one-key share menu or straight to one chosen platform. Menu shares fill in
 * per-platform parameters in a customize callback just before sending. WeChat friends get a
 * mini-program card when a mini-program path is given. Article shares report a completed share to
 * the server through fenxiang_jifen, which posts the user id, the share style and the numeric
 * content id, then shows a toast with the awarded points.
 */
package com.ixnemex.huabaike.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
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

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享到多个平台封装
 */
public class ShareUtil {
    /**
     * 文章分享
     *
     * @param imageUrl 图片URL
     * @param context  上下文
     * @param url      网址
     * @param title    文章标题
     * @param text     文章描述
     */
    public static void normalShare(final WidgetDataSource widgetDataSource, final int style, final String article_id, final Context context, String imageUrl, final String title, String text, final String url, final String wxPath) {
        // The custom logo entry copies url to the clipboard and shows a toast instead of calling
        // any platform.
        OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.umsocial_default),
                "链接", view -> {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(url);
                    ToastUtil.showMessage(context,"已复制到粘贴板");
                });
        //隐藏平台分享
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        // This runs for the chosen platform just before sending. Platforms other than the three
        // matched here get no parameters from this callback.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            if (Wechat.NAME.equals(platform.getName())) {
                // A non-null wxPath turns a WeChat friends share into a mini-program card that
                // still carries url, title, text and image. A null wxPath falls back to a plain
                // web page share.
                if (wxPath != null) {
                    //小程序分享
                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    paramsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                    paramsToShare.setWxPath(wxPath);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setImageUrl(imageUrl);
                } else {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    paramsToShare.setImageUrl(imageUrl);
                }
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(url);
                paramsToShare.setTitle(title);
                paramsToShare.setText(text);
                paramsToShare.setImageUrl(imageUrl);
            } else if (QQ.NAME.equals(platform.getName())) {
                // QQ carries the link through setTitleUrl rather than setUrl and gets no share
                // type.
                paramsToShare.setTitle(title);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setText(text);
                paramsToShare.setImageUrl(imageUrl);
            }
        });
        // Points are requested only when a QQ, WeChat friends or Moments share completes and a
        // user is logged in. Errors and cancels do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (QQ.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    if (UserUtil.getLoginStatus()) {
                        // article_id must parse as an integer; see fenxiang_jifen.
                        fenxiang_jifen(widgetDataSource, context, style, article_id);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(context);
    }

    /**
     * 单独分享到某个平台
     *
     * @param widgetDataSource 接口
     * @param i                1：QQ 2：微信好友 3：微信朋友圈 4：拷贝链接 5：微博
     * @param context
     * @param imageUrl
     * @param title
     * @param text
     * @param url
     */
    public static void onlyShare(final WidgetDataSource widgetDataSource, final int style, final String tid, int i, final Context context, String imageUrl, String title, String text, final String url, String path
    ) {
        String wemail = null;
        if (style == 1) {
            wemail = "pages/tab-page/tab-bbs/tiezi_detail/tiezi_detail?tid=" + tid;
        } else if (style != 2) {
            wemail = "pages/tab-page/tab-quan/huaxian-detail/huaxian-detail?tid=" + tid;
        }
        // Each branch fills one params object. i picks the platform, and any value outside 1–5
        // shares nothing.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (i) {
            case 1:  //qq
                sp.setTitle(title);
                sp.setTitleUrl(url); // 标题的超链接
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // The QQ, WeChat and Moments branches each attach a listener. It requests points
                // when the share completes, unless style is 0, and it ignores errors and cancels.
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (style != 0) {
                            fenxiang_jifen(widgetDataSource, context, style, tid);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                qq.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (style != 0) {
                            fenxiang_jifen(widgetDataSource, context, style, tid);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wx.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                Platform wxFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                wxFriend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (style != 0) {
                            fenxiang_jifen(widgetDataSource, context, style, tid);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wxFriend.share(sp);
                break;
            case 4:
                // Copying needs no platform. The url goes to the clipboard and no points are
                // requested.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);//将url保存到安卓系统粘贴板
                ToastUtil.showMessage(context, "已复制到粘贴板");
                break;
            case 5:  //微博
                // Weibo receives the link inside its text, so text "abc" with url "u" gives "abc
                // u". No listener is set, so this share never requests points.
                sp.setText(text + " " + url);
                sp.setImageUrl(imageUrl);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.share(sp);
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信分享
     *
     * @param context 上下文
     * @param text    带有连接的描述
     */
    public static void smsShare(Context context, String text) {
        // Sends the text through the SMS platform directly, with no menu and no completion
        // listener.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        Platform sms = ShareSDK.getPlatform(ShortMessage.NAME);
        sms.share(sp);
    }

    /**
     * 分享app/邀请朋友
     *
     * @param context 上下文
     * @param img     图片地址
     * @param title   名称
     * @param message 描述
     * @param url     网址
     * @param duanxin 短信内容
     */
    public static void shareApp(Context context, String img, String title, String message, String url, String duanxin,
                                String path
    ) {
        // Uses the same menu pattern as normalShare but without the copy-link entry or a
        // completion listener, so no points are requested. SMS stays visible and receives duanxin
        // instead of message.
        OnekeyShare oks = new OnekeyShare();

        //隐藏qq空间/微博分享
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParamsToShare) {
                if (ShortMessage.NAME.equals(platform.getName())) {
                    shareParamsToShare.setText(duanxin);
                    Toast.makeText(context, "短信内容", Toast.LENGTH_SHORT).show();
                } else if (Wechat.NAME.equals(platform.getName())) {
                    // As in normalShare, a non-null path switches a WeChat friends share to a
                    // mini-program card.
                    if (path != null) {
                        //小程序分享
                        shareParamsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        shareParamsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                        shareParamsToShare.setWxPath(path);
                        shareParamsToShare.setUrl(url);
                        shareParamsToShare.setTitle(title);
                        shareParamsToShare.setText(message);
                        shareParamsToShare.setImageUrl(img);
                    } else {
                        shareParamsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        shareParamsToShare.setUrl(url);
                        shareParamsToShare.setTitle(title);
                        shareParamsToShare.setText(message);
                        shareParamsToShare.setImageUrl(img);
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    shareParamsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    shareParamsToShare.setUrl(url);
                    shareParamsToShare.setTitle(title);
                    shareParamsToShare.setText(message);
                    shareParamsToShare.setImageUrl(img);
                } else if (QQ.NAME.equals(platform.getName())) {
                    shareParamsToShare.setTitle(title);
                    shareParamsToShare.setTitleUrl(url);
                    shareParamsToShare.setText(message);//分享消息内容
                    shareParamsToShare.setImageUrl(img);//分享图片地址
                }
            }
        });

        oks.show(context);
    }

    /**
     * 用户邀请分享
     *
     * @param i       1：QQ 2：微信好友 3：微信朋友圈
     * @param context
     * @param imageUrl
     * @param title
     * @param text
     * @param url
     * @param path    小程序路径
     */
    public static void inviteUsers(
            int i, Context context, String imageUrl, String title, String text, final String url, String path
    ) {
        // Works like onlyShare's QQ, WeChat and Moments cases but with no listeners, so
        // invitations never request points. Other values of i do nothing.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (i) {
            case 1:  //qq
                sp.setTitle(title);
                sp.setTitleUrl(url); // 标题的超链接
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(sp);
                break;
            case 2:
                if (path != null) {
                    //小程序分享
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                    sp.setWxPath(path);
                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(text);
                    sp.setImageUrl(imageUrl);
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(url);
                    sp.setTitle(title);
                    sp.setText(text);
                    sp.setImageUrl(imageUrl);
                }

                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.share(sp);
                break;
            case 3:
                // Moments ignores path and always shares a web page.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imageUrl);
                Platform wxFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                wxFriend.share(sp);
                break;
            default:
                break;
        }
    }
    /**
     * 分享积分
     *
     * @param widgetDataSource
     * @param context
     * @param style
     * @param tid
     */
    public static void fenxiang_jifen(WidgetDataSource widgetDataSource, final Context context, int style, String tid) {
        // The map is serialized once, and the same JSON string is passed both to the header
        // builder and as the request body.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("stype", style);
        // tid must be a decimal integer. Integer.parseInt throws NumberFormatException for null or
        // any other text before a request is made, and nothing here catches it.
        map.put("tid", Integer.parseInt(tid));
        String param = Global.getGson().toJson(map);
        // The observer runs when the server replies. Request errors are dropped without a message.
        widgetDataSource.execute(new DisposableObserver<IntegralEntity>() {
            @Override
            public void onNext(IntegralEntity value) {
                if (value != null) {
                    // If current, name or total is missing or empty, a plain success toast is
                    // shown. Only a complete reply shows the points toast with the name and jifen.
                    if (value.getCurrent() == null || value.getCurrent().isEmpty()
                            || value.getName() == null || value.getName().isEmpty()
                            || value.getTotal() == null || value.getTotal().isEmpty()) {
                        ToastUtil.showMessage(context, "分享成功");
                    } else {
                        ToastUtil.showMessageBottom(context, value.getName(), value.getJifen());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().shareIntegration(Global.getHeaders(param), param));
    }
}
