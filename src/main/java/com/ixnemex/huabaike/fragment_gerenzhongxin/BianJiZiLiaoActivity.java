/*
 * Lets the user edit their profile: avatar, nickname, 花花号, gender, region and bio. Each row opens
 * a popup or a child screen, and the result comes back through onActivityResult or a popup
 * callback. Avatar changes run through a chain: camera or gallery, then a system crop activity,
 * then a local PNG under pth, then a multipart upload. Gender and region are posted as forms, and
 * every successful change redraws the rows with showUserInfo. Some results set static flags such
 * as WANSHAN, MomentsActivity.GENGXIN and FaXianFragment.CHANGED, which other classes can read.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.meinfoabout.ShengActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.URLString;
import com.ixnemex.huabaike.fragment_faxian.FaXianFragment;
import com.ixnemex.huabaike.gongjubao.MIUIUtils;
import com.ixnemex.huabaike.gongjubao.OkHttpUtil;
import com.ixnemex.huabaike.gongjubao.SetBarColor;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.login.YongHuXinXiGuanLiTools;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.editprofile.DesActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.CeShiShuChu;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.Preferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own rows and for both popups, so the avatar choices arrive in
 * setOnItemClick and the gender choices arrive in setXingBieOnItemClick.
 */
public class BianJiZiLiaoActivity extends Activity implements View.OnClickListener, PopupWindowTouXiang.TouXiangClickListener, PopupWindowXingBie.XingBieClickListener {
    private ImageView fanhui;
    private LinearLayout touxiangLl;
    private CircleImageView touxiang;
    private LinearLayout nichengLl;
    private TextView nicheng;
    private LinearLayout xingbieLl;
    private TextView xingbie;
    private LinearLayout diquLl;
    private TextView diqu;
    private LinearLayout jianjieLl;
    private TextView jianjie;
    private LinearLayout bianji_zl_hhh_all;
    private TextView bianji_zl_hhh;

    private PopupWindowTouXiang touxiangPop;//换头像PopupWindow
    private PopupWindowXingBie xingbiePop;//性别popupwindow
    /**
     * Permission request codes. They come back in onRequestPermissionsResult, which also handles
     * the literal code 2 used when the camera is already granted but storage is not.
     */
    private final int CAMERA_PERMISSION = 101;
    private final int PAIZHAO_WRITE_PERMISSION = 102;
    private final int XIANGCE_WRITE_PERMISSION = 103;
    /**
     * Image being cropped. It is set by paizhao for the camera or from the gallery result, and
     * doCrop reads it.
     */
    private Uri imgUri;
    /**
     * Crop output file, used only on MIUI, where the cropper writes to this URI instead of
     * returning the bitmap inline.
     */
    private Uri uritempFile;
    /**
     * Base folder for camera shots. Cropped avatars go into its "/crop" subfolder.
     */
    private String pth = Environment.getExternalStorageDirectory() + "/hbk/hbk_1";
    /**
     * Public static, so it persists across instances. It is set true when a response carries a
     * non-empty jf_res message.
     */
    public static boolean WANSHAN = false;
    /**
     * Read by xiuGaiDiQu when posting a region change. Being public static, these ids can be
     * written by another screen before DIQU_GENGGAI returns.
     */
    public static int sheng;//省id
    public static int shi;//市id
    public static int qu;//区id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bian_ji_zi_liao);
        SetBarColor.setStatusBar(this);
        fanhui = findViewById(R.id.bianji_zl_back);
        touxiangLl = findViewById(R.id.bianji_zl_touxiang_all);
        touxiang = findViewById(R.id.bianji_zl_touxiang);
        nichengLl = findViewById(R.id.bianji_zl_nicheng_all);
        nicheng = findViewById(R.id.bianji_zl_nicheng);
        xingbieLl = findViewById(R.id.bianji_zl_xingbie_all);
        xingbie = findViewById(R.id.bianji_zl_xingbie);
        diquLl = findViewById(R.id.bianji_zl_diqu_all);
        diqu = findViewById(R.id.bianji_zl_diqu);
        jianjieLl = findViewById(R.id.bianji_zl_gerenjianjie_all);
        jianjie = findViewById(R.id.bianji_zl_gerenjianjie);
        bianji_zl_hhh_all = findViewById(R.id.bianji_zl_hhh_all);
        // The 花花号 row gets its listener here, separately from the rows registered in addListen.
        bianji_zl_hhh_all.setOnClickListener(this);
        bianji_zl_hhh = findViewById(R.id.bianji_zl_hhh);

        // Both popups are built once and reused. Passing this makes the activity receive their
        // item clicks.
        touxiangPop = new PopupWindowTouXiang(this);
        touxiangPop.setTouXiangClickListener(this);
        xingbiePop = new PopupWindowXingBie(this);
        // Despite its name, this call registers the gender callback for xingbiePop.
        xingbiePop.setTouXiangClickListener(this);
        addListen();

        // Draws the cached user info once the views and listeners exist.
        showUserInfo();
    }

    /**
     * Redraws every row from UserUtil.getUserInfo(). Each editing path calls it after a successful
     * change.
     */
    public void showUserInfo() {
        // The "?" plus current millis gives the avatar URL a new query string on each call. Glide
        // keys its cache by URL, so a freshly uploaded avatar is fetched again rather than served
        // from cache.
        Glide.with(this).load(UserUtil.getUserInfo().getAvatar()+"?"+System.currentTimeMillis()).dontAnimate().into(touxiang);
        nicheng.setText(UserUtil.getUserInfo().getUsername());
        bianji_zl_hhh.setText(UserUtil.getUserInfo().getHuahuano());
        // Gender is cached as a string. For example, "2" parses to 2 and shows 女, while a value
        // outside 0 to 2 leaves the text unchanged.
        switch (Integer.parseInt(UserUtil.getUserInfo().getGender())) {
            case 0:
                xingbie.setText("保密");
                break;
            case 1:
                xingbie.setText("男");
                break;
            case 2:
                xingbie.setText("女");
                break;
        }
        // Province and city joined by spaces, e.g. "A" and "B" give "A B ".
        diqu.setText(UserUtil.getUserInfo().getResideprovince() + " " + UserUtil.getUserInfo().getResidecity() + " ");
        jianjie.setText(UserUtil.getUserInfo().getSightml());
    }

    private void addListen() {
        fanhui.setOnClickListener(this);
        touxiangLl.setOnClickListener(this);
        nichengLl.setOnClickListener(this);
        xingbieLl.setOnClickListener(this);
        diquLl.setOnClickListener(this);
        jianjieLl.setOnClickListener(this);
    }

    /**
     * Each row either shows a popup anchored at the bottom or starts a child screen for a result.
     * The request code decides what onActivityResult does when that screen returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bianji_zl_back:
                onBackPressed();
                break;
            case R.id.bianji_zl_touxiang_all:
                touxiangPop.showAtLocation(touxiangLl, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.bianji_zl_nicheng_all:
                Intent intentN = new Intent(this, NiChengActivity.class);
                // The current nickname is passed along so the child screen can start from it. The
                // 花花号 entry below does the same.
                intentN.putExtra("nicheng", UserUtil.getUserInfo().getUsername());
                startActivityForResult(intentN, XIUGAI_NICHENG);
                break;
            case R.id.bianji_zl_hhh_all:
                Intent intentH = new Intent(this, HuaHuaHaoActivity.class);
                intentH.putExtra("old_huahuahao", UserUtil.getUserInfo().getHuahuano());
                startActivityForResult(intentH, XIUGAI_HUAHUAHAO);
                break;
            case R.id.bianji_zl_xingbie_all:
                xingbiePop.showAtLocation(touxiangLl, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.bianji_zl_diqu_all:
                Intent intentQ = new Intent(this, ShengActivity.class);
                startActivityForResult(intentQ, DIQU_GENGGAI);
                break;
            case R.id.bianji_zl_gerenjianjie_all:
                Intent intentG = new Intent(this, DesActivity.class);
                startActivityForResult(intentG, GEREN_JIANJIE);
                break;
        }
    }

    /**
     * Handles the avatar popup. Any break, including the ones after a permission request, leaves
     * the switch, so the popup is always dismissed at the end.
     */
    @Override
    public void setOnItemClick(View v) {
        switch (v.getId()) {
            case R.id.pop_touxiang_quxiao:
                CeShiShuChu.ceshi(this, "取消");
                break;
            case R.id.pop_touxiang_paizhao:
                // From Android M on, the camera path needs the camera permission first and then
                // storage. Each missing one is requested and the chain continues in
                // onRequestPermissionsResult. Below M, permissions are granted at install, so the
                // camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BianJiZiLiaoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                        break;
                    } else {
                        if (ContextCompat.checkSelfPermission(BianJiZiLiaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The camera is already granted here, so only storage is requested.
                            // The request uses code 2, whose result handler opens the camera
                            // itself.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                            break;
                        } else {
                            paizhao();
                        }
                    }
                } else {
                    paizhao();
                }
                break;
            case R.id.pop_touxiang_tuku:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(BianJiZiLiaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, XIANGCE_WRITE_PERMISSION);
                        break;
                    } else {
                        getTouXiangFromXiangCe();
                    }
                } else {
                    getTouXiangFromXiangCe();
                }
                break;
        }
        touxiangPop.dismiss();
    }

    /**
     * Makes sure the photo folder exists and picks a file named avatar_<millis>.png. It then asks
     * the camera app to write its full-size image to that URI, so the TOUXIANG_PAIZHAO result
     * carries no data and the file is found through imgUri.
     */
    private void paizhao() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File pictureFolder = new File(pth);
        //如果文件夹不存在，那么就创建一个新的文件夹
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }

        imgUri = Uri.fromFile(new File(pth, "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png"));

        // On MIUI the URI is also saved in Preferences, and the TOUXIANG_PAIZHAO branch of
        // onActivityResult reads it from there instead of from the imgUri field.
        if (MIUIUtils.isMIUI()){
            Preferences.setValue(this,"imageUri",imgUri.toString());
        }

        camera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(camera, TOUXIANG_PAIZHAO);
    }

    /**
     * Continues the permission chains started in setOnItemClick. Only grantResults[0] is checked,
     * so for the paired storage request that is the write permission. A denial shows 授权失败 and
     * stops the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera was just granted, so storage is checked next. If it is missing it
                    // is requested under PAIZHAO_WRITE_PERMISSION, which then calls paizhao.
                    if (ContextCompat.checkSelfPermission(BianJiZiLiaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PAIZHAO_WRITE_PERMISSION);
                    } else {
                        paizhao();
                    }
                } else {
                    CeShiShuChu.tishi(this, "授权失败");
                }
                break;
            case PAIZHAO_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    paizhao();
                } else {
                    CeShiShuChu.tishi(this, "授权失败");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the camera inline: it creates the folder, names a timestamped file in
                    // imgUri and starts TOUXIANG_PAIZHAO.
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String pth = Environment.getExternalStorageDirectory() + "/hbk/hbk_1";
                    File pictureFolder = new File(pth);
                    //如果文件夹不存在，那么就创建一个新的文件夹
                    if (!pictureFolder.exists()) {
                        pictureFolder.mkdirs();
                    }

                    imgUri = Uri.fromFile(new File(pth, "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png"));
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(camera, TOUXIANG_PAIZHAO);
                } else {
                    CeShiShuChu.tishi(this, "授权失败");
                }
                break;
            case XIANGCE_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getTouXiangFromXiangCe();
                } else {
                    CeShiShuChu.tishi(this, "授权失败");
                }
                break;
        }
    }

    /**
     * Stores the chosen gender (1 for 男, 2 for 女) in the gender field and posts it. Any other view
     * only dismisses the popup.
     */
    @Override
    public void setXingBieOnItemClick(View v) {
        switch (v.getId()) {
            case R.id.pop_xingbie_nan:
                gender = 1;
                xiuGaiXingBie();
                break;
            case R.id.pop_xingbie_nv:
                gender = 2;
                xiuGaiXingBie();
                break;
        }
        xingbiePop.dismiss();
    }

    /**
     * The request codes of the screens onClick starts for a result. CAMERA_PERMISSION shares 101
     * with GEREN_JIANJIE without clashing, because permission results and activity results
     * arrive in separate callbacks.
     */
    private static final int GEREN_JIANJIE = 101;
    private static final int TOUXIANG_XIANGCE = 102;
    private static final int TOUXIANG_PAIZHAO = 103;
    private static final int TOUXIANG_CAIJIAN = 104;
    private static final int XIUGAI_NICHENG = 105;
    private static final int DIQU_GENGGAI = 106;
    private static final int XIUGAI_HUAHUAHAO = 107;
    /**
     * Last chosen gender. It is sent by xiuGaiXingBie and copied into the cached user info on
     * success.
     */
    private int gender = 0;

    /**
     * Opens a picker over external images. The chosen content URI returns under TOUXIANG_XIANGCE
     * and is cropped.
     */
    private void getTouXiangFromXiangCe() {
        Intent xiangce = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        xiangce.setType("image/*");
        startActivityForResult(xiangce, TOUXIANG_XIANGCE);
    }

    /**
     * Sends imgUri to the system crop action and asks for a square 1:1 image at 300 by 300. From N
     * on, it grants read access to the URI. If no activity handles the action it shows 裁剪错误 and
     * stops.
     */
    private void doCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            CeShiShuChu.tishi(this, "裁剪错误");
        } else {
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            // Asks for the cropped bitmap back in the result's "data" extra, which setCropImg
            // reads on non-MIUI devices.
            intent.putExtra("return-data", true);

            File pictureFolder = new File(pth + "/crop");
            //如果文件夹不存在，那么就创建一个新的文件夹
            if (!pictureFolder.exists()) {
                pictureFolder.mkdirs();
            }

            // On MIUI the crop is written to a timestamped file under pth/crop instead. Its URI is
            // kept in Preferences for setCropImg to open.
            if (MIUIUtils.isMIUI()){
                uritempFile = Uri.parse("file:///" + pth + "/crop/crop_avatar_" + System.currentTimeMillis() + ".png");
                Preferences.setValue(this,"uritempFile",uritempFile.toString());
                intent.putExtra("output", uritempFile);
            }

            // The copy is pinned to the first resolved activity by package and class name, so no
            // chooser appears.
            Intent i = new Intent(intent);
            ResolveInfo res = list.get(0);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(i, TOUXIANG_CAIJIAN);
        }
    }

    /**
     * Posts the user id plus the province and city ids as a form under the key "jsonStr". The
     * response is handled like the other form posts in this class.
     */
    private void xiuGaiDiQu() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("shengid", sheng);
        map.put("shiid", shi);
        OkHttpUtil.postSubmitForm(URLString.CHANGE_ADDRESS, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                Log.i("wode", json);
                try {
                    JSONObject jb = new JSONObject(json);
                    // The server's msg is shown whatever the status. A missing or non-integer
                    // status throws JSONException, which is caught and only printed.
                    Toast.makeText(BianJiZiLiaoActivity.this, jb.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (jb.getInt("status") == 1) {
                        JSONObject jf_res = jb.optJSONObject("jf_res");
                        // A jf_res object with a non-empty message triggers the ToastUtil popup
                        // with its current, total and name fields and sets WANSHAN.
                        if (jf_res != null && !jf_res.optString("message").isEmpty()) {
                            ToastUtil.showMessage(BianJiZiLiaoActivity.this, jf_res.optString("current"), jf_res.optString("total"), jf_res.optString("name"), jf_res.optString("message"));
                            WANSHAN = true;
                        }
                        showUserInfo();
                        MomentsActivity.GENGXIN = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(BianJiZiLiaoActivity.this);
            }
        });
    }

    /**
     * Posts the user id and the gender field. A status of 1 also updates the cached gender so
     * showUserInfo shows the new label.
     */
    public void xiuGaiXingBie() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YongHuXinXiGuanLiTools.getUserID());
        map.put("gender", gender);
        OkHttpUtil.postSubmitForm(URLString.XIUGAI_XINGBIE, "jsonStr", map, new OkHttpUtil.OnDownDataListener() {
            @Override
            public void onResponse(String url, String json) {
                CeShiShuChu.dayin(json);
                try {
                    JSONObject jb = new JSONObject(json);
                    CeShiShuChu.tishi(BianJiZiLiaoActivity.this, jb.optString("msg"));
                    if (jb.getInt("status") == 1) {
                        JSONObject jf_res = jb.optJSONObject("jf_res");
                        if (jf_res != null && !jf_res.optString("message").isEmpty()) {
                            ToastUtil.showMessage(BianJiZiLiaoActivity.this, jf_res.optString("current"), jf_res.optString("total"), jf_res.optString("name"), jf_res.optString("message"));
                            WANSHAN = true;
                        }

                        // The int is stored as a string. For example, 1 becomes "1", which the
                        // switch in showUserInfo shows as 男.
                        UserUtil.getUserInfo().setGender(gender + "");
                        showUserInfo();
                        MomentsActivity.GENGXIN = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                CeShiShuChu.wangluo(BianJiZiLiaoActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GEREN_JIANJIE:
                    showUserInfo();
                    MomentsActivity.GENGXIN = true;
                    break;
                case TOUXIANG_XIANGCE:
                    // The gallery's content URI replaces imgUri, so doCrop crops the picked image.
                    imgUri = data.getData();
                    doCrop();
                    break;
                case TOUXIANG_PAIZHAO:
                    if (MIUIUtils.isMIUI()){
                        // The saved URI is cleared right after it is read, so a later capture
                        // cannot reuse an old value. An empty value gives 系统错误，请重试.
                        String str_imageUri = Preferences.getValue(this,"imageUri","");
                        Preferences.setValue(this,"imageUri","");
                        if (str_imageUri != null && !str_imageUri.isEmpty()){
                            imgUri = Uri.parse(str_imageUri);
                            doCrop();
                        }else {
                            CeShiShuChu.tishi(this, "系统错误，请重试");
                        }
                    }else if (imgUri == null || imgUri.getPath().isEmpty()) {
                        CeShiShuChu.tishi(this, "系统错误，请重试");
                    } else {
                        doCrop();
                    }
                    break;
                case TOUXIANG_CAIJIAN:
                    if (data != null) {
                        setCropImg(data);
                    }
                    break;
                case XIUGAI_NICHENG:
                    showUserInfo();
                    MomentsActivity.GENGXIN = true;
                    break;
                case DIQU_GENGGAI:
                    // The region is posted only after the region screen returns OK, using the
                    // static sheng and shi ids.
                    xiuGaiDiQu();
                    break;
                case XIUGAI_HUAHUAHAO:
                    showUserInfo();
                    MomentsActivity.GENGXIN = true;
                    break;
            }
        }
    }

    /**
     * Holds the last crop result Intent on non-MIUI devices.
     */
    private Intent intent;

    /**
     * Gets the cropped bitmap from the MIUI file named in Preferences, or from the result's "data"
     * extra elsewhere. It then saves it under a new timestamped name in pth/crop, and the upload
     * happens from there.
     */
    private void setCropImg(Intent picdata) {
        Bitmap mBitmap = null;
        if (MIUIUtils.isMIUI()) {
            try {
                String str_uritempFile = Preferences.getValue(this, "uritempFile", "");
                Preferences.setValue(this, "uritempFile", "");
                // The stored value is cleared before use. If it is empty, mBitmap stays null.
                if (str_uritempFile != null && !str_uritempFile.isEmpty()) {
                    uritempFile = Uri.parse(str_uritempFile);
                    InputStream in = getContentResolver().openInputStream(uritempFile);
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            intent = picdata;
            Bundle bundle = picdata.getExtras();
            if (bundle != null) {
                mBitmap = bundle.getParcelable("data");
            }
        }
        saveBitmap(pth + "/crop/crop_avatar_" + System.currentTimeMillis() + ".png", mBitmap);
    }

    /**
     * 保存bitmap图像
     */
    public void saveBitmap(String fileName, Bitmap mBitmap) {
        File f = new File(fileName);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The upload sits in the finally block, so it runs after the stream is closed. It also
            // records the file as a "file" extra on this activity's launch Intent.
            try {
                getIntent().putExtra("file", f);
                upTouXiangPost(fileName, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传头像
     */
    private void upTouXiangPost(String path, File imgFile) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("img", imgFile.getPath(), RequestBody.create(MEDIA_TYPE_PNG, imgFile));
        builder.addFormDataPart("uid", YongHuXinXiGuanLiTools.getYongHuXinXi().getUid());
        requestBody = builder.build();
        Request request = new Request.Builder()
                .url(URLString.GERENZHONGXIN_GENGGAI_TOUXIANG)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so the JSON handling and view
        // updates are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CeShiShuChu.dayin("传图失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, before switching threads. The
                // final string is then captured by the Runnable.
                final String data = response.body().string();
                CeShiShuChu.dayin(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jb = new JSONObject(data);
                            CeShiShuChu.tishi(BianJiZiLiaoActivity.this, jb.optString("msg"));
                            if (jb.getInt("status") == 1) {
                                JSONObject jf_res = jb.optJSONObject("jf_res");
                                if (jf_res != null && !jf_res.optString("message").isEmpty()) {
                                    ToastUtil.showMessage(BianJiZiLiaoActivity.this, jf_res.optString("current"), jf_res.optString("total"), jf_res.optString("name"), jf_res.optString("message"));
                                    WANSHAN = true;
                                }

                                showUserInfo();
                                MomentsActivity.GENGXIN = true;
                                // Unlike the other edits, a new avatar also sets
                                // FaXianFragment.CHANGED.
                                FaXianFragment.CHANGED = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
