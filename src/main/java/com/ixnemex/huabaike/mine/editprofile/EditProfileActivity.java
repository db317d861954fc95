/*
 * Lets the signed-in user view and change profile details: avatar, nickname, huahuano, gender,
 * city, description, daren status and medal. initWeight reads the cached UserInfo, fills the rows
 * through showUserInfo, sets up a single-image circular-crop picker and requests daren status.
 * onViewClicked either opens a dialog or starts a child screen under a request code, and
 * onActivityResult routes each code to a redraw, an area change, an avatar upload or a medal icon
 * update. Gender, area and avatar changes are posted through widgetDataSource, and on status 1
 * they update cached data and then redraw.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.jmessage.util.SharePreferenceManager;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AreaEntity;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.entity.IsDarenEntity;
import com.ixnemex.huabaike.mine.moment.MedalActivity;
import com.ixnemex.huabaike.utils.DialogAvatar;
import com.ixnemex.huabaike.utils.DialogSex;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UtilDialog;

import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

// 编辑资料
public class EditProfileActivity extends MBaseAty implements DialogSex.PopSexClickListener, DialogAvatar.PopAvatarClickListener {
    /**
     * Set to true only after a successful avatar upload; nothing in this class resets it.
     */
    public static boolean CHANGE_AVATAR = false;
    /**
     * View fields are package-private so the ViewBinder in this package can assign them, and they
     * stay null until ButterKnife.bind runs.
     */
    ImageView ivEditProfileBack;
    ImageView civEditProfileAvatar;
    LinearLayout llEditProfileAvatar;
    TextView tvEditProfileNickname;
    LinearLayout llEditProfileNickname;
    TextView tvEditProfileHuahuano;
    LinearLayout llEditProfileHuahuano;
    TextView tvEditProfileSex;
    LinearLayout llEditProfileSex;
    TextView tvEditProfileCity;
    LinearLayout llEditProfileCity;
    TextView tvEditProfileDes;
    LinearLayout llEditProfileDes;
    TextView tvEditProfileDaren;
    LinearLayout llEditProfileDaren;
    ImageView ivDataMedal;
    RelativeLayout llDataMedal;
    /**
     * Alias for the activity, used inside anonymous observers and listeners where this would mean
     * the inner object.
     */
    private EditProfileActivity self;
    /**
     * Read by showUserInfo. The change handlers write through UserUtil.getUserInfo(), so a redraw
     * reflects those writes when both refer to the same object.
     */
    private UserInfo userInfo;
    private LoadingDialog loadingDialog;
    private DialogSex popSex;
    /**
     * Gender code picked in the dialog (1 or 2). It is kept in a field so the success callback in
     * changeSex caches the same value that was sent.
     */
    private int sex;
    private DialogAvatar popAvatar;
    private ImagePicker imagePicker;
    /**
     * Null until the first successful getDaren response; while null, tapping the daren row
     * requests it again.
     */
    private IsDarenEntity isDarenEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is inflated and views bound before super.onCreate, so the bound fields are set
        // before any setup the base class runs.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // userInfo must be set before showUserInfo, which dereferences it.
        userInfo = UserUtil.getUserInfo();
        showUserInfo();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        popSex = new DialogSex(self, R.style.dialog);
        popSex.setPopSexClickListener(self);
        popAvatar = new DialogAvatar(self, R.style.dialog);
        popAvatar.setPopAvatarClickListener(self);
        // Settings applied to the picker instance carry over to the ImageGridActivity screens
        // started from the avatar dialog.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setShowOrigin(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // The square crop box is four fifths of the screen width, with integer division done
        // first: 1080 px gives 1080/5 = 216, then ×4 = 864; 1083 px also gives 864 because the
        // remainder is dropped.
        int width = (getResources().getDisplayMetrics().widthPixels / 5) * 4;
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);
        // Asynchronous; the daren row text and the medal row are updated only when the response
        // arrives.
        getDaren();

    }

    /**
     * Dispatches by view id. Request codes 14–17 and 31 started here are handled in
     * onActivityResult.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_profile_back:
                finish();
                break;
            case R.id.ll_edit_profile_avatar:
                popAvatar.show();
                break;
            case R.id.ll_edit_profile_nickname:
                startActivityForResult(new Intent(self, NicknameActivity.class), 14);
                break;
            case R.id.ll_edit_profile_huahuano:
                startActivityForResult(new Intent(self, HuaHuaNoActivity.class), 15);
                break;
            case R.id.ll_edit_profile_sex:
                popSex.show();
                break;
            case R.id.ll_edit_profile_city:
                Intent intent= new Intent(self, ProvinceActivity.class);
                // The area picked in ProvinceActivity comes back under request 17 as an
                // "areaEntity" extra, which changeArea reads.
                intent.putExtra("type","0");
                startActivityForResult(intent, 17);
                break;
            case R.id.ll_edit_profile_des:
                startActivityForResult(new Intent(self, DesActivity.class), 16);
                break;
            // Status -1 opens DarenListActivity when isok is 1, and otherwise shows the server's
            // msg. Status 1 opens DarenActivity with the cached daren and darenname. Status -2
            // opens DarenListActivity, and status 0 does nothing. With no entity yet, the status
            // is requested again and the user has to tap again.
            case R.id.ll_edit_profile_daren:
                if (isDarenEntity != null) {
                    if (isDarenEntity.getStatus() == -1) {
                        if (isDarenEntity.getIsok() == 1) {
                            startActivity(new Intent(self, DarenListActivity.class));
                        } else {
                            ToastUtil.showMessage(self, isDarenEntity.getMsg());
                        }
                    }
                    if (isDarenEntity.getStatus() == 1) {
                        Intent intent1 = new Intent(self, DarenActivity.class);
                        intent1.putExtra("data", UserUtil.getUserInfo().getDaren());
                        intent1.putExtra("data2", UserUtil.getUserInfo().getDarenname());
                        startActivity(intent1);
                    }
                    if (isDarenEntity.getStatus() == -2) {
                        startActivity(new Intent(self, DarenListActivity.class));
                    }
                } else {
                    getDaren();
                }
                break;
            case R.id.ll_data_medal:
                // The medal screen opens only for a logged-in user; otherwise the login dialog is
                // shown.
                if (UserUtil.getLoginStatus()) {
                    startActivityForResult(new Intent(this, MedalActivity.class), 31);
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    public void showUserInfo() {
        // The timestamp query makes the URL different on every call (e.g. "…/a.jpg?123" then
        // "…/a.jpg?456"), so a changed avatar is not served from the image cache. head_pic is the
        // placeholder.
        GlideUtil.displayCenterCrop(self, R.mipmap.head_pic, civEditProfileAvatar, userInfo.getAvatar() + "?" + System.currentTimeMillis(), -1);
        tvEditProfileNickname.setText(userInfo.getUsername());
        tvEditProfileHuahuano.setText(userInfo.getHuahuano());
        // parseInt throws if gender is null or not numeric. Codes other than 0–2 leave the
        // previous text in place.
        switch (Integer.parseInt(userInfo.getGender())) {
            case 0:
                tvEditProfileSex.setText("保密");
                break;
            case 1:
                tvEditProfileSex.setText("男");
                break;
            case 2:
                tvEditProfileSex.setText("女");
                break;
        }
        // Province and city, each followed by a space.
        tvEditProfileCity.setText(userInfo.getResideprovince() + " " + userInfo.getResidecity() + " ");
        tvEditProfileDes.setText(userInfo.getSightml());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 5 and 6 come from the camera and album picker and upload the first image's path.
        // Codes 14–16 redraw from cached data even when the child screen was cancelled. Only code
        // 31 checks resultCode.
        switch (requestCode) {
            case 5:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        changeAvatarPost(images.get(0).path);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        changeAvatarPost(images.get(0).path);
                    }
                }
                break;
            case 17:
                // data may be null on cancel; changeArea returns without doing anything in that
                // case.
                changeArea(data);
                break;
            case 14:
            case 15:
            case 16:
                showUserInfo();
                break;
            // Type "0" chooses the icon from the user's groupid 1/2/3, type "1" shows the daren
            // icon, and any other value leaves the icon unchanged.
            case 31:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String type = data.getStringExtra("data");
                        if ("0".equals(type)) {
                            if ("1".equals(userInfo.getGroupid())) {
                                ivDataMedal.setImageResource(R.mipmap.icon_super_admin);
                            } else if ("2".equals(userInfo.getGroupid())) {
                                ivDataMedal.setImageResource(R.mipmap.icon_admin);
                            } else if ("3".equals(userInfo.getGroupid())) {
                                ivDataMedal.setImageResource(R.mipmap.icon_bank);
                            }
                        } else if ("1".equals(type)) {
                            ivDataMedal.setImageResource(R.mipmap.icon_daren);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Sends {"uid": …} as JSON and also derives the headers from that same string. onError does
     * nothing, so on failure isDarenEntity stays null and the row keeps its text.
     */
    private void getDaren() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", UserUtil.getUserID());
        String params = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<IsDarenEntity>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(IsDarenEntity entity) {
                self.isDarenEntity = entity;
                // Resets the colour first so that the red set for status -1 does not remain after
                // a later response.
                tvEditProfileDaren.setTextColor(getResources().getColor(R.color.system_color));
                if (entity.getStatus() == -2) {
                    tvEditProfileDaren.setText("申请成为认证达人");
                }
                if (entity.getStatus() == -1) {
                    tvEditProfileDaren.setTextColor(getResources().getColor(R.color.praise_red));
                    tvEditProfileDaren.setText("未通过");
                }
                if (entity.getStatus() == 0) {
                    tvEditProfileDaren.setText("审核中");
                }
                // Within status 1, daren values 1–4 choose a label; any other value leaves the
                // text unchanged.
                if (entity.getStatus() == 1) {
                    if (entity.getDaren() == 1) {
                        tvEditProfileDaren.setText("养花达人");
                    } else if (entity.getDaren() == 2) {
                        tvEditProfileDaren.setText("手工达人");
                    } else if (entity.getDaren() == 3) {
                        tvEditProfileDaren.setText("美食达人");
                    } else if (entity.getDaren() == 4) {
                        tvEditProfileDaren.setText("摄影达人");
                    }
                }
                // The medal row is shown by default and hidden only when daren is 0 and isadmin is
                // "0". Example: daren 2, isadmin "1", medalindex "0", adminindex "2" shows the
                // admin icon.
                llDataMedal.setVisibility(View.VISIBLE);
                if (entity.getDaren() == 0 && "0".equals(UserUtil.getUserInfo().getIsadmin())) {
                    llDataMedal.setVisibility(View.GONE);
                } else if (entity.getDaren() != 0 && "1".equals(UserUtil.getUserInfo().getIsadmin())) {
                    if (entity.getMedalindex() != null && "1".equals(entity.getMedalindex())) {
                        ivDataMedal.setImageResource(R.mipmap.icon_daren);
                    } else if ("0".equals(entity.getMedalindex())) {
                        if ("1".equals(entity.getAdminindex())) {
                            ivDataMedal.setImageResource(R.mipmap.icon_super_admin);
                        } else if ("2".equals(entity.getAdminindex())) {
                            ivDataMedal.setImageResource(R.mipmap.icon_admin);
                        } else if ("3".equals(entity.getAdminindex())) {
                            ivDataMedal.setImageResource(R.mipmap.icon_bank);
                        }
                    }
                } else if (entity.getDaren() != 0) {
                    ivDataMedal.setImageResource(R.mipmap.icon_daren);
                } else if ("1".equals(entity.getAdminindex())) {
                    ivDataMedal.setImageResource(R.mipmap.icon_super_admin);
                } else if ("2".equals(entity.getAdminindex())) {
                    ivDataMedal.setImageResource(R.mipmap.icon_admin);
                } else if ("3".equals(entity.getAdminindex())) {
                    ivDataMedal.setImageResource(R.mipmap.icon_bank);
                }

            }
        }, widgetDataSource.getNetworkService().getDaren(Global.getHeaders(params), params));
    }

    /**
     * Both the province and city names must be present. The server receives their ids, and the
     * names are cached only after status 1.
     */
    private void changeArea(Intent data) {
        if (data != null) {
            final AreaEntity areaEntity = (AreaEntity) data.getExtras().get("areaEntity");
            if (areaEntity != null && areaEntity.getSheng() != null && areaEntity.getShi() != null) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("uid", UserUtil.getUserID());
                maps.put("shengid", areaEntity.getShengid());
                maps.put("shiid", areaEntity.getShiid());
                String params = new Gson().toJson(maps);
                widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage(self, "修改失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        // The server message is shown whatever the status.
                        ToastUtil.showMessage(self, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            UserUtil.getUserInfo().setResidecity(areaEntity.getShi());
                            UserUtil.getUserInfo().setResideprovince(areaEntity.getSheng());
                            IntegralEntity entity1 = entity.getJf_res();
                            // The points toast appears only when jf_res is present and its message
                            // is non-empty.
                            if (entity1 != null && !entity1.getMessage().isEmpty()) {
                                ToastUtil.showMessageBottom(self, entity1.getName(), entity1.getJifen());
                            }
                            showUserInfo();
                        }
                    }
                }, widgetDataSource.getNetworkService().changeArea(Global.getHeaders(params), params));
            }
        }
    }

    @Override
    public void setOnPopSexItemClick(View clickView) {
        // Only the man and woman ids set sex and post a change; any other click just closes the
        // dialog, so code 0 cannot be chosen here.
        switch (clickView.getId()) {
            case R.id.tv_pop_sex_man:
                sex = 1;
                changeSex();
                break;
            case R.id.tv_pop_sex_woman:
                sex = 2;
                changeSex();
                break;
        }
        popSex.dismiss();
    }

    /**
     * Posts uid and gender as JSON; failures show a network toast and leave the cache unchanged.
     */
    public void changeSex() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", UserUtil.getUserID());
        maps.put("gender", sex);
        String params = new Gson().toJson(maps);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "修改失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ResultEntity entity) {
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    IntegralEntity entity1 = entity.getJf_res();
                    if (entity1 != null && !entity1.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(self, entity1.getName(), entity1.getJifen());
                    }
                    // Cached as a string, e.g. 2 becomes "2", which showUserInfo parses back into
                    // a number.
                    UserUtil.getUserInfo().setGender(sex + "");
                    showUserInfo();
                }
            }
        }, widgetDataSource.getNetworkService().changeSex(Global.getHeaders(params), params));
    }


    @Override
    public void setOnPopAvatarItemClick(View clickView) {

        // Album opens under request 6, and camera opens under request 5 with EXTRAS_TAKE_PICKERS
        // set. Both results are handled the same way.
        switch (clickView.getId()) {
            case R.id.tv_choice_pop_photo_album:
                startActivityForResult(new Intent(self, ImageGridActivity.class), 6);
                break;
            case R.id.tv_choice_pop_take_photo:
                Intent intent = new Intent(self, ImageGridActivity.class);
                //是否是直接打开相机
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, 5);
                break;

        }
        popAvatar.dismiss();
    }

    /**
     * Builds a multipart form with uid and, if the image can be read, an "img" part. The upload is
     * sent without an image part only when the file is missing; a read failure cancels it.
     */
    private void changeAvatarPost(final String path) {
        // The loading dialog is stopped in every later outcome: the catch, onError and onNext.
        LoadingUtil.startLoading(loadingDialog);
        MediaType JPEG = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("uid", UserUtil.getUserInfo().getUid());
        ContentResolver resolver = this.getContentResolver();
        Uri mImageUri = null;
        Cursor cursor = null;
        try {
            cursor = PathToByteUtil.getImgCursor(this, path);
            if (cursor != null && cursor.moveToFirst()) {
                int id2 = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri url = Uri.parse("content://media/external/images/media");
                mImageUri = Uri.withAppendedPath(url, "" + id2);
                builder = getBuilder(path, JPEG, builder, resolver, mImageUri);
            } else {
                // With no row found, a new media store entry is inserted with DATA set to the
                // path, so the file can be opened through the resolver.
                File file = new File(path);
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    builder = getBuilder(path, JPEG, builder, resolver, mImageUri);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, the user is told, and no upload is sent.
            e.printStackTrace();
            LoadingUtil.stopLoading(loadingDialog);
            ToastUtil.showMessage(self, "图片读取失败");
            return;
        } finally {

            // Runs on every path, including the early return from the catch block.
            if (cursor != null) {
                cursor.close();
            }

        }
        // Headers are computed from an empty string because the body here is multipart rather than
        // a JSON params string.
        widgetDataSource.execute(new DisposableObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Stopped before parsing, so a failed body read does not leave the dialog showing.
                LoadingUtil.stopLoading(loadingDialog);
                try {
                    ResultEntity entity = Global.getGson().fromJson(responseBody.string(), ResultEntity.class);
                    ToastUtil.showMessage(self, entity.getMsg());
                    if (entity.getStatus() == 1) {
                        // Caches the local path and sends the same file to JMessageClient; that
                        // call's result is ignored.
                        SharePreferenceManager.setCachedAvatarPath(path);
                        // 修改极光用户头像
                        JMessageClient.updateUserAvatar(new File(path),new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                        IntegralEntity entity1 = entity.getJf_res();
                        if (entity1 != null && !entity1.getMessage().isEmpty()) {
                            ToastUtil.showMessageBottom(self, entity1.getName(), entity1.getJifen());
                        }
                        // The redraw's timestamped URL makes Glide fetch the avatar again.
                        showUserInfo();
                        CHANGE_AVATAR = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }, widgetDataSource.getNetworkService().uploadAvatar(Global.getHeaders(""), builder.build()));
    }

    /**
     * Reads the whole image into memory in 1 KB chunks and adds it as "img" with the path as
     * filename, always typed image/jpeg. A read failure adds no part and is thrown to the caller as
     * an IOException, as is one from close; the caller's catch logs it.
     */
    private MultipartBody.Builder getBuilder(String path, MediaType JPEG, MultipartBody.Builder builder, ContentResolver resolver, Uri mImageUri) throws IOException {
        // Both stay null if openInputStream throws, which is why the closes below are
        // null-checked.
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = resolver.openInputStream(mImageUri);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int r;
            // Copies until read returns -1 at end of stream; e.g. a 2500-byte image is read as
            // 1024 + 1024 + 452 bytes.
            while ((r = is.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, r);
            }
            // The part is added only after the whole stream has been read.
            builder.addFormDataPart("img", path, RequestBody.create(JPEG, bos.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            // Streams are closed whether or not the read succeeded.
            if (is != null) {
                is.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        return builder;
    }


}
