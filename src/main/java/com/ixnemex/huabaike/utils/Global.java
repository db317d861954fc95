/*
 * Holds app-wide shared state and helpers: lazily created Gson and OSS client singletons, mutable
 * static flags and counters, and constant tables for endpoints, request codes, preference keys and
 * intent keys. Apart from the two singletons, the methods keep no state. The signing methods build
 * a fresh header map from the current time on each call. The permission guards read the logged-in
 * user or MainActivity's mute flag and show a toast before refusing. Static fields keep their
 * values for the life of the process and are not reset here.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.login.user.UserUtil;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Global {
    public static Gson gson;
    /**
     * Creates one shared Gson on the first call and returns that instance afterwards; the public
     * field can also be read directly, but stays null until this method has run once.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Parses a server reply with the given Gson, or returns null where the reply is not JSON of
     * that shape (an error page, for example), as for an empty reply.
     */
    public static <T> T fromJsonOrNull(Gson gson, String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Only JsonParseException is caught, which includes JsonSyntaxException; any other
            // runtime error still propagates to the caller.
            return null;
        }
    }

    public static final String HUAHUA_WECHAT = "sample_wechat01";
    public static boolean isAutoPlay = false;
    public static boolean NEW_VERSION = false;//是否更新版本
    public static boolean LOGIN_CHANGE = false;//登录信息有变化，首页side和花花园重新加载
    public static int SHOW_NUM = 0;//首页大家都在看的循环展示量
    /**
     * Matches text between two '#' characters made of one or more CJK characters in U+4E00–U+9FA5
     * or word characters, e.g. '#rose01#' inside 'see #rose01# here'; a space between the two '#'
     * prevents a match.
     */
    public static final String TOPIC = "#[一-龥\\w]+#";//话题匹配：#中文或字母数字#
    public static int msg_num = 0;//未读消息数
    public static int COMMUNITY_SEND_TYPE;//发贴类型 1普通 2问答
    public static int SHOW_ARTICLE_ADVERT = 1;//广告显示比例
    public static int SHOW_FORUM_ADVERT = 1;//广告显示比例
    public static int CLICK_COUNT_NUM = 2;//广告点击率
    public static int CLICK_NUM = 0;//广告循环点击数
    public static int SHOW_COUNT_NUM = 10;//广告展示率
    public static UnreadEntity unread;//未读消息实体类
    public static int EMOTICON_CLICK_TEXT = 1;//表情点击
    public static int EMOTICON_CLICK_BIGIMAGE = 2;//表情点击
    public static OSS ossClient;

    /**
     * Builds the OSS client once, on the first call, and reuses it afterwards, so any Context or
     * configuration on later calls is ignored. The application context is stored rather than the
     * caller's, so the static client does not hold on to an Activity. Credentials are fetched from
     * an STS token endpoint by OSSAuthCredentialsProvider.
     */
    public static OSS getOSS(Context mContext) {
        if (ossClient == null) {
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("https://api.app.example/oss/sts-server/sts.php");
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
            // Turns on SDK logging globally as a side effect of the first client build.
            OSSLog.enableLog();
            ossClient = new OSSClient(mContext.getApplicationContext(), "http://img.app.example/", credentialProvider, conf);
        }
        return ossClient;
    }

    /**
     * A non-static inner class may declare these static fields only because each one is a
     * compile-time constant.
     */
    public class KEY_CON {
        //分别是知识百科 科普动图 其他类者
        public static final String NORMAL = "normal";
        public static final String ATLAS = "atlas";

        public static final String OTHER_PLATFORM = "other_platform";
        /**
         * 关注页文章类型
         */
        public static final String FOLLOW = "follow";
        public static final String NEAR = "near";//区别首页

        public static final String REWARD_BLOCK = "29";//悬赏板块id
    }

    public interface URL {

        /**
         * Entries without a scheme below are path segments with no base attached. Only the WEB_
         * entries are joined to BASE_S here, and each ends in '/' so an article id can be appended
         * directly.
         */
        String BASE_S = "https://api.app.example/index.php/V5/";//主服务
        String BASE_PAY = "https://shop.app.example/";
        String KNOWLEDGE_NORMAL = "artirel";//普通文章详情中相关文章接口
        String KNOWLEDGE_ATLAS = "tkrel";//科普动图相关文章接口
        String KNOWLEDGE_OTHER = "wdtuijian";//其他平台问答相关文章接口
        String GRID_CHILD = "ptcate";//动态分类
        String GRID_CHILD_PIC = "tkcate";//科普动态分类
        String WEB_NORMAL = BASE_S + "Content/artiHtml/articleid/";//普通文章详情
        String WEB_ATLAS = BASE_S + "Content/tkHtml/articleid/";//科普动图详情
        String WEB_OTHER_PLATFORM = BASE_S + "Contentwenda/artiHtml/articleid/";//其他平台问答详情
        String SHARE_NORMAL = "newartiShare";//普通文章分享
        String SHARE_ATLAS = "newtkShare";//科普分享
        String COMMUNITY_REPLY_IMGS = "Attachement/upload";//花百科帖子回复及花类交流回复上传图片
        String COMMUNITY_UNREAD = "SelfBbsComment";//花百科消息
        String FLOWER_UNREAD = "SelfffgComment";//花类消息
        String FLOWER_IDENTIFICATION = "https://m.app.example/default.php/Home/Shihua/apiupload";//花类识别

        /**
         * 商城
         */
        String BASE_SHOP = "https://shop.app.example/v3.php/";

    }

    /**
     * The three groups use separate ranges, so a value also tells which group it belongs to:
     * permission codes 1000–1006, activity request codes 0–35 and RxBus events 100–110.
     */
    public interface CODE {
        /**
         * 权限点击请求码
         */
        int PERMISSION_CAMERA = 1000;
        int PERMISSION_WRITE_EXTERNAL_STORAGE_SHOOT = 1001;
        int PERMISSION_WRITE_EXTERNAL_STORAGE_ALBUN = 1002;
        int PERMISSION_PACKAGES = 1003;
        int PERMISSION_LOCATION = 1004;
        int PERMISSIONS_PHONE = 1005;
        int PERMISSIONS_CALL_PAY = 1006;

        /**
         * activity请求码
         */
        int REQUESTCODE_BIND_PHONE = 0;
        int REQUESTCODE_OLD_USER_LOGIN = 1;
        int REQUESTCODE_OFF_DENGLU = 2;
        int REQUESTCODE_DENGLU = 3;
        int REQUESTCODE_SUBSCRIBE = 4;
        int REQUESTCODE_TAKE_PHOTO = 5;
        int REQUESTCODE_CHOOSE_PHOTO = 6;
        int REQUESTCODE_ANSWER_OK = 7;
        int REQUESTCODE_CHOOSE_VIDEO = 8;

        int REQUESTCODE_RECORD_VIDEO = 9;
        int REQUESTCODE_TOPIC = 10;
        int REQUESTCODE_CHAT = 11;
        int REQUESTCODE_CHAT_REMARK = 12;
        int REQUESTCODE_EDIT_PROFILE = 13;

        int REQUESTCODE_CHANGE_NICKNAME = 14;
        int REQUESTCODE_CHANGE_HUAHUANO = 15;
        int REQUESTCODE_CHANGE_DES = 16;
        int REQUESTCODE_CHANGE_AREA = 17;
        int REQUESTCODE_SYSTEM_CONFIG = 18;
        int REQUESTCODE_CHANGE_TEL = 19;

        int REQUESTCODE_CHANGE_BIND_TEL = 20;
        int REQUESTCODE_ROTATE = 21;//from  rotate
        int REQUESTCODE_ADD_ADDRESS = 22;
        int REQUESTCODE_PHONE_NUM = 23;
        int REQUESTCODE_CHOOSE_ADDRESS = 24;

        int REQUESTCODE_ADD_PLANT = 25;
        int REQUESTCODE_SEND_GARDEN = 26;
        int REQUESTCODE_EDIT_PLANT = 27;
        int REQUESTCODE_EXIT_GARDEN = 28;
        int REQUESTCODE_AT = 29;
        int LOGIN_COUNTRY_CODE = 30;//登录的时候
        int REQUESTCODE_MEDAL_SELECT = 31;//勋章选择
        int REQUESTCODE_FIRST_PAGE_FLOWER= 32;//花百科区域首页点击跳转请求码
        int REQUESTCODE_FIRST_PAGE_COMMUNITY= 33;//花类交流区域首页点击跳转请求码
        int REQUESTCODE_FIRST_PAGE_REWARD= 34;//悬赏活动区域首页点击跳转请求码
        int REQUESTCODE_DRAFT_CANCLE= 35;//取消草稿

        /**
         * RxBus事件
         */
        int RXBUS_OLD_USER_LOGIN = 100;
        int RXBUS_DEL_CARD = 101;
        int RXBUS_SEND_CARD = 102;
        int RXBUS_DOUBLE_CLICK = 103;
        int RXBUS_UNREAD_INFO = 104;
        int RXBUS_SEND_REFRESH = 105;
        int RXBUS_NIGHT_MODE = 106;
        int RXBUS_UPDATE_CARD = 107;
        int RXBUS_FID_CLICK = 108;//fff类花百科切换fid
        int RXBUS_ORDERS_DETAIL = 109;//订单详情
        int RXBUS_COMMIT_ORDERS = 110;//提交订单成功

    }

    /**
     * app参数配置key_value
     */
    public interface KEY_PREFERENCE {
        String IS_NIGHTMODE = "is_nightmode";//当前模式
        String IS_NIGHTMODE_BEFORE = "is_nightmode_before";//非夜间模式的模式 主要用作于系统定位位置，点击系统定位按钮位置时需要根据此初始化浅色还是深色
        String IS_LOCATION = "is_location";
        String USER_INFO = "user_info";//用户信息
        String CURRENTTIMEMILLIS_NEW = "currenttimemillis_new";//发现公告变红点
        String VERSION_CONFIG_NAME = "VERSION_CODE";//版本信息

        String FLOWER_ISSAVE = "flower_issave";//草稿箱类型
        String FLOWER_ISVIDEO = "flower_isvideo";//草稿箱类型
        String FLOWER_IMGS_FROM_TYPE = "flower_imgs_from_type";//图片来源类型  相册还是拍照
        String FLOWER_CONTENT = "flower_content";//草稿箱
        String FLOWER_IMGS = "flower_imgs";//花类草稿箱图片
        String FLOWER_VIDEO = "flower_video";//花类草稿箱视频
        String FLOWER_TOPICS = "flower_topics";//晒花类草稿箱话题

        String COMMUNITY_ISSAVE = "community_issave";//草稿箱类型
        String COMMUNITY_CONTENT = "community_content";//草稿箱
        String COMMUNITY_TITLE = "community_title";//草稿箱标题
        String COMMUNITY_AT = "community_at";//草稿箱
        String COMMUNITY_IMGS = "community_imgs";//花百科草稿箱图片
        String COMMUNITY_ITEMS = "community_items";//发现子模块
        String PUSH_FLOWER_FRAGMENT = "push_flower_fragment";//推送过来的点击后跳转指定fragment

        String INTEGRAL_FRAGMENT_FLOWER = "integral_fragment_flower";//晒花圈积分
        String INTEGRAL_FRAGMENT_COMMUNITY = "integral_fragment_community";//花百科积分
        String INTEGRAL_FRAGMENT_KNOWLEDGE = "integral_fragment_knowledge";//花知识积分

        String USER_PRIVACY = "user_privacy";//隐私政策
        String LOGIN_STATUS = "login_status";
        String REWARD_QUESTION_TIP = "reward_question_tip";//提问的时候阅读
        String REWARD_ANSWER_TIP = "reward_answer_tip";//回复的时候阅读

        String GUIDE_VERSION = "GUIDE_VERSION";//引导导航信息
        String GUIDE_SHOP = "GUIDE_SHOP";//引导导航信息
        String NOTIFICATION = "NOTIFICATION";//检测通知栏重要性开关是否关闭
        String UPDATE_VERSION="update_version";//更新提醒
    }

    /**********************************意图key区分*****************************/
    public interface KEY_INTENT {
        String INTENT_DATA = "data";
        String INTENT_DATA2 = "data2";
        String INTENT_DATA3 = "data3";
        String INTENT_DATA4 = "data4";
        String INTENT_DATA5 = "data5";
        String INTENT_DATA6 = "data6";
        String INTENT_DATA7 = "data7";
    }

    /**
     * 正则过滤  输入类型    /[^a-zA-Z0-9\u4E00-\u9FA5]/g  等同过滤字母 数字 汉字
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Everything outside ASCII letters, digits and the CJK range U+4E00–U+9FA5 is removed,
        // including spaces and punctuation, so 'a b-1花!' becomes 'ab1花'. Because all whitespace is
        // already gone, trim() has nothing left to strip. A null str throws NullPointerException
        // from matcher().
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 文件大小byte转换成MB（取整），1GB及以上返回0
     *
     * @return
     */
    public static int fileSizeConver(long len) {
        // The '#.00' pass rounds the megabyte value to two decimals first, so lengths under
        // roughly 5 KB become 0.00 and fall through to return 0.
        DecimalFormat fnum = new DecimalFormat("#.00");
        // fileMB holds 1 GiB (2^30 bytes). Lengths at or above it skip the conversion and return
        // 0, and so does a length of exactly 0.
        double fileMB = 1073741824L;//1024*1024*1024;
        double dMB = 1024 * 1024D;
        double d;
        int i = 0;
        if (len == 0) {
            return 0;
        } else if (len < fileMB) {
            d = (double) len / (dMB);
            double temp = Double.parseDouble(fnum.format(d));
            if (temp != 0) {
                // The second format rounds to a whole number using DecimalFormat's default
                // HALF_EVEN mode. For example, 2,621,440 bytes is 2.5 MB, formatted as '2.50',
                // then '2' rather than 3; 3,670,016 bytes is 3.5 MB and gives '4'.
                DecimalFormat df = new DecimalFormat("0");
                String temp2 = df.format(temp);
                i = Integer.parseInt(temp2);
                return i;
            }
        }
        return i;
    }

    /**
     * Picks whether the ImageView shows a badge, and which one, from string flags compared with
     * "x".equals, so null behaves like any other non-matching value. If isHunter and status are
     * both '0', the view is hidden. If isHunter is '1' and status is not '0' (null included), the
     * daren icon is shown when isDaren is '1', otherwise an admin icon chosen by adminLevel. If
     * isHunter is '1' and status is '0', only the admin icon is shown. Every other combination
     * shows the daren icon. When adminLevel is empty or not 1–3, no image is set and the view
     * keeps its previous one.
     */
    public static void medalShow(final String isHunter, String status, final String isDaren, final String adminLevel, ImageView imageView) {
        if ("0".equals(isHunter) && "0".equals(status)) { //否猎手，待审核——不显示
            imageView.setVisibility(View.GONE);
        } else if ("1".equals(isHunter) && !"0".equals(status)) {
            imageView.setVisibility(View.VISIBLE);
            if (isDaren != null && "1".equals(isDaren)) {//达人
                imageView.setImageResource(R.mipmap.icon_daren);
            } else if (adminLevel != null && !adminLevel.isEmpty()) {//管理员
                if ("1".equals(adminLevel)) {
                    imageView.setImageResource(R.mipmap.icon_super_admin);
                } else if ("2".equals(adminLevel)) {
                    imageView.setImageResource(R.mipmap.icon_admin);
                } else if ("3".equals(adminLevel)) {
                    imageView.setImageResource(R.mipmap.icon_bank);
                }
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            if ("1".equals(isHunter)) {
                if (adminLevel != null && !adminLevel.isEmpty()) {//管理员
                    if ("1".equals(adminLevel)) {
                        imageView.setImageResource(R.mipmap.icon_super_admin);
                    } else if ("2".equals(adminLevel)) {
                        imageView.setImageResource(R.mipmap.icon_admin);
                    } else if ("3".equals(adminLevel)) {
                        imageView.setImageResource(R.mipmap.icon_bank);
                    }
                }
            } else {//否猎手
                imageView.setImageResource(R.mipmap.icon_daren);
            }
        }
    }


    /**
     * Returns false with a toast when the stored user's isuserclose flag is '1'. When
     * getUserInfo() returns null it returns true, so the action goes ahead.
     */
    public static boolean onCloseUser() {
        if (UserUtil.getUserInfo() != null && "1".equals(UserUtil.getUserInfo().getIsuserclose())) {
            ToastUtil.showMessage(MyApplication.getAppContext(), "您已被封号，无法执行该操作");
            return false;
        }
        return true;
    }

    public static boolean onNotSpeak() {
        // Reads MainActivity's static speaking_not flag, so the result reflects whatever value was
        // last assigned there; returns false with a toast while it is set.
        if (MainActivity.speaking_not) {
            ToastUtil.showMessage(MyApplication.getAppContext(), "您已被禁言，无法执行该操作");
            return false;
        }
        return true;
    }

    /***************************assess文件请求头部生成**************************************/
    /**
     * assess文件请求头部生成
     * *
     */
    public static Map<String, String> getHeaders(String uri) {
        // Signs a request by joining the uri, the fixed key and the millisecond timestamp, hashing
        // the result with DeviceIDUtil.toMD5 and lower-casing it. The same timestamp string goes
        // into both the hashed text and the TIMESTAMP header, so the two headers match each other,
        // and each call takes a fresh timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String key = "YOUR_API_SIGN_KEY";
        String check_key = uri + key + timestamp;
        String checkKey = "";
        try {
            checkKey = DeviceIDUtil.toMD5(check_key).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // If the digest algorithm is unavailable, the exception is only printed. CHECKKEY
            // keeps its initial value and both headers are still returned.
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("CHECKKEY", checkKey);
        map.put("TIMESTAMP", timestamp);
        return map;
    }

    /**
     * 商城文件请求头部生成
     *
     * @param uri
     * @return
     */
    public static Map<String, String> getShopHeaders(String uri) {
        // Same scheme as getHeaders with a different signing key. The hash covers the uri text
        // exactly, so the same path written differently gives a different CHECKKEY.
        String timestamp = System.currentTimeMillis() + "";
        String key = "YOUR_SHOP_SIGN_KEY";
        String check_key = uri + key + timestamp;
        String checkKey = "";
        try {
            checkKey = DeviceIDUtil.toMD5(check_key).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("CHECKKEY", checkKey);
        map.put("TIMESTAMP", timestamp);
        return map;
    }
}
