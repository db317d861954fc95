/*
 * A full-screen popup for actions on another user's profile: toggling that user in the blacklist
 * and lifting a mute. It holds a status item (zhuangtai), and setStatus turns it into icons and
 * into the visibility of the mute row. Button taps post forms through OkHttpUtil. On status 1 the
 * code updates both the item and the icon, so the next tap sends the opposite request. Muting
 * (speaking 0) is handed to JiaHeiListener after the popup is dismissed; only unmuting is posted
 * here. getStatusPost replaces the item with fresh server data.
 */
package com.ixnemex.huabaike.popupwindow_dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.xitong_shezhi_heimingdan.HeiMingDanZhuangTaiItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GeRenDongTaiMorePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Must be non-null when the constructor runs, because setStatus reads it there; the post
     * callbacks change it, and getStatusPost replaces it.
     */
    private HeiMingDanZhuangTaiItem zhuangtai;
    /**
     * The profile owner's id, sent as black_uid for blacklist requests but as uid for the unmute
     * request.
     */
    private String black_uid;//个人主页id

    /**
     * Must be set through setListener before the mute button is tapped while speaking is 0, since
     * that branch calls it directly.
     */
    private JiaHeiListener listener;

    public void setListener(JiaHeiListener listener) {
        this.listener = listener;
    }

    public GeRenDongTaiMorePopupWindow(HeiMingDanZhuangTaiItem zhuangtai, Context context, AttributeSet attrs, String black_uid) {
        super(context, attrs);
        this.context = context;
        this.black_uid = black_uid;
        this.zhuangtai = zhuangtai;
        // All view fields are looked up before setStatus at the end of the constructor, because
        // setStatus writes to heiIv, jinyanLl and jinyanIv.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_gerendongtai_more, null);
        jiaheiTv = view.findViewById(R.id.grdt_more_jiahei);
        heiIv = view.findViewById(R.id.grdt_more_heianniu);
        jinyanLl = view.findViewById(R.id.grdt_more_jinyan);
        jinyanIv = view.findViewById(R.id.grdt_more_jinyananniu);
        quxiaoTv = view.findViewById(R.id.grdt_more__quxiao);
        view_bk = view.findViewById(R.id.view_bk);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both sizes are MATCH_PARENT, so the popup covers the whole screen; view_bk is the dimmed
        // area, and tapping it dismisses the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB colour with alpha 0x30 (48 of 255, about 19%) over black gives a light dim behind
        // the content.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);

        heiIv.setOnClickListener(this);
        quxiaoTv.setOnClickListener(this);
        jinyanIv.setOnClickListener(this);
        view_bk.setOnClickListener(this);
        setStatus();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bk:
                dismiss();
                break;
            case R.id.grdt_more_heianniu:    //拉黑按钮
                // State 0 sends the add-to-blacklist request; any other value sends the removal
                // request.
                if (zhuangtai.getState() == 0) {
                    jiaHeiPost();

                } else {
                    yiHeiPost();

                }
                break;
            case R.id.grdt_more_jinyananniu:    //禁言按钮
                // With speaking 0 the popup closes and the caller handles muting; otherwise the
                // unmute request is posted.
                if (zhuangtai.getSpeaking() == 0) {
                    dismiss();
                    listener.onJinYanListener();

                } else {
                    setJinYanPost();
                }
                break;
            case R.id.grdt_more__quxiao:       //取消
                dismiss();
                break;
        }
    }

    private TextView quxiaoTv;
    private ImageView heiIv;
    private ImageView jinyanIv;
    private LinearLayout jinyanLl;
    private LinearLayout jiaheiTv;
    /**
     * Final, so it can only be assigned in the constructor, which it is before the click listeners
     * are wired.
     */
    private final View view_bk;

    /**
     * Asks the server for the current blacklist/mute status for this pair of users, parses the
     * whole reply into a new item and redraws it.
     */
    public void getStatusPost() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("black_uid", black_uid);
        OkHttpUtil.postSubmitForm(URLString.YANZHENG_HEIMINGDAN, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                zhuangtai = OkHttpUtil.gson.fromJson(json, HeiMingDanZhuangTaiItem.class);
                setStatus();
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(context);
            }
        });

    }

    /**
     * setspeak 0 hides the whole mute row whatever speaking holds; otherwise the mute icon follows
     * speaking, and the blacklist icon follows state.
     */
    public void setStatus() {
        if (zhuangtai.getState() == 0) {
            heiIv.setImageResource(R.mipmap.bangding_no);
        } else {
            heiIv.setImageResource(R.mipmap.bangding_ok);
        }
        if (zhuangtai.getSetspeak() == 0) {
            jinyanLl.setVisibility(View.GONE);
        } else {
            jinyanLl.setVisibility(View.VISIBLE);
            if (zhuangtai.getSpeaking() == 0) {
                jinyanIv.setImageResource(R.mipmap.bangding_no);
            } else {
                jinyanIv.setImageResource(R.mipmap.bangding_ok);
            }
        }
    }

    private void jiaHeiPost() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("black_uid", black_uid);
        OkHttpUtil.postSubmitForm(URLString.JIARU_HEIMINGDAN, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    // The server message is shown before the status check, so the user sees it on
                    // success and on refusal alike.
                    CeShiShuChu.tishi(context, jb.optString("msg"));
                    // Only status 1 flips state to 1, which makes the next tap on the same button
                    // send a removal; a missing status throws JSONException and leaves state
                    // unchanged.
                    if (jb.getInt("status") == 1) {
                        zhuangtai.setState(1);
                        heiIv.setImageResource(R.mipmap.bangding_ok);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(context);
            }
        });
    }

    /**
     * 移黑
     */
    private void yiHeiPost() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("black_uid", black_uid);
        OkHttpUtil.postSubmitForm(URLString.SHANCHU_HEIMINGDAN, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(context, jb.optString("msg"));
                    // On success state returns to 0, so the next tap sends an add request again.
                    if (jb.getInt("status") == 1) {
                        zhuangtai.setState(0);

                        heiIv.setImageResource(R.mipmap.bangding_no);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(context);
            }
        });
    }

    /**
     * 取消禁言
     */
    private void setJinYanPost() {
        Map<String, Object> map = new HashMap<>();
        // The target user's id goes in uid, with speaktype "0" as the requested mute setting.
        map.put("uid", black_uid);
        map.put("speaktype", "0");
        OkHttpUtil.postSubmitForm(URLString.JINYAN_SHEZHI, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(context, jb.optString("msg"));
                    if (jb.getInt("status") == 1) {
                        zhuangtai.setSpeaking(0);
                        jinyanIv.setImageResource(R.mipmap.bangding_no);
                        // The popup closes only on success; on refusal or failure it stays open
                        // with the old icon.
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(context);
            }
        });
    }


    /**
     * 加入黑名单，禁言
     */
    public interface JiaHeiListener {
        void OnJiaHeiListener();

        /**
         * Called after dismiss, when the mute button is tapped while the user is not muted.
         */
        void onJinYanListener();
    }
}
