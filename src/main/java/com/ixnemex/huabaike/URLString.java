/*
 * Holds the server addresses the app calls, each a static String built once at class load. Nearly
 * all join the shared BASE prefix to a Controller/action path, so changing BASE moves them
 * together; GET_USERSIG and SHITU_POST are written out in full and do not follow it. Callers use a
 * field directly as the request address, as GuangGaoActivity does with KAIJI_GUANGGAO. Static
 * initializers run in declaration order, so BASE must stay above every field that uses it; naming
 * it by simple name from an earlier initializer does not compile.
 */
package com.ixnemex.huabaike;

public class URLString {
    /**
     * Private, so callers only ever see finished addresses. It ends with a slash, so each path
     * appended below starts without one, e.g. BASE + "Jifen/sign".
     */
    private static String BASE = "https://appapi.plantguide.example/index.php/V2/";
    /**
     * Like most entries, the path is Controller/action and goes into the request exactly as
     * written, case included.
     */
    public static String QUANBU_WEIDU = BASE + "User/getWaringCount";
    public static String ZHIDING_DATA = BASE + "Message/getToporder";

    //积分
    public static String JIFEN_INDEX = BASE + "Jifen/index";
    /**
     * This group shares the Jifen controller; only the action after the slash differs between
     * entries.
     */
    public static String JIFEN_MINGXI = BASE + "Jifen/jifenlog";
    public static String MEIRIQIANDAO = BASE + "Jifen/sign";
    public static String MEIRIQIANDAO_LIST = BASE + "Jifen/initsign";
    public static String FENXIANG = BASE + "Jifen/share";
    public static String YAOQING = BASE + "Jifen/checkfriend";
    public static String GET_LEVEL = BASE + "Jifen/getlevel";

    //获取连接通信需要的变量
    public static String GET_USERSIG = "https://appapi.plantguide.example/rongyun/gettoken.php";
    //搜索用户
    public static String SOUSERBYPHONE = BASE + "PersonalInfo/soUserbyPhone";
    /**
     * The entries under this heading come from four controllers, so the grouping follows features,
     * not paths.
     */
    public static String FLIST_INDEX = BASE + "Friend/flist_index";
    public static String GET_NITX = BASE + "PersonalInfo/getUserByUids";
    public static String BEIZHU = BASE + "User/setnickname";
    public static String TOUSU = BASE + "ChatFeedback/submit";
    public static String UPIMG = BASE + "ChatFeedback/upimg";

    //登陆注册
    public static String OLD_LOGIN = BASE + "User/usernamelogin";
    /**
     * These OLD_ entries and the newer DENGLU and FASONG_YANZHENGMA all sit under the User
     * controller and differ only by action.
     */
    public static String OLD_BIND_YANZHENGMA = BASE + "User/sendcodebindphone";
    public static String OLD_BIND_SHOUJIHAO = BASE + "User/olduserbindphone";
    //忘记密码
    public static String OLD_YANZHENG_YANZHENGMA = BASE + "User/sendcodebyphone";
    public static String OLD_YANZHENG_YANZHENG = BASE + "User/setpass_checkcode";
    public static String OLD_SET_PASSWORD = BASE + "User/setpassword";

    //发送验证码给后台
    public static String FASONG_YANZHENGMA = BASE + "User/sendcode";
    //登陆注册
    public static String DENGLU = BASE + "User/newlogin";
    /**
     * Under PersonalInfo, not User, although it sits among the login entries.
     */
    public static String GEREN_XINXI = BASE + "PersonalInfo/info";


    public static String DISANFANG_YANZHENG = BASE + "User/checkthirdparty";
    public static String YANZHENG_YANGZHENGMA = BASE + "User/checkcode";
    //修改手机号
    public static String GENGHUAN_SHOUJIHAO = BASE + "User/editphone";
    //绑定第三方
    public static String BANGDING_DISANFANG = BASE + "User/bindthirdparty";

    /**
     * Shares the ChatFeedback controller with TOUSU and UPIMG above.
     */
    public static String TOUSU_TYPE = BASE + "ChatFeedback/getJubaoType";


    //知识界面接口
    public static String ZHISHI_XIANGQING_LIAN_PUTONG = BASE + "Content/artiHtml/articleid/";
    /**
     * Same shape as the line above with the tkHtml action; both need an id appended.
     */
    public static String ZHISHI_XIANGQING_LIAN_TUPU = BASE + "Content/tkHtml/articleid/";
    public static String ZHISHI_TOP_HUADONG = BASE + "Enclable/show";
    public static String ZHISHI_HOME_MAIN_LIST = BASE + "Index/newindex";
    public static String ZHISHI_HOME_FU_LIST = BASE + "Cate/nextPage";
    public static String ZHISHI_HOME_HEAD = BASE + "Index/MShare";
    public static String ZHISHI_HOME_GRID = BASE + "Category/ptcate";
    public static String ZHISHI_HOME_GRID_TU = BASE + "Category/tkcate";
    public static String HOME_LUNBO = BASE + "Index/lunbo";    //首页轮播
    public static String HOME_MAIN_TUKU_LIST = BASE + "Index/tukulist";    //首页图库列表
    public static String FIND = BASE + "Index/find";    //关键词查找文章


    /**
     * The first two entries here use different controllers, FindFlower and Application; the rest
     * stay on FindFlower.
     */
    public static String ZHAOHUA_INDEX = BASE + "FindFlower/index";
    public static String ZHAOHUA_INDEX_TU = BASE + "Application/getimg";
    public static String ZHIWU_INDEX = BASE + "FindFlower/info";
    public static String ZHIWU_LIST = BASE + "FindFlower/mlist";
    public static String TUKU_LIST = BASE + "FindFlower/tukuimg";


    /**
     * This block pairs actions by prefix, arti… and tk… under Content, then moves on to Comments
     * and Collect actions.
     */
    public static String ZHISHI_XIANGQING_FENXIANG_PUTONG = BASE + "Content/artiShare";
    public static String ZHISHI_XIANGQING_FENXIANG_TU = BASE + "Content/tkShare";
    public static String ZHISHI_XIANGQING = BASE + "Content/artirel";
    public static String ZHISHI_XIANGQING_TUPU = BASE + "Content/tkrel";
    public static String ZHISHI_XIANGQING_PINGLUN = BASE + "Comments/commentlist";
    public static String ZHISHI_XIANGQING_PINGLUN_NUM = BASE + "Comments/CommQuantity";
    public static String ZHISHI_XIANGQING_PINGLUN_XIANGQING = BASE + "Comments/comment";
    public static String ZHISHI_XIANGQING_ZAN = BASE + "Comments/like";
    public static String ZHISHI_XIANGQING_PING = BASE + "Comments/send";
    public static String HUIFU_PINGLUN = BASE + "Comments/reply";
    /**
     * Three Collect actions, check, append and remove; the list of collected items is
     * WODE_SHOUCANG further down, on Collect/pagelist.
     */
    public static String YANZHENG_SHOUCANG = BASE + "Collect/check";
    public static String ZHISHI_XIANGQING_SHOUCANG = BASE + "Collect/append";
    public static String SHANCHU_SHOUCANG = BASE + "Collect/remove";


    //论坛
    public static String LUNTAN_HOME_BANKUAI = BASE + "Message/hotperForum";
    /**
     * All forum entries here share the Message controller, as do most of the entries at the end of
     * the class.
     */
    public static String LUNTAN_TIEZI_LIEBIAO = BASE + "Message/QAPages";
    public static String LUNTAN_TIEZI_DIANZAN = BASE + "Message/like";
    public static String LUNTAN_TIEZI_XIANGQING = BASE + "Message/detail";
    public static String LUNTAN_PINGLUN_DIANZAN = BASE + "Message/replike";
    public static String LUNTAN_TIEZI_HUIFU = BASE + "Message/reply";
    public static String LUNTAN_TIEZI_ZANLIST = BASE + "Message/likelist";
    public static String LUNTAN_TIEZI_PINGLUNLIST = BASE + "Message/commentlist";
    public static String LUNTAN_TIEZI_FENXAING = BASE + "Message/share";

    //发现
    public static String FAQUAN_POST_NEW = BASE + "FlowerFriendsGroups/sendflower";
    public static String FAXIAN_MAIN_LIST = BASE + "FlowerFriendsGroups/groupsls";
    public static String FAXIAN_ZAN_POST = BASE + "FlowerFriendsGroups/like";
    public static String FAXIAN_PINGLUN = BASE + "FlowerFriendsGroups/addcomment";
    public static String DONGTAI_XIANGQING = BASE + "FlowerFriendsGroups/detail";
    /**
     * The only User-controller entry in this group; the rest use FlowerFriendsGroups.
     */
    public static String DONGTAI_WEIDUNUM = BASE + "User/MessageWaring";
    public static String FAXIAN_PINGLUN_LIEBIAO = BASE + "FlowerFriendsGroups/commentlist";
    public static String FAXIAN_ZAN_LIEBIAO = BASE + "FlowerFriendsGroups/likelist";
    public static String FAXIAN_SHAN_TIE = BASE + "FlowerFriendsGroups/delthread";
    public static String FAXIAN_SHAN_PINGLUN = BASE + "FlowerFriendsGroups/delpost";
    public static String FAXIAN_SOUSU = BASE + "FlowerFriendsGroups/search";


    //个人中心
    public static String GERENZHONGXIN_GENGGAI_TOUXIANG = BASE + "PersonalInfo/uploadAvatar";
    public static String WODE_SHOUCANG = BASE + "Collect/pagelist";
    public static String XIUGAI_NIHENG = BASE + "PersonalInfo/upUsername";
    public static String XIUGAI_HUAHUAHAO = BASE + "PersonalInfo/uphuahuano";
    public static String XIUGAI_JIANJIE = BASE + "PersonalInfo/upsightml";
    public static String XIUGAI_XINGBIE = BASE + "PersonalInfo/upGender";

    /**
     * Paired with CHANGE_ADDRESS below, both under PersonalInfo.
     */
    public static String SHENG_SHI_QU = BASE + "PersonalInfo/getCity";
    public static String CHANGE_ADDRESS = BASE + "PersonalInfo/upDistrict";

    public static String ADD_YUEDU_LISHI = BASE + "User/addhistory";
    public static String YUEDU_LISHI = BASE + "User/history";
    public static String YIJIAN_FANKUI = BASE + "Feedback/submit";
    public static String YIJIAN_FANKUI_LIEBIAO = BASE + "Feedback/mlist";
    /**
     * Requested by GuangGaoActivity with an appid form field; that screen shows the reply's
     * "attachment" value as an image.
     */
    public static String KAIJI_GUANGGAO = BASE + "Load/initPage";

    /**
     * All four thirdparty entries, this one and BANGDING_DISANFANG and DISANFANG_YANZHENG above,
     * use the User controller.
     */
    public static String BANGDING_ZHUANGTAI = BASE + "User/thirdBindStatus";
    public static String JIECHU_BANGDING = BASE + "User/unBindthirdParty";

    //关注
    public static String GUANZHU_FENSI = BASE + "Friend/friend_ls";
    /**
     * Under Friend, like GUANZHU_FENSI above; the next entries move to User.
     */
    public static String GUANZHU_HAOYOU = BASE + "Friend/friend_add";
    public static String FABU_TIZI_FAXIAN_LIEBIAO = BASE + "User/userArclist";
    public static String WODE_XIAOXI_HUIFUWO = BASE + "User/userSelfComment";
    public static String WODE_XIAOXI_WOFACHU = BASE + "User/userComment";
    public static String WEIDU_XIAOXI = BASE + "User/SelfBbsComment";
    public static String WEIDU_XIAOXI_FAXIAN = BASE + "User/SelfffgComment";

    //发布帖子
    public static String SHANGCHUAN_TIEZI_TUPIAN = BASE + "Attachement/upload";
    /**
     * Message/send and FlowerFriendsGroups/send are distinct endpoints; sharing an action name
     * does not make them interchangeable.
     */
    public static String FABU_SHEQU_TIEZI = BASE + "Message/send";
    public static String FABU_PENGYOUQUAN = BASE + "FlowerFriendsGroups/send";

    //搜索---------------------------
    //默认展示
    public static String SOUSUO_MOREN_CI = BASE + "Index/getSearchKey";
    public static String SOUSUO_POST = BASE + "Index/getSearch";
    public static String SOUSUO_YONGHU = BASE + "PersonalInfo/searchfriend";
    public static String SOUSUO_TIEZI = BASE + "Message/search";
    /**
     * Written out in full on another host and script path, so it stays put when BASE changes.
     */
    public static String SHITU_POST = "https://m.plantguide.example/default.php/Home/Shihua/apiupload";

    //获取转发成功后返回的h5  连接
    public static String YINGYONG_FENXIANG = BASE + "Index/appshare";
    /**
     * SET_CHATTYPE and CHECK_CHAT both live under PersonalInfo.
     */
    public static String SET_CHATTYPE = BASE + "PersonalInfo/setchattype";
    public static String CHECK_CHAT = BASE + "PersonalInfo/checkchat";
    public static String YINGYONG_FENXIANG_YAO = BASE + "Index/invitefriend";


    /**
     * 获取默认贴子的状态
     */
    public static String TIEZI_ZHUANGTAI = BASE + "Message/getTopJing";
    /**
     * 设置帖子的状态
     */
    public static String SHEZHI_TIEZI_ZHUANGTAI = BASE + "Message/setTopJing";
    /**
     * 删除帖子
     */
    public static String SHANCHU_TIEZI = BASE + "Message/deleteTheme";
    /**
     * 删除评论
     */
    public static String SHANCHU_PINGLUN = BASE + "Message/deleteReply";
    /**
     * 订阅列表
     */
    public static String DINGYUE_LIEBIAO = BASE + "Subscibe/show";
    /**
     * 修改订阅列表
     */
    public static String DINGYUE_XIUGAI = BASE + "Subscibe/edit";
    /**
     * 更改帖子板块
     */
    public static String GENGHUAN_BANKUAI = BASE + "Message/changeforumtype";
    /**
     * 获取黑名单列表
     */
    public static String HEIMINGDAN_LIEBIAO = BASE + "User/userblacklist";
    /**
     * 加入到黑名单
     */
    public static String JIARU_HEIMINGDAN = BASE + "User/addblack";
    /**
     * 从黑名单中删除
     */
    public static String SHANCHU_HEIMINGDAN = BASE + "User/delblack";
    /**
     * 验证是否在黑名单中
     */
    public static String YANZHENG_HEIMINGDAN = BASE + "User/checkuserblack";
    /**
     * 获取禁言时间
     */
    public static String JINYAN_SHIJIAN = BASE + "Message/getSpeakType";
    /**
     * 禁言
     */
    public static String JINYAN_SHEZHI = BASE + "Message/setSpeaking";

    /**
     * Interface fields are implicitly public static final, unlike the outer class's fields; each
     * value is a string equal to its constant's name.
     */
    public interface KEY {
        String ZHAOHUA_NAME = "ZHAOHUA_NAME";
        String ZHAOHUA_PID = "ZHAOHUA_PID";
    }

}
