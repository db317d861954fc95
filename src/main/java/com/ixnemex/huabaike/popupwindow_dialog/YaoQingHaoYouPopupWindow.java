/*
 * A bottom-anchored invite dialog. It shows the user's own invite code, copies it on tap, shares
 * an invitation through FenXiangTools, and submits an invite code typed by the user. The
 * constructor starts getInfoPost at once, and its reply is kept in item. Share buttons read item;
 * if it has not arrived yet, they request it again and ask the user to retry. upInvite runs when
 * the keyboard's done action fires.
 */
package com.ixnemex.huabaike.popupwindow_dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.disanfang_mob_fenxiang.FenXiangTools;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.utils.CeShiShuChu;
import com.ixnemex.huabaike.xitong_shezhi.FenXiangItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YaoQingHaoYouPopupWindow extends Dialog implements View.OnClickListener {

    private Context context;
    private View yqhy_fx_bk;
    private ImageView yqhy_fx_dx;
    private ImageView yqhy_fx_qq;
    private ImageView yqhy_fx_wx;
    private ImageView yqhy_fx_pyq;
    private TextView yqhy_fx_qx;
    private TextView yqhy_fx_wdyqm;
    private EditText yqhy_fx_yqm;
    /**
     * Null until a getInfoPost reply parses; each reply overwrites it.
     */
    private FenXiangItem item;
    public YaoQingHaoYouPopupWindow(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_yaoqinghaoyou_fenxiang, null);
        yqhy_fx_yqm = view.findViewById(R.id.yqhy_fx_yqm);
        yqhy_fx_wdyqm = view.findViewById(R.id.yqhy_fx_wdyqm);
        yqhy_fx_pyq = view.findViewById(R.id.yqhy_fx_pyq);
        yqhy_fx_wx = view.findViewById(R.id.yqhy_fx_wx);
        yqhy_fx_qq = view.findViewById(R.id.yqhy_fx_qq);
        yqhy_fx_dx = view.findViewById(R.id.yqhy_fx_dx);
        yqhy_fx_qx = view.findViewById(R.id.yqhy_fx_qx);
        yqhy_fx_bk = view.findViewById(R.id.yqhy_fx_bk);
        // The window attributes are changed after setContentView, on the dialog's own window.
        setContentView(view);
        //获取Dialog的窗口对象
        Window window=getWindow();  //得到对应的window
        WindowManager.LayoutParams params=window.getAttributes(); //获得window的属性
        // Full width together with BOTTOM gravity makes the dialog sit as a sheet along the bottom
        // edge.
        params.width= WindowManager.LayoutParams.MATCH_PARENT; //宽度设置全屏
        getWindow().setAttributes(params); //应用窗口属性
        window.setGravity(Gravity.BOTTOM); //设置对话框位置为屏幕居下

        yqhy_fx_qx.setOnClickListener(this);
        yqhy_fx_pyq.setOnClickListener(this);
        yqhy_fx_wx.setOnClickListener(this);
        yqhy_fx_qq.setOnClickListener(this);
        yqhy_fx_dx.setOnClickListener(this);
        yqhy_fx_bk.setOnClickListener(this);
        yqhy_fx_wdyqm.setOnClickListener(this);

        // Asynchronous, so item may still be null if a share button is tapped right after the
        // dialog opens.
        getInfoPost();

        //获取输入法action
        yqhy_fx_yqm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_DONE) {
                    upInvite();
                }
                // Returning false leaves the event unconsumed, so the EditText's default done
                // handling still runs after the submit.
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yqhy_fx_bk:
                dismiss();
                break;
            case R.id.yqhy_fx_wdyqm:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取内容就是yqhy_fx_wdyqm.getText()
                cm.setText(yqhy_fx_wdyqm.getText().toString().trim());
                Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yqhy_fx_pyq:
                if (item!=null){
                    // The first argument selects the share target in FenXiangTools: 3 here, 2 for
                    // yqhy_fx_wx and 1 for yqhy_fx_qq, all with the same item fields.
                    FenXiangTools.danDuFenXiangYaoQingHaoyou(3,context,item.getAppico(),item.getTitle(),item.getDes(),item.getUrl(),null);
                } else {
                    // Requests the share data again and asks the user to tap once more after it
                    // arrives.
                    getInfoPost();
                    CeShiShuChu.tishi(context, "请重试");
                }
                break;
            case R.id.yqhy_fx_wx:
                if (item!=null){
                    FenXiangTools.danDuFenXiangYaoQingHaoyou(2,context,item.getAppico(),item.getTitle(),item.getDes(),item.getUrl(),null);
                } else {
                    getInfoPost();
                    CeShiShuChu.tishi(context, "请重试");
                }

                break;
            case R.id.yqhy_fx_qq:
                if (item!=null){
                    FenXiangTools.danDuFenXiangYaoQingHaoyou(1,context,item.getAppico(),item.getTitle(),item.getDes(),item.getUrl(),null);
                } else {
                    getInfoPost();
                    CeShiShuChu.tishi(context, "请重试");
                }

                break;
            case R.id.yqhy_fx_dx:
                if (item!=null){
                    // This button passes only item.getSmscon() to duanxinFenXiang, not the title,
                    // icon or url.
                    FenXiangTools.duanxinFenXiang(context, item.getSmscon());
                } else {
                    getInfoPost();
                    CeShiShuChu.tishi(context, "请重试");
                }
                break;
            case R.id.yqhy_fx_qx:
                dismiss();
                break;
        }
    }

    private void getInfoPost() {
        // A local Gson captured by the callback, separate from the shared OkHttpUtil.gson used
        // elsewhere.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        OkHttpUtil.postSubmitForm(URLString.YINGYONG_FENXIANG, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                item = gson.fromJson(json, FenXiangItem.class);
                if (item != null) {
                    // The code label changes only when the reply carries a code, so an earlier
                    // value stays shown otherwise.
                    if (item.getCode()!=null){
                        yqhy_fx_wdyqm.setText(item.getCode());
                    }

                }
            }

            // Failures are silent, and item keeps its previous value, so share buttons keep
            // falling back to a retry.
            @Override
            public void onFailure(String url, String error) {

            }
        });
    }

    public void upInvite() {
        String code = yqhy_fx_yqm.getText().toString().trim();
        // Because of the trim, input made only of spaces counts as empty and never reaches the
        // network.
        if (code == null || code.isEmpty()) {
            CeShiShuChu.tishi(context, "请输入邀请码");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("code", code);
        OkHttpUtil.postSubmitForm(URLString.YAOQING, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    String msg = jb.optString("msg");
                    // optString returns an empty string when msg is absent, so a toast appears
                    // only when the server sends text.
                    if (msg != null && !msg.isEmpty()) {
                        ToastUtil.showMessage(context, jb.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.tishi(context, "提交失败");
            }
        });
    }
}
