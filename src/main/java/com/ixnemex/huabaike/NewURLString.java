/*
 * Holds the server endpoint addresses the app's requests post to. Each is a public static string
 * built by appending a controller name, a slash and an action name to one private base address.
 * LoadingActivity, for example, sends its start-up request to LOADING. The values are computed
 * once, when the class is initialized, in the order they are written.
 */
package com.ixnemex.huabaike;

public class NewURLString {

    /**
     * BASE must stay above every endpoint: static fields initialize in text order, so an endpoint
     * moved above this line would concatenate null and start with the text "null". Each endpoint
     * below is built from BASE, so editing it moves them all to a new host or entry script at
     * once.
     */
    private static String BASE = "http://appapi.flowerwiki.example/default.php/Home/";

    //********************************发起新的圈子*****************************************************
    public static String HUIFU_QUAN = BASE + "FlowerFriendsGroups/reply";   //回复圈子
    /**
     * These actions and the group further down all share the FlowerFriendsGroups controller
     * segment. Each final address is BASE, then the controller, a slash and the action.
     */
    public static String ZAN_QUAN = BASE + "FlowerFriendsGroups/like";  //圈子消息点赞。
    public static String CIRCLE_MAIN_LIST = BASE + "FlowerFriendsGroups/groupsls";  //圈子首页消息列表，分页。(登陆后)
    public static String FA_QUAN = BASE + "FlowerFriendsGroups/send";   //发内圈子消息

    /**
     * The endpoints from LOGIN to REGIST all use the User controller. They cover password login,
     * third-party login and binding, verification codes, and registration.
     */
    public static String LOGIN   =   BASE + "User/login";//登录接口
    public static String LOADING = BASE + "Load/initPage";  //加载页
    public static String SANLOGIN = BASE +"User/thirdPartyLogin";   //第三方登录的接口
    public static String BANGDING =BASE + "User/thirdPartyBind"; //第三方登录 ，没有用户存在是提示绑定
    public static String BANDING_STATUS = BASE + "User/thirdBindStatus";    //第三方登录是绑定状态
    public static String CANCEL_BANG = BASE + "User/unBindthirdParty";  //取消绑定
    public static String ME_INFO = BASE + "PersonalInfo/info";  //个人中心，我的信息。
    public static String GET_REGIST_PHONE = BASE + "User/sendPhoneCode";    //注册，发及手机验证
    public static String GET_EMAIL_CODE = BASE + "User/sendEmailCode"; //注册，发及邮箱验证
    public static String BANGDING_YOUXIANG = BASE +"User/bindMail";    //绑定邮箱
    public static String YAN_NOW_PHONE = BASE + "User/verifyNum";   //验证现绑定手机
    public static String YANZHENG_CODE = BASE + "User/codeVerify";  //验证手机或邮箱验证码
    public static String HUAN_MIMA = BASE + "User/resetPassword";   //换绑更改密码
    public static String REGIST = BASE + "User/reg";    //注册接口
    public static String MRYHFX = BASE + "Index/MShare";    //每日一花。
    public static String BASE_ABOUT = BASE + "Content/artirel";    //花百科文章点赞、阅读、分享读取内容。
    public static String TU_ABOUT = BASE + "Content/tkrel";    //图库点赞读取。

    /**
     * The question-and-answer endpoints here use the Message controller, except WENDA_OTHER_LIST,
     * which uses QAlabel alongside the show and edit actions below.
     */
    public static String WENDA_LIST = BASE + "Message/QAPages";    //问答列表页
    public static String WENDA_OTHER_LIST = BASE + "QAlabel/nextLabelPage";    //问答别的标签页
    public static String WENDA_PINGLUN = BASE + "Message/nextReplyPage";    //问答评论分页
    public static String SEND_TIWEN = BASE + "Message/send";    //添加提问
    public static String CHUANG_TU = BASE + "Attachement/upload";   //创图共用的接口
    public static String HUIFU_TIEZI = BASE + "Message/reply";  //回复帖子
    public static String XIAOXI_MESSAGE = BASE + "Message/remindPage";    //消息推送。
    public static String YIJIAN_FANKUI = BASE + "PersonalInfo/feedback";  //意见反馈
    /**
     * These two use the Collect controller's pagelist and remove actions. ADD_COLLECTION further
     * down uses the same controller's append action.
     */
    public static String SHOUCANG_LIST = BASE + "Collect/pagelist";
    public static String YICHU_SHOUCANG = BASE + "Collect/remove";
    public static String BIAOQIAN_LIST = BASE + "Subscibe/show";    //标签列表
    public static String BIAOQIAN_CHANGE = BASE + "Subscibe/edit";    //标签修改
    public static String DING_LIST = BASE + "Subscibe/subslist";    //订阅列表。
    public static String BAIKE_LIST = BASE + "Enclable/show";    //百科首页标签列表
    public static String BAIKE_CHANGE = BASE + "Enclable/edit";    //百科更改。

    /**
     * Together with WENDA_OTHER_LIST, these give the QAlabel controller three actions.
     */
    public static String WENDA_BQ_LIST = BASE + "QAlabel/show";    //问答首页标签列表
    public static String WENDA_BQ_CHANGE = BASE + "QAlabel/edit";    //问答更改。

    /**
     * REPING_NEWS, PINGLUN_ZUIXIN, ME_PINGLUN, ADD_WEN_PING and PING_NUM all use the Comments
     * controller. The search endpoints just above them use the Top controller.
     */
    public static String RE_SEARCH = BASE + "Top/searchHot";    //热门搜索
    public static String SEARCH_POST = BASE + "Top/encForumSearch";    //百科与论坛搜索
    public static String SEARCH_MORE = BASE + "Top/efSearchMore";    //展开更多页
    public static String REPING_NEWS = BASE + "Comments/hot";       //阅读周边热评。
    public static String PINGLUN_ZUIXIN = BASE + "Comments/latest";   //最新评论
    public static String CHANGE_MEN = BASE + "PersonalInfo/upGender";    //修改性别
    public static String CHANGE_SIGN = BASE + "PersonalInfo/upsightml";    //修改个性签名
    public static String SHENG_SHI_QU = BASE + "PersonalInfo/getCity";    //省市区
    public static String CHANGE_ADDRESS = BASE + "PersonalInfo/upDistrict";    //修改地址
    public static String ME_PINGLUN = BASE + "Comments/mineReplyComments";    //我获得的评论
    public static String HOME_TOP_GRID = BASE + "Cate/article";    //首页四个按钮
    public static String HOME_TOP_GRID_WEN = BASE + "Cate/nextPage";    //首页四个按钮分页
    public static String HOME_MAIN_LIST = BASE + "Index/newindex";    //新的首页列表。
    /**
     * The Friend controller serves these friend-list operations and the per-user paging endpoints
     * TA_CANYU through TA_HUIDA.
     */
    public static String GET_OTHER_INFO = BASE +"Friend/detail" ;   //获取他人信息。
    public static String FRIEND_LIST = BASE +"Friend/ls" ;  //好友列表。
    public static String ADD_FRIEND = BASE +"Friend/add" ;  //加好友。
    public static String DEL_FRIEND = BASE +"Friend/delete" ;  //删好友。
    public static String YAN_FRIEND = BASE +"Friend/isFriend" ;  //验证是否好友。

    /**
     * These endpoints use the same FlowerFriendsGroups controller as the reply, like, list and
     * send actions at the top of the class.
     */
    public static String QUAN_TOP_BACK = BASE +"FlowerFriendsGroups/avatarBackground" ;  //获取顶部背景。
    public static String UP_TOP_BACK = BASE +"FlowerFriendsGroups/uploadAvatarBackground" ;  //修改顶部背景。
    public static String CIRCLE_DETAILE_COMMENTS = BASE + "FlowerFriendsGroups/nextReplyPage";    //圈主评论分页
    public static String CIRCLE_DETAILS = BASE + "FlowerFriendsGroups/detail";    //圈主详情页
    public static String TIEZI_MANAGER = BASE + "PersonalInfo/nextMinePostPage";    //帖子管理
    public static String ADD_COLLECTION = BASE + "Collect/append";    //添加收藏
    public static String ADD_WEN_PING = BASE + "Comments/send";    //文章评论
    public static String TA_CANYU = BASE + "Friend/nextTakePartPost";    //他参与的帖子分页
    public static String TA_FABU = BASE + "Friend/nextSendPost";    //他发布的帖子分页
    public static String TA_TIWEN = BASE + "Friend/nextQues";    //他的提问分页
    public static String TA_HUIDA = BASE + "Friend/nextAnswer";    //回答问题自增页
    /**
     * PUTONG_FEN and TUPU_FEN sit beside BASE_ABOUT and TU_ABOUT under the Content controller. The
     * arti and tk prefixes pair each share action with its matching rel action.
     */
    public static String PUTONG_FEN= BASE +"Content/artiShare";    //普通积分接口
    public static String TUPU_FEN = BASE +"Content/tkShare";    //图谱分享积分增加
    /**
     * NICHENG_TOUXIANG and YANZHENG_ZHUCE are the only endpoints that use the Chat controller.
     */
    public static String NICHENG_TOUXIANG = BASE + "Chat/getUserInfo";    //昵称头像获取
    public static String YANZHENG_ZHUCE = BASE + "Chat/regValidate";    //站内信注册验证
    public static String TIEZI_DETAILS = BASE + "Message/detail";    //帖子详情
    public static String CHANGE_TOUXIANG = BASE + "PersonalInfo/uploadAvatar";    //换头像
    public static String PING_NUM = BASE + "Comments/CommQuantity";    //评论数量
    public static String TIEZI_FENXIANG = BASE + "Message/share";    //问答分享积分。
    public static String NEWS_WEIDU = BASE +"FlowerFriendsGroups/notReadCount" ;  //获取顶部未读信息。
    public static String NEWS_LIST = BASE +"FlowerFriendsGroups/notReadMsg" ;  //获取未读信息列表。

    /**
     * SHIBIE is the only endpoint that uses the Plant controller.
     */
    public static String SHIBIE = BASE + "Plant/recognize";        //花卉识别

    public static String BANKUAI_LIEBIAO =  BASE + "Message/perForum";        //版块列表。
    /**
     * Like BANKUAI_LIEBIAO above and the paging, location and like endpoints below, this uses the
     * Message controller, with the baseLastInfo action.
     */
    public static String LUNTAN_HOME_TOP =  BASE + "Message/baseLastInfo";
    public static String ZUIXIN_LUNTAN =  BASE + "Message/loadNextjxPage";        //加载首页最新内容
    public static String LUNTAN_BANKUAI =  BASE + "Message/loadNextforumPage";        //首页加载版块内容（版块有刷新。）
    public static String FABU_ADDRESS =  BASE + "Message/sendLocation";        //发布帖子写坐标
    public static String TIEZI_ZAN =  BASE + "Message/like";        //帖子点赞
}
