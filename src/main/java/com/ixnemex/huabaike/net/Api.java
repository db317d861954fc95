/*
 * Declares the app's HTTP calls as a Retrofit service interface. Each method maps to one relative
 * path, and Retrofit builds an implementation that resolves that path against its base URL, adds
 * the given header map as request headers and decodes the reply body into the declared type. Every
 * method takes a header map first. Most carry their whole payload as one JSON text in a query
 * parameter, while a few send form fields or a prebuilt multipart body in a POST. Every method
 * returns an RxJava Observable, so no request is made until something subscribes, and each
 * subscription sends the request again.
 */
package com.ixnemex.huabaike.net;

import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityDetailItemEntity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityManagerStatusEntity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.community.entity.RecommendEntity;
import com.ixnemex.huabaike.entity.AdvertShowCountEntity;
import com.ixnemex.huabaike.entity.FlagResultEntity;
import com.ixnemex.huabaike.entity.GuideEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.entity.SpeakingStatusEntity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.entity.VersionInfoEntity;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.TopicDetailEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;
import com.ixnemex.huabaike.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.huabaike.knowledge.entity.HomePageLableEntity;
import com.ixnemex.huabaike.knowledge.entity.HomePageMomentEntity;
import com.ixnemex.huabaike.knowledge.entity.HomePageScrollEntity;
import com.ixnemex.huabaike.knowledge.entity.HuahuaListEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeDetailEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeShareEntity;
import com.ixnemex.huabaike.knowledge.entity.LableEntity;
import com.ixnemex.huabaike.knowledge.entity.PlantEntity;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.huabaike.login.entity.CountryEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.mine.entity.AdvertEntity;
import com.ixnemex.huabaike.mine.entity.AdvertListEntity;
import com.ixnemex.huabaike.mine.entity.AppShareEntity;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.AreaItemEntity;
import com.ixnemex.huabaike.mine.entity.BindAccountEntity;
import com.ixnemex.huabaike.mine.entity.BlackListEntity;
import com.ixnemex.huabaike.mine.entity.CollectionKnowledgeEntity;
import com.ixnemex.huabaike.mine.entity.CommitPrizeEntity;
import com.ixnemex.huabaike.mine.entity.ComplainTypeEntity;
import com.ixnemex.huabaike.mine.entity.DailyBonusEntity;
import com.ixnemex.huabaike.mine.entity.DarenEntity;
import com.ixnemex.huabaike.mine.entity.DarenTypeEntity;
import com.ixnemex.huabaike.mine.entity.DraftEntity;
import com.ixnemex.huabaike.mine.entity.DraftMsgEntity;
import com.ixnemex.huabaike.mine.entity.DraftNumEntity;
import com.ixnemex.huabaike.mine.entity.DraftResultEntity;
import com.ixnemex.huabaike.mine.entity.DraftRewardEntity;
import com.ixnemex.huabaike.mine.entity.FriendsEntity;
import com.ixnemex.huabaike.mine.entity.GardenLableEntity;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.mine.entity.GardenMomentEntity;
import com.ixnemex.huabaike.mine.entity.HistoryEntity;
import com.ixnemex.huabaike.mine.entity.InfosEntity;
import com.ixnemex.huabaike.mine.entity.IntegralDetailsEntity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.entity.IntegralIntroEntity;
import com.ixnemex.huabaike.mine.entity.IntegralTaskEntity;
import com.ixnemex.huabaike.mine.entity.InviteEntity;
import com.ixnemex.huabaike.mine.entity.IsDarenEntity;
import com.ixnemex.huabaike.mine.entity.MedalEntity;
import com.ixnemex.huabaike.mine.entity.MentionNumEntity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.mine.entity.OpenAdvertEntity;
import com.ixnemex.huabaike.mine.entity.OpuCommentEntity;
import com.ixnemex.huabaike.mine.entity.OpusDetailEntity;
import com.ixnemex.huabaike.mine.entity.OpusEntity;
import com.ixnemex.huabaike.mine.entity.OrdersDetailEntity;
import com.ixnemex.huabaike.mine.entity.OrdersResultEntity;
import com.ixnemex.huabaike.mine.entity.PraiseAndLikeEntity;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.mine.entity.ProductDetailEntity;
import com.ixnemex.huabaike.mine.entity.ProductListEntity;
import com.ixnemex.huabaike.mine.entity.PushStatusEntity;
import com.ixnemex.huabaike.mine.entity.RankEntity;
import com.ixnemex.huabaike.mine.entity.ReasonEntity;
import com.ixnemex.huabaike.mine.entity.RecordEntity;
import com.ixnemex.huabaike.mine.entity.ShopAreaEntity;
import com.ixnemex.huabaike.mine.entity.SignEntity;
import com.ixnemex.huabaike.mine.entity.SpeakTimeItemEntity;
import com.ixnemex.huabaike.mine.entity.StartLottreyEntity;
import com.ixnemex.huabaike.mine.entity.SystemInfoEntity;
import com.ixnemex.huabaike.mine.entity.TranInfoEntity;
import com.ixnemex.huabaike.mine.entity.UserListEntity;
import com.ixnemex.huabaike.search.entity.SearchHotEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * description：所有接口清单
 */
public interface Api {

    /**
     * The whole payload is the jsonStr text, percent-encoded into the URL of a GET; the reply
     * decodes into IntegralEntity, the same type shareIntegration returns.
     */
    @GET("Content/addjifen")
    Observable<IntegralEntity> addJiFenPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The reply must be a JSON array for the converter to build this List; a body that cannot be
     * decoded as a list reaches the subscriber through onError rather than as an empty list.
     */
    @GET("PersonalInfo/getCity")
    Observable<List<AreaItemEntity>> areaList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same query-only GET shape as areaList, but the reply is decoded as one AreaEntity object
     * instead of a list.
     */
    @GET("PersonalInfo/getAddBypoint")
    Observable<AreaEntity> getPCInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * UserInfo is also the reply type of login, oldLogin, oldUserLogin, setNewPassword and
     * checkIsBindThirdPlatform, so a change to that class changes how all six replies decode.
     */
    @GET("PersonalInfo/info")
    Observable<UserInfo> getUserInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * ResultEntity is the reply type shared by most update, delete and toggle calls in this
     * interface, so its fields have to fit every one of those replies.
     */
    @GET("PersonalInfo/upUsername")
    Observable<ResultEntity> changeNickName(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same shape as changeNickName: one GET, one jsonStr, a ResultEntity reply; only the path
     * differs.
     */
    @GET("PersonalInfo/uphuahuano")
    Observable<ResultEntity> changeHuahuano(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Each subscription sends the change again, so resubscribing after an error, for example
     * through a retry operator, repeats the update on the server.
     */
    @GET("PersonalInfo/upGender")
    Observable<ResultEntity> changeSex(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Sits under the User path rather than PersonalInfo like the neighbouring profile updates, so
     * it resolves to a different first path segment.
     */
    @GET("User/editphone")
    Observable<ResultEntity> changeTel(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The JSON keys inside jsonStr are built by the caller; nothing here checks them, so a wrong
     * key only shows up in the server's reply.
     */
    @GET("PersonalInfo/upsightml")
    Observable<ResultEntity> changeDes(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * This call, getCheckCodeCheck and getCheckCodeOldBind differ only in path, so choosing the
     * wrong method sends the same jsonStr to a different endpoint.
     */
    @GET("User/sendcode")
    Observable<ResultEntity> getCheckCodeBindorLogin(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Code request through User/sendcodebyphone; the reply is ResultEntity like its two sibling
     * code-sending calls.
     */
    @GET("User/sendcodebyphone")
    Observable<ResultEntity> getCheckCodeCheck(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Decodes into IsDarenEntity, while getDarenInfo returns the fuller DarenEntity from
     * Daren/getinfo.
     */
    @GET("Daren/stateinfo")
    Observable<IsDarenEntity> getDaren(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Read counterpart of setPushTime and setPushStatus: this decodes into PushStatusEntity,
     * whereas both writes get only ResultEntity back.
     */
    @GET("PersonalInfo/getpushtime")
    Observable<PushStatusEntity> getPushStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Writes through its own path; a later getPushStatus call reads the stored state back.
     */
    @GET("PersonalInfo/setpushtime")
    Observable<ResultEntity> setPushTime(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Independent of setPushTime, so updating both the time and the status takes two separate
     * subscriptions.
     */
    @GET("PersonalInfo/setpushstatus")
    Observable<ResultEntity> setPushStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * No query at all: the request is defined by path and headers alone, so repeated calls produce
     * the same URL.
     */
    @GET("Jifen/infodes")
    Observable<InfosEntity> getInfodes(@HeaderMap Map<String, String> headerMap);

    //登录
    @GET("User/newlogin")
    Observable<UserInfo> login(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Another route that decodes into UserInfo like login, sent to User/olduserbindphone.
     */
    @GET("User/olduserbindphone")
    Observable<UserInfo> oldLogin(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * A further route returning UserInfo, so its reply can go through the same handling as the
     * other UserInfo replies.
     */
    @GET("User/usernamelogin")
    Observable<UserInfo> oldUserLogin(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The code value travels inside jsonStr and so in the URL; the reply carries only
     * ResultEntity.
     */
    @GET("User/checkcode")
    Observable<ResultEntity> checkCode(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Uses the setpass_checkcode path and answers with ResultEntity, whereas setNewPassword
     * answers with a full UserInfo.
     */
    @GET("User/setpass_checkcode")
    Observable<ResultEntity> checkPhone(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns UserInfo rather than ResultEntity, so its reply decodes like the login replies.
     */
    @GET("User/setpassword")
    Observable<UserInfo> setNewPassword(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Reads from User/checkuserblack into SpeakingStatusEntity, while the matching write,
     * setSpeaking, goes to the Message path.
     */
    @GET("User/checkuserblack")
    Observable<SpeakingStatusEntity> getSpeakingStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Write under Message; the state it sets is read back through getSpeakingStatus on a User
     * path.
     */
    @GET("Message/setSpeaking")
    Observable<ResultEntity> setSpeaking(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only GET whose reply must be a JSON array of SpeakTimeItemEntity.
     */
    @GET("Message/getSpeakType")
    Observable<List<SpeakTimeItemEntity>> speakTimeType(@HeaderMap Map<String, String> headerMap);

    @GET("")
    Observable<List<ReasonEntity>> getReason(@HeaderMap Map<String, String> headerMap);

    @GET("")
    Observable<ResultEntity> putToken(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns UserInfo, unlike checkBindThird, which goes to User/bindthirdparty and returns only
     * ResultEntity.
     */
    @GET("User/checkthirdparty")
    Observable<UserInfo> checkIsBindThirdPlatform(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Lists NearEntity items; getHomePageFollow decodes the same item type from a HomePage path.
     */
    @GET("NearbyFriend/friendlist")
    Observable<List<NearEntity>> getUserList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same NearbyFriend prefix as getUserList, but the reply is a ResultEntity rather than a list.
     */
    @GET("NearbyFriend/clearUserLocation")
    Observable<ResultEntity> clearLocation(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The query name here is lowercase jsonstr, as in shiList and the order, product and address
     * calls; names keep their case in the URL, so jsonstr and jsonStr are different parameters to
     * the server.
     */
    @GET("Shengshiquxian/getquxian")
    Observable<List<ShopAreaEntity>> quList(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Takes no query and decodes a list of ShopAreaEntity, the same item type shiList and quList
     * return.
     */
    @GET("Shengshiquxian/getsheng")
    Observable<List<ShopAreaEntity>> shengList(@HeaderMap Map<String, String> headerMap);

    /**
     * Lowercase jsonstr again, with the same ShopAreaEntity list reply as shengList and quList.
     */
    @GET("Shengshiquxian/getshi")
    Observable<List<ShopAreaEntity>> shiList(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Returns a list of CountryEntity read from User/areacodelist.
     */
    @GET("User/areacodelist")
    Observable<List<CountryEntity>> getCountry(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The reply must be an array of SystemInfoEntity; each subscription fetches it again, since
     * nothing is cached here.
     */
    @GET("User/getSysMsg")
    Observable<List<SystemInfoEntity>> getSystemInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Pairs with checkBindThird under the User path and also answers ResultEntity; getBindStatus
     * returns BindAccountEntity from User/thirdBindStatus.
     */
    @GET("User/unBindthirdParty")
    Observable<ResultEntity> unbind(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Decodes into VersionInfoEntity; the jsonStr content is whatever the caller builds.
     */
    @GET("Application/getversion")
    Observable<VersionInfoEntity> getVersionInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Read call returning BindAccountEntity, a different type from the ResultEntity replies of
     * unbind and checkBindThird.
     */
    @GET("User/thirdBindStatus")
    Observable<BindAccountEntity> getBindStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of MomentsTimeEntity from User/newuserArclist.
     */
    @GET("User/newuserArclist")
    Observable<List<MomentsTimeEntity>> getMoments(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of CollectionKnowledgeEntity from Collect/newpagelist, separate from the Forumcollect
     * and Momentscollect lists further down.
     */
    @GET("Collect/newpagelist")
    Observable<List<CollectionKnowledgeEntity>> getCollectionList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * OrdersResultEntity is shared by cancleOrders, commintOrders, commitOrders and serviceUpInfo,
     * so its fields must suit all four replies.
     */
    @GET("Orders/qxorder")
    Observable<OrdersResultEntity> cancleOrders(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Differs from commitOrders only in path, Orders/addOk here and Jifen/submit there; the method
     * names are one letter apart, so the path is what tells them apart.
     */
    @GET("Orders/addOk")
    Observable<OrdersResultEntity> commintOrders(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Lowercase jsonstr, sent to Jifen/submit, with an OrdersResultEntity reply.
     */
    @GET("Jifen/submit")
    Observable<OrdersResultEntity> commitOrders(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Reads TranInfoEntity from the Orders path with a lowercase jsonstr.
     */
    @GET("Orders/getOrderKuaiDi")
    Observable<TranInfoEntity> getTranInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Sends a MultipartBody the caller has already assembled, boundary included, as the raw
     * request body; the reply stays an undecoded ResponseBody that the subscriber has to read and
     * close.
     */
    @POST("OrderAfterSale/upimg")
    Observable<ResponseBody> serveImg(@HeaderMap Map<String, String> headerMap, @Body MultipartBody multipartBody);

    /**
     * Form-encoded POST: each map entry becomes one name=value field, with Object values turned
     * into text by Retrofit's string conversion, so 5 is sent as 5; Retrofit refuses a null map, a
     * null key or a null value.
     */
    @FormUrlEncoded
    @POST("OrderAfterSale/submit")
    Observable<OrdersResultEntity> serviceUpInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> stringMap);

    /**
     * List of ProductListEntity under Jifen, queried with lowercase jsonstr.
     */
    @GET("Jifen/mlist")
    Observable<List<ProductListEntity>> getProductList(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Reads OrdersDetailEntity under Jifen, whereas getTranInfo reads from an Orders path.
     */
    @GET("Jifen/orderinfo")
    Observable<OrdersDetailEntity> getOrderDetail(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);


    /**
     * Replies with CommitPrizeEntity rather than the OrdersResultEntity used by the other
     * submissions.
     */
    @GET("Jifen/lotteryOrderSubmit")
    Observable<CommitPrizeEntity> commitPrizeOrder(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * List of RecordEntity from Jifen/orderlist.
     */
    @GET("Jifen/orderlist")
    Observable<List<RecordEntity>> getRecord(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Single ProductDetailEntity, where getProductList returns a list of ProductListEntity.
     */
    @GET("Jifen/info")
    Observable<ProductDetailEntity> getProductDetail(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * addNewArea, updateArea and delAddress share this Userreg prefix and its lowercase jsonstr
     * parameter.
     */
    @GET("Userreg/getUsualList")
    Observable<List<AddressListEntity>> getAddressList(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Same item type as getAddressList, but decoded as one object rather than a list.
     */
    @GET("Userreg/getDefaultUsual")
    Observable<AddressListEntity> getDefaultAddr(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Answers only with ResultEntity, so the new entry is not returned in the reply.
     */
    @GET("Userreg/addUsual")
    Observable<ResultEntity> addNewArea(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Same request shape as addNewArea; only the path differs.
     */
    @GET("Userreg/updateUsual")
    Observable<ResultEntity> updateArea(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Same Userreg shape again; the reply is a ResultEntity.
     */
    @GET("Userreg/delUsual")
    Observable<ResultEntity> delAddress(@HeaderMap Map<String, String> headerMap, @Query("jsonstr") String jsonstr);

    /**
     * Several users are requested in one call through one jsonStr; the reply is a list of
     * UserListEntity, the type searchUser and getFans also return.
     */
    @GET("PersonalInfo/getUserByUids")
    Observable<List<UserListEntity>> getMyUserInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only GET decoded into RankEntity.
     */
    @GET("Jifen/getnewlevel")
    Observable<RankEntity> getRank(@HeaderMap Map<String, String> headerMap);

    /**
     * Decodes into SignEntity, while dailyBonusList, under Jifen/initnewsign, returns
     * DailyBonusEntity.
     */
    @GET("Jifen/newsign")
    Observable<SignEntity> dailyBonus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Single IntegralTaskEntity object, not a list.
     */
    @GET("Jifen/tasklist")
    Observable<IntegralTaskEntity> getIntegralTask(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Sent to Jifen/checkfriend; the reply is only a ResultEntity.
     */
    @GET("Jifen/checkfriend")
    Observable<ResultEntity> upInviteCode(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Shares IntegralEntity with addJiFenPost, so both replies decode through one class.
     */
    @GET("Jifen/share")
    Observable<IntegralEntity> shareIntegration(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Decodes into AppShareEntity from an Index path, apart from the other share calls.
     */
    @GET("Index/appshare")
    Observable<AppShareEntity> shareApp(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * See dailyBonus for the companion call; this one reads DailyBonusEntity.
     */
    @GET("Jifen/initnewsign")
    Observable<DailyBonusEntity> dailyBonusList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Reads a MentionNumEntity from PersonalInfo/publishinfo.
     */
    @GET("PersonalInfo/publishinfo")
    Observable<MentionNumEntity> getMemtionNum(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Third code-sending path next to getCheckCodeBindorLogin and getCheckCodeCheck, with the same
     * ResultEntity reply.
     */
    @GET("User/sendcodebindphone")
    Observable<ResultEntity> getCheckCodeOldBind(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of PraiseAndLikeEntity from User/newzanlist.
     */
    @GET("User/newzanlist")
    Observable<List<PraiseAndLikeEntity>> getPraiseAndLike(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    @POST("PersonalInfo/uploadAvatar")
    Observable<ResponseBody> uploadAvatar(@HeaderMap Map<String, String> headerMap, @Body MultipartBody multipartBody);

    /**
     * Profile update under PersonalInfo, answering ResultEntity like the other profile changes.
     */
    @GET("PersonalInfo/upDistrict")
    Observable<ResultEntity> changeArea(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //更改头像背景
    @POST("User/uploadAvatarBackground")
    Observable<ResponseBody> uploadBk(@HeaderMap Map<String, String> headerMap, @Body MultipartBody multipartBody);

    /**
     * Returns ResultEntity, unlike checkIsBindThirdPlatform, which returns a UserInfo.
     */
    @GET("User/bindthirdparty")
    Observable<ResultEntity> checkBindThird(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of BlackListEntity; addBlackList and delBlackList share its User prefix.
     */
    @GET("User/userblacklist")
    Observable<List<BlackListEntity>> getBlackList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Answers only ResultEntity, so refreshing the list means calling getBlackList again.
     */
    @GET("User/addblack")
    Observable<ResultEntity> addBlackList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * delBlackList and relieveBlackList both build GET User/delblack with the same parameters, so
     * they send identical requests.
     */
    @GET("User/delblack")
    Observable<ResultEntity> delBlackList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    @GET("User/delblack")
    Observable<ResultEntity> relieveBlackList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /***************************************************消息****************************************************************/
    //未读信息
    @GET("User/userSelfComment")
    Observable<List<UnreadDetailEntity>> getReplyMe(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //已发送消息
    @GET("User/newuserComment")
    Observable<List<UnreadDetailEntity>> getMeSend(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //未读信息不同类型
    @GET("User/{con_url}")
    Observable<List<UnreadDetailEntity>> getUnreadDetailPost(@HeaderMap Map<String, String> map, @Path("con_url") String url, @Query("jsonStr") String jsonStr);

    //未读消息总数
    @GET("User/getWaringCount")
    Observable<UnreadEntity> unReadInfo(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /***************************************************历史浏览记录**********************************************************/
    @GET("User/historylist")
    Observable<List<HistoryEntity>> getHistoryList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * This and addHistory both end in addhistory but sit under User and Forumcollect, so they
     * reach different endpoints.
     */
    @GET("User/addhistory")
    Observable<ResultEntity> removeOrAddHistory(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Forumcollect path with a ResultEntity reply; compare removeOrAddHistory under User.
     */
    @GET("Forumcollect/addhistory")
    Observable<ResultEntity> addHistory(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * FlowerListEntity is also the item type of getFlowerNewList, searchFlower and
     * getCollectionFlowerList, so a change to that class affects all four.
     */
    @GET("User/historyMomentslist")
    Observable<List<FlowerListEntity>> getFlowerHistory(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /*****************************************************花草开始********************************************************/
    @GET("Index/newindex")
    Observable<List<KnowledgeListEntity>> getFirstPageList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Decodes KnowledgeListEntity items like getFirstPageList and getPlantList, but from
     * Cate/nextPage.
     */
    @GET("Cate/nextPage")
    Observable<List<KnowledgeListEntity>> getOtherPageList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Decodes one SubscribeitemEntity; the path prefix Subscibe is spelled as written and must
     * match the server exactly.
     */
    @GET("Subscibe/show")
    Observable<SubscribeitemEntity> getSubscribed(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Shares the Subscibe prefix with getSubscribed, but the reply is only a ResultEntity.
     */
    @GET("Subscibe/edit")
    Observable<ResultEntity> getEditSubscribed(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * The con_url value becomes the segment after Content/; Retrofit percent-encodes it, so a
     * value such as a/b is sent as a%2Fb and cannot add extra segments.
     */
    @GET("Content/{con_url}")
    Observable<List<KnowledgeDetailEntity>> getRelatedReadingsPost(@HeaderMap Map<String, String> map, @Path("con_url") String url, @Query("jsonStr") String jsonStr);

    /**
     * Returns ResultEntity rather than a number type, so any count has to be read from that shared
     * class.
     */
    @GET("Comments/CommQuantity")
    Observable<ResultEntity> getCommentNum(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * The comment text travels inside jsonStr in the URL, so its length is limited by what the
     * server accepts in a URL, unlike sendCard, which posts form fields.
     */
    @GET("Comments/send")
    Observable<ResultEntity> sendComment(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花草评论列表
    @GET("Comments/newcommentlist")
    Observable<List<KnowledgeDetailEntity>> getCommentPost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花草回复
    @GET("Comments/reply")
    Observable<ResultEntity> replyComment(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花草回复列表
    @GET("Comments/newcommentreplylist")
    Observable<List<KnowledgeDetailEntity>> getCommentReplyList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花草点赞
    @GET("Comments/like")
    Observable<ResultEntity> likeComment(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花草删除评论
    @GET("Comments/deleteReply")
    Observable<ResultEntity> delComment(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Collect/remove, Collect/append and Collect/check share one shape: GET, jsonStr,
     * ResultEntity.
     */
    @GET("Collect/remove")
    Observable<ResultEntity> delCollection(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same shape as delCollection; only the last path segment differs.
     */
    @GET("Collect/append")
    Observable<ResultEntity> addCollection(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Another ResultEntity reply, so the answer has to be read from the shared class's fields.
     */
    @GET("Collect/check")
    Observable<ResultEntity> checkCollection(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Header-only GET decoded into one GardenLableEntity.
     */
    @GET("MyGarden/tipList")
    Observable<GardenLableEntity> getGardenLables(@HeaderMap Map<String, String> map);

    /**
     * One GardenListEntity object rather than a list, even though the path reads gardenList.
     */
    @GET("MyGarden/gardenList")
    Observable<GardenListEntity> getGardenPlant(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * deleteGarden, editGarden and addGarden all answer ResultEntity, so none returns the changed
     * entry.
     */
    @GET("MyGarden/deleteGarden")
    Observable<ResultEntity> delGardenPlant(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same MyGarden shape as delGardenPlant; only the path differs.
     */
    @GET("MyGarden/editGarden")
    Observable<ResultEntity> editPlant(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Completes the MyGarden write calls; the reply is again only ResultEntity.
     */
    @GET("MyGarden/addGarden")
    Observable<ResultEntity> addPlant(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //花园动态列表
    @GET("MyGarden/gardenMomentsList")
    Observable<List<GardenMomentEntity>> gardenMomentList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Sibling of gardenMomentList under MyGarden; the reply is ResultEntity.
     */
    @GET("MyGarden/deleteGardenMoments")
    Observable<ResultEntity> delGardenMoment(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same request shape as delGardenMoment, sent to editGardenMoments.
     */
    @GET("MyGarden/editGardenMoments")
    Observable<ResultEntity> editMomnet(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same shape once more, sent to addGardenMoments.
     */
    @GET("MyGarden/addGardenMoments")
    Observable<ResultEntity> sendMomnet(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /********************************************花草分类****************************************************************/
    @GET("Category/{child_url}")
    Observable<List<HeadOtherPageEntity>> getChildListPost(@HeaderMap Map<String, String> map, @Path("child_url") String url, @Query("jsonStr") String jsonStr);

    /**
     * Header-only GET returning one SearchHotEntity.
     */
    @GET("Index/getSearchKey")
    Observable<SearchHotEntity> getHotKeyword(@HeaderMap Map<String, String> map);

    /**
     * Reads from Index/getSearch, yet decodes KnowledgeListEntity items like the page lists above.
     */
    @GET("Index/getSearch")
    Observable<List<KnowledgeListEntity>> getPlantList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /********************************************花草分享****************************************************************/
    @GET("Content/{share_url}")
    Observable<List<KnowledgeShareEntity>> getSharePost(@HeaderMap Map<String, String> map, @Path("share_url") String url, @Query("jsonStr") String jsonStr);

    /*****************************************话题开始********************************************************************/
    //话题详情
    @GET("Topic/info")
    Observable<TopicDetailEntity> getTopicInfo(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * List of FlowerListEntity from FlowerFriendsGroups/groupsls.
     */
    @GET("FlowerFriendsGroups/groupsls")
    Observable<List<FlowerListEntity>> getFlowerNewList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * getBestAnswer, getAnswerReplies and getRewardCommentPost all decode lists of
     * CommunityDetailEntity from Message paths.
     */
    @GET("Message/rewardBestcommentlist")
    Observable<List<CommunityDetailEntity>> getBestAnswer(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same item type as getBestAnswer, read from Message/rewardcommentreplylist.
     */
    @GET("Message/rewardcommentreplylist")
    Observable<List<CommunityDetailEntity>> getAnswerReplies(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //话题搜索
    @GET("Topic/search")
    Observable<List<TopicEntity>> searchTopic(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Same path, parameter and return type as searchTopic, so both methods send the same request.
     */
    @GET("Topic/search")
    Observable<List<TopicEntity>> getTopics(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);
    /*****************************************话题结束********************************************************************/

    /*****************************************花友圈开始********************************************************************/
    @GET("FlowerFriendsGroups/detail")
    Observable<FlowerListEntity> flowerDetail(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * FlowerCommentEntity is also the item type of getPraiseList.
     */
    @GET("FlowerFriendsGroups/commentlist")
    Observable<List<FlowerCommentEntity>> getCommentList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Posts content through a GET with everything in jsonStr, unlike getNewmsg, which sends form
     * fields.
     */
    @GET("FlowerFriendsGroups/sendflower")
    Observable<ResultEntity> upContent(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Form POST whose fields come from a String map; unlike serviceUpInfo the values are already
     * text, so no conversion takes place.
     */
    @FormUrlEncoded
    @POST("FlowerFriendsGroups/newmsg")
    Observable<ResultEntity> getNewmsg(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> stringMap);

    /**
     * Same FlowerListEntity list type as getFlowerNewList.
     */
    @GET("FlowerFriendsGroups/search")
    Observable<List<FlowerListEntity>> searchFlower(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Overloads the three-argument getSharePost; Java picks this one when no path value is passed,
     * and it decodes one CommunityShareEntity rather than a list.
     */
    @GET("flowerFriendsGroups/newshare")
    Observable<CommunityShareEntity> getSharePost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Comment added through a GET, with the text carried in jsonStr.
     */
    @GET("FlowerFriendsGroups/addcomment")
    Observable<ResultEntity> addCommentPost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Answers only ResultEntity; the new count, if any, is not typed here.
     */
    @GET("FlowerFriendsGroups/like")
    Observable<ResultEntity> praisePost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Reuses FlowerCommentEntity from getCommentList as its item type.
     */
    @GET("FlowerFriendsGroups/likelist")
    Observable<List<FlowerCommentEntity>> getPraiseList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * delpost and delthread are separate endpoints with identical parameters, so choosing the
     * method chooses the path.
     */
    @GET("FlowerFriendsGroups/delpost")
    Observable<ResultEntity> delCommentPost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * See delCommentPost; this one targets FlowerFriendsGroups/delthread.
     */
    @GET("FlowerFriendsGroups/delthread")
    Observable<ResultEntity> delThemePost(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Sent to editThemeHotType; the reply is a ResultEntity.
     */
    @GET("FlowerFriendsGroups/editThemeHotType")
    Observable<ResultEntity> setFlowerCreamStatus(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Momentscollect path; getCollectionFlowerList and delCollectionFlower share the prefix.
     */
    @GET("Momentscollect/collect")
    Observable<ResultEntity> collectFlower(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /*****************************************花友圈结束********************************************************************/

    /*****************************************社区开始********************************************************************/
    //首页列表
    @GET("Message/QAPages")
    Observable<List<CommunityEntity>> getCommunityList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of ForumscrollEntity from Message/newforumscrolllist.
     */
    @GET("Message/newforumscrolllist")
    Observable<List<ForumscrollEntity>> getViewPagerPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //切换版块
    @GET("Message/changeforumtype")
    Observable<ResultEntity> changeBlock(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //删除主贴
    @GET("Message/deleteTheme")
    Observable<ResultEntity> delTheme(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //删除回帖
    @GET("Message/deleteReply")
    Observable<ResultEntity> delReply(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //发表贴子
    @FormUrlEncoded
    @POST("Message/sendforum")
    Observable<ResultEntity> sendCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> stringMap);

    /**
     * Sits among the Message calls but reads Load/initPage into a GuideEntity.
     */
    @GET("Load/initPage")
    Observable<GuideEntity> getWelcomePic(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //回复帖子回复
    @GET("Message/replyforum")
    Observable<ResultEntity> replyCommunity(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //收藏帖子
    @GET("Forumcollect/collect")
    Observable<ResultEntity> collectCommunity(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Path differs from praiseCommunity by one segment, replike versus like, with the same
     * parameters.
     */
    @GET("Message/replike")
    Observable<ResultEntity> praiseReply(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //点赞
    @GET("Message/like")
    Observable<ResultEntity> praiseCommunity(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //热门排行
    @GET("Message/newhotperForum")
    Observable<List<CommunityTabEntity>> getTabList(@HeaderMap Map<String, String> headerMap);

    //贴子信息
    @GET("Message/detail")
    Observable<CommunityEntity> getDetailPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //悬赏列表
    @GET("Message/rewardcommentlist")
    Observable<List<CommunityDetailEntity>> getRewardCommentPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //分享贴子（帖子详情）
    @GET("Message/newshare")
    Observable<CommunityShareEntity> shareCommunity(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Unlike the other Message comment lists, this decodes CommunityDetailItemEntity rather than
     * CommunityDetailEntity.
     */
    @GET("Message/newcommentlist")
    Observable<List<CommunityDetailItemEntity>> getCommunityCommentPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //修改主题
    @FormUrlEncoded
    @POST("Message/editTheme")
    Observable<ResultEntity> editCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> stringMap);

    /**
     * getSearchCommunityList and searchCommunity both send GET Message/search with the same
     * parameter and reply type.
     */
    @GET("Message/search")
    Observable<List<CommunityEntity>> getSearchCommunityList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Identical request to getSearchCommunityList.
     */
    @GET("Message/search")
    Observable<List<CommunityEntity>> searchCommunity(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Message/acceptResponse with a ResultEntity reply.
     */
    @GET("Message/acceptResponse")
    Observable<ResultEntity> acceptResponse(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Message/setCloseUser, again with only a ResultEntity reply.
     */
    @GET("Message/setCloseUser")
    Observable<ResultEntity> setCloseUser(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * setTopJing and getTopJing both decode CommunityManagerStatusEntity, so the write returns the
     * same shape the read does.
     */
    @GET("Message/setTopJing")
    Observable<CommunityManagerStatusEntity> setCommunityManagerStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Read side of setCommunityManagerStatus, with the same reply type.
     */
    @GET("Message/getTopJing")
    Observable<CommunityManagerStatusEntity> getCommunityManagerStatus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /*****************************************识别开始********************************************************************/
    @GET("FindFlower/mlist")
    Observable<List<PlantIndexEntity.ClassBean.ListBean>> getTypeList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of PlantEntity from FindFlower/search.
     */
    @GET("FindFlower/search")
    Observable<List<PlantEntity>> plantIndexPname(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns the PlantIndexEntity whose nested ListBean type getTypeList decodes directly as list
     * items.
     */
    @GET("FindFlower/info")
    Observable<PlantIndexEntity> plantIndex(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    @FormUrlEncoded
    @POST("FindFlower/tukuimg")
    Observable<ResponseBody> tuKuList(@HeaderMap Map<String, String> headerMap, @Field("jsonStr") String jsonStr);

    //首页识别
    @GET("FindFlower/index")
    Observable<FindFlowerIndexEntity> findFlowerIndex(@HeaderMap Map<String, String> headerMap);

    /**
     * Application/getimg with a ResultEntity reply, so any image data has to come through that
     * shared class.
     */
    @GET("Application/getimg")
    Observable<ResultEntity> findFlowerIndexImg(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    //分享识别
    @GET("FindFlower/share")
    Observable<CommunityShareEntity> shareFindFlower(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /*******************************************通讯录************************************************************************/
    @GET("Friend/flist_index")
    Observable<FriendsEntity> searchFriendList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same UserListEntity list type as getMyUserInfo and getFans.
     */
    @GET("PersonalInfo/searchfriend")
    Observable<List<UserListEntity>> searchUser(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns only ResultEntity, unlike searchUser's list.
     */
    @GET("PersonalInfo/soUserbyPhone")
    Observable<ResultEntity> searchFriend(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Friend/friend_ls, decoded into UserListEntity items.
     */
    @GET("Friend/friend_ls")
    Observable<List<UserListEntity>> getFans(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Friend/friend_add, answering ResultEntity.
     */
    @GET("Friend/friend_add")
    Observable<ResultEntity> followFriend(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /*******************************************首页************************************************************************/
    @GET("HomePage/newsearchall")
    Observable<List<HomePageMomentEntity>> getSearchAllList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns NearEntity items, the type getUserList uses.
     */
    @GET("HomePage/homePageRemmendUserList")
    Observable<List<NearEntity>> getHomePageFollow(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * HomePageMomentEntity list, shared with getSearchAllList and getRecommendList.
     */
    @GET("HomePage/forcelist")
    Observable<List<HomePageMomentEntity>> getHomePageFollowList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only list of HomePageLableEntity.
     */
    @GET("HomePage/recommendMenuList")
    Observable<List<HomePageLableEntity>> getHomePageLable(@HeaderMap Map<String, String> headerMap);

    /**
     * HomePage/newindex differs from getFirstPageList's Index/newindex by its first segment and
     * its item type.
     */
    @GET("HomePage/newindex")
    Observable<List<HomePageMomentEntity>> getRecommendList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of HomePageScrollEntity from HomePage/newscrollList.
     */
    @GET("HomePage/newscrollList")
    Observable<List<HomePageScrollEntity>> getScrollList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /*******************************************达人************************************************************************/
    @GET("Daren/getTypelist")
    Observable<DarenTypeEntity> getDarentype(@HeaderMap Map<String, String> headerMap);

    /**
     * Header-only list of DarenEntity; getDarenInfo returns a single DarenEntity.
     */
    @GET("Daren/getlist")
    Observable<List<DarenEntity>> getDarenList(@HeaderMap Map<String, String> headerMap);

    /**
     * salesModel, speakType and getDelType all decode lists of DelTypeEntity from Application
     * paths.
     */
    @GET("Application/salesmodel")
    Observable<List<DelTypeEntity>> salesModel(@HeaderMap Map<String, String> headerMap);

    /**
     * Same DelTypeEntity list type as salesModel.
     */
    @GET("Application/speakclass")
    Observable<List<DelTypeEntity>> speakType(@HeaderMap Map<String, String> headerMap);

    /**
     * Form POST from a String map, like sendCard and editCard; Retrofit refuses null keys and null
     * values in the map.
     */
    @FormUrlEncoded
    @POST("Daren/send")
    Observable<ResultEntity> putDarenPost(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> map);

    /**
     * List of ComplainTypeEntity, read with headers only.
     */
    @GET("ChatFeedback/getJubaoType")
    Observable<List<ComplainTypeEntity>> getComplainType(@HeaderMap Map<String, String> headerMap);

    /**
     * Object-valued form map like serviceUpInfo, so values are turned into text before they are
     * sent.
     */
    @FormUrlEncoded
    @POST("ChatFeedback/submit")
    Observable<ResultEntity> complainUpInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> stringMap);

    /**
     * Raw multipart upload under ChatFeedback; the reply is an undecoded ResponseBody.
     */
    @POST("ChatFeedback/upimg")
    Observable<ResponseBody> tousuImg(@HeaderMap Map<String, String> headerMap, @Body MultipartBody multipartBody);

    /**
     * Single DarenEntity, the same type getDarenList returns as list items.
     */
    @GET("Daren/getinfo")
    Observable<DarenEntity> getDarenInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only GET decoded into ResultEntity.
     */
    @GET("Daren/description")
    Observable<ResultEntity> getDarenDes(@HeaderMap Map<String, String> headerMap);

    /***********************************************积分********************************************************************/
    @GET("Jifen/jifenlog")
    Observable<List<IntegralDetailsEntity>> getIntegralDetails(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only list of IntegralIntroEntity.
     */
    @GET("Jifen/jifenshuoming")
    Observable<List<IntegralIntroEntity>> getIntegralIntro(@HeaderMap Map<String, String> headerMap);

    /**
     * Decodes an InviteEntity from Jifen/returninvitefriendnumber.
     */
    @GET("Jifen/returninvitefriendnumber")
    Observable<InviteEntity> getInviteInfo(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Third DelTypeEntity list, next to salesModel and speakType.
     */
    @GET("Application/delclass")
    Observable<List<DelTypeEntity>> getDelType(@HeaderMap Map<String, String> headerMap);

    /***********************************************标签和私信********************************************************************/
    @GET("PersonalInfo/setusermedal")
    Observable<ResultEntity> setUserMedal(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of MedalEntity; setUserMedal writes under the same PersonalInfo prefix.
     */
    @GET("PersonalInfo/usermedallist")
    Observable<List<MedalEntity>> getUserMedalList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * PersonalInfo/setchattype with a ResultEntity reply.
     */
    @GET("PersonalInfo/setchattype")
    Observable<ResultEntity> setPrivately(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Check call whose answer comes back only as a ResultEntity.
     */
    @GET("PersonalInfo/checkchat")
    Observable<ResultEntity> checkChat(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /****************************************************信息完成********************************************************************/
    @GET("Jifen/userinfocomplete")
    Observable<ResultEntity> getUserInfoComplete(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Single LableEntity from Enclable/show.
     */
    @GET("Enclable/show")
    Observable<LableEntity> getLables(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /***********************************************************创作*********************************************************************/
    @GET("UserCreation/creationdetails")
    Observable<OpusDetailEntity> opusDetail(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of DraftEntity from UserCreation/drafflist.
     */
    @GET("UserCreation/drafflist")
    Observable<List<DraftEntity>> getDraftList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * OpuCommentEntity is the item type of getOpuRecommendPost, getOpuCommentPost and
     * getOpuReplyCommentPost.
     */
    @GET("UserCreation/recommendlist")
    Observable<List<OpuCommentEntity>> getOpuRecommendPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same item type as getOpuRecommendPost, from UserCreation/commentlist.
     */
    @GET("UserCreation/commentlist")
    Observable<List<OpuCommentEntity>> getOpuCommentPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Same item type again, from UserCreation/replycommentlist.
     */
    @GET("UserCreation/replycommentlist")
    Observable<List<OpuCommentEntity>> getOpuReplyCommentPost(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Reuses KnowledgeShareEntity, which the knowledge getSharePost returns as list items, but
     * here as one object.
     */
    @GET("UserCreation/newshare")
    Observable<KnowledgeShareEntity> getOpusShare(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * UserCreation/cancelReview with a ResultEntity reply.
     */
    @GET("UserCreation/cancelReview")
    Observable<ResultEntity> cancelReview(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Reply sent through a GET with the text in jsonStr, so it is percent-encoded into the URL.
     */
    @GET("UserCreation/reply")
    Observable<ResultEntity> replyOpus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * UserCreation/deleteReply, separate from the Message and Comments reply-delete endpoints.
     */
    @GET("UserCreation/deleteReply")
    Observable<ResultEntity> delOpusReply(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * praiseOpus and praiseOpusReply differ only in path, like and likeReply.
     */
    @GET("UserCreation/like")
    Observable<ResultEntity> praiseOpus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of OpusEntity from UserCreation/creationlist.
     */
    @GET("UserCreation/creationlist")
    Observable<List<OpusEntity>> getOpusList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of HuahuaListEntity from UserCreation/homepagelist.
     */
    @GET("UserCreation/homepagelist")
    Observable<List<HuahuaListEntity>> getHomepageList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * See praiseOpus; this one targets UserCreation/likeReply.
     */
    @GET("UserCreation/likeReply")
    Observable<ResultEntity> praiseOpusReply(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of DraftMsgEntity from UserCreation/messagelist.
     */
    @GET("UserCreation/messagelist")
    Observable<List<DraftMsgEntity>> getDraftMsg(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * commitOpus and removeDraff both decode DraftResultEntity, so their replies share one class.
     */
    @GET("UserCreation/send")
    Observable<DraftResultEntity> commitOpus(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * UserCreation/removeDraff, spelled as written, answering DraftResultEntity.
     */
    @GET("UserCreation/removeDraff")
    Observable<DraftResultEntity> removeDraff(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * DraftNumEntity read from UserCreation/info.
     */
    @GET("UserCreation/info")
    Observable<DraftNumEntity> getDraftNum(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * UserCreation/rewardCreation with only a ResultEntity reply.
     */
    @GET("UserCreation/rewardCreation")
    Observable<ResultEntity> rewardCreation(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * List of DraftRewardEntity from UserCreation/rewardCreationlist.
     */
    @GET("UserCreation/rewardCreationlist")
    Observable<List<DraftRewardEntity>> getDraftReward(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Returns CommunityEntity items, the type getCommunityList and getCollectionTieList also
     * return.
     */
    @GET("User/historyForumlist")
    Observable<List<CommunityEntity>> getCommunityHistory(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Header-only list of RecommendEntity from Message/forumRecommendMenuList.
     */
    @GET("Message/forumRecommendMenuList")
    Observable<List<RecommendEntity>> getRecommendPost(@HeaderMap Map<String, String> headerMap);

    /**
     * User/setnickname, separate from changeNickName's PersonalInfo/upUsername.
     */
    @GET("User/setnickname")
    Observable<ResultEntity> changeRemark(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Forumcollect list of CommunityEntity; delCollectionTie removes through Forumcollect/dels.
     */
    @GET("Forumcollect/lists")
    Observable<List<CommunityEntity>> getCollectionTieList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Momentscollect list of FlowerListEntity; delCollectionFlower uses Momentscollect/dels.
     */
    @GET("Momentscollect/lists")
    Observable<List<FlowerListEntity>> getCollectionFlowerList(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Forumcollect/dels with a ResultEntity reply.
     */
    @GET("Forumcollect/dels")
    Observable<ResultEntity> delCollectionTie(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /**
     * Momentscollect/dels, the same shape as delCollectionTie.
     */
    @GET("Momentscollect/dels")
    Observable<ResultEntity> delCollectionFlower(@HeaderMap Map<String, String> headerMap, @Query("jsonStr") String jsonStr);

    /*************************************************抽奖*****************************************************************/
    //抽奖
    @GET("PointAdvert/startLottrey")
    Observable<StartLottreyEntity> startLottrey(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //中奖名单
    @GET("PointAdvert/lotteryRecordList")
    Observable<List<PrizeRecordEntity>> lotteryRecordList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /*******************************************轮询**********************************************************************/
    @GET("PersonalInfo/updateactivetime")
    Observable<Integer> updateActiveTime(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * Sends the value inside jsonStr to PersonalInfo/updateuserregistrationid and gets back only a
     * ResultEntity.
     */
    @GET("PersonalInfo/updateuserregistrationid")
    Observable<ResultEntity> updateRegistrationid(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //是否有开屏广告
    @GET("PointAdvert/isOpenAdvert")
    Observable<OpenAdvertEntity> getOpenAdvert(@HeaderMap Map<String, String> map);

    //积分广告列表
    @GET("PointAdvert/pointAdvertList")
    Observable<AdvertListEntity> pointAdvertList(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //广告显示次数
    @GET("CommonAdvert/returnShowCount")
    Observable<AdvertShowCountEntity> advertShowCount(@HeaderMap Map<String, String> map);

    //我的广告
    @GET("CommonAdvert/returnMineAdvert")
    Observable<AdvertEntity> mineAdvert(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    /**
     * FlagResultEntity is shared with isUserJoinLottrey, so both replies decode through one class.
     */
    @GET("CommonAdvert/returnAdvertStatus")
    Observable<FlagResultEntity> advertStatus(@HeaderMap Map<String, String> map);

    //积分抽奖是否参与
    @GET("PointAdvert/isUserJoinLottrey")
    Observable<FlagResultEntity> isUserJoinLottrey(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);

    //抽奖规则
    @GET("PointAdvert/lotteryRule")
    Observable<ResultEntity> lotteryRule(@HeaderMap Map<String, String> map);

    //更新抽奖状态
    @GET("PointAdvert/updateLotteryUserStatus")
    Observable<ResultEntity> updateLotteryUserStatus(@HeaderMap Map<String, String> map, @Query("jsonStr") String jsonStr);
}
