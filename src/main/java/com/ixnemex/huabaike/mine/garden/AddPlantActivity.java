/*
 * Screen for creating a garden plant or editing an existing one, chosen by whether a JSON plant
 * arrives in the "data" intent extra. initWeight fills the form and sets up the image picker and
 * date picker; when editing, download copies the stored cover to a local file so it can be sent
 * again. Tapping next checks the name, date and cover. ossPost then uploads the cover to object
 * storage under a fresh path, and on success addPlant or editPlant posts the form with that path
 * to the server. imageurl holds the local file to upload, and isTimeOK carries the picker's date
 * check to the submit step.
 */
package com.ixnemex.huabaike.mine.garden;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.flowersend.OSSTimeUtils;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.datetimepicker.DateTimePicker;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("ALL")
public class AddPlantActivity extends MBaseAty {

    /**
     * Activity reference used inside anonymous callbacks, where this would mean the callback
     * object.
     */
    private AddPlantActivity self;
    ImageView ivAddPlantBack;
    TextView tvAddPlantTitle;
    EditText etAddPlantName;
    EditText etAddPlantPzname;
    TextView tvAddPlantTime;
    RelativeLayout rlAddPlantPic;
    RelativeLayout rlAddPlantChangepic;
    CustomRoundAngleImageView ivAddPlantPic;
    TextView tvAddPlantNext;
    /**
     * Set in initWeight from the data extra. It picks the title, whether initDatePicker writes
     * today's date, and whether a successful upload leads to editPlant or addPlant.
     */
    private boolean isEdit;
    /**
     * Assigned only in edit mode; editPlant reads its gardenid, so it is non-null whenever isEdit
     * is true.
     */
    private GardenListEntity.ListBean plant;

    private LoadingDialog loadingDialog;
    private OSS oss;
    private ImagePicker imagePicker;
    /**
     * path is the storage key made for each upload and also sent to the server as imageurl. name
     * and time are captured at submit. imageurl is a local file from the picker or the edit cache
     * and is null until one exists.
     */
    private String path, name, time, imageurl;
    private DateTimePicker dateTimePicker;
    /**
     * Starts true so the default date passes; only the picker callback changes it.
     */
    private boolean isTimeOK = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_plant);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        // A missing or empty extra means add mode; a non-empty one is parsed as the plant to edit.
        String data = getIntent().getStringExtra("data");
        if (data != null && !data.isEmpty()) {
            plant = new Gson().fromJson(data, GardenListEntity.ListBean.class);
            isEdit = true;
        } else {
            isEdit = false;
        }
        if (isEdit) {
            tvAddPlantTitle.setText("修改植物信息");
            if (plant.getName() != null && !plant.getName().isEmpty()) {
                etAddPlantName.setText(plant.getName());
                etAddPlantName.setSelection(plant.getName().length());
            }
            if (plant.getKind() != null && !plant.getKind().isEmpty()) {
                etAddPlantPzname.setText(plant.getKind());
                etAddPlantPzname.setSelection(plant.getKind().length());
            }
            // With a stored cover, the placeholder is swapped for the picture area at once, but
            // the image appears only when download finishes.
            if (plant.getImgori() != null && !plant.getImgori().isEmpty()) {
                rlAddPlantPic.setVisibility(View.GONE);
                rlAddPlantChangepic.setVisibility(View.VISIBLE);
                download();
            }
            // initDatePicker skips writing today's date in edit mode, so this stored text is kept.
            tvAddPlantTime.setText(plant.getTime());
        } else {
            tvAddPlantTitle.setText("添加植物");
        }

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //是否多选
        imagePicker.setShowOrigin(false);                     //是否显示设置原图、压缩图选项
        imagePicker.setShowCamera(true);                      //是否显示拍照按钮
        imagePicker.setCrop(false);                           //是否进行裁剪
        oss = Global.getOSS(this);
        initDatePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_plant_back:
                finish();
                break;
            case R.id.tv_add_plant_time:
                // Opens at the last picked date, or at the moment initDatePicker ran if none was
                // picked.
                dateTimePicker.show(date);
                break;
            case R.id.rl_add_plant_pic:
            case R.id.iv_add_plant_pic:
                Intent intent = new Intent(self, ImageGridActivity.class);
                // Request code 6 is the one onActivityResult checks for.
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_add_plant_next:
                // Checks run in the order name, date, cover; the first failure shows a toast and
                // stops before anything is uploaded. In edit mode the cover check fails until
                // download has set imageurl.
                name = etAddPlantName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showMessage(self, "植物名称不可为空");
                    return;
                }
                if (!isTimeOK) {
                    ToastUtil.showMessage(self, "不可大于当前时间");
                    return;
                }
                time = tvAddPlantTime.getText().toString().trim();
                if (imageurl == null || imageurl.isEmpty()) {
                    ToastUtil.showMessage(self, "上传封面图片");
                    return;
                }
                // Even when editing, the cover is uploaded again under a new path.
                ossPost();
                break;
        }
    }

    private void ossPost() {
        // The loading dialog stays open until the upload fails or the later server call ends; each
        // exit path below stops it.
        LoadingUtil.startLoading(loadingDialog);
        // A new key for each submission; the same value is sent to the server, so the plant record
        // points at this uploaded object.
        path = OSSTimeUtils.getOSSPath();
        PutObjectRequest put = PathToByteUtil.getPicToByte(this, path, imageurl);
        // A null request means the local file could not be turned into upload bytes.
        if (put == null) {
            LoadingUtil.stopLoading(loadingDialog);
            ToastUtil.showMessage(self, "封面上传失败");
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (isEdit) {
                    editPlant();
                } else {
                    addPlant();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // OSS calls back on its own thread; the toast needs the main thread.
                runOnUiThread(() -> {
                    ToastUtil.showMessage(self, "封面上传失败");
                    LoadingUtil.stopLoading(loadingDialog);
                });
            }
        });
    }

    private void addPlant() {
        // The body is a JSON object of strings in which kind may be empty, since only name is
        // required. Global.getHeaders receives the same JSON string as the body.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("name", name);
        map.put("kind", etAddPlantPzname.getText().toString().trim());
        map.put("time", time);
        map.put("imageurl", path);
        String obj = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                // Status 1 is success: the caller gets RESULT_OK and the screen closes. Any other
                // status leaves the form open with the server's message shown.
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "保存失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().addPlant(Global.getHeaders(obj), obj));
    }

    private void editPlant() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("name", name);
        map.put("kind", etAddPlantPzname.getText().toString().trim());
        map.put("time", time);
        map.put("imageurl", path);
        // Identifies the record to update; otherwise the body matches addPlant's.
        map.put("gardenid", plant.getGardenid());
        String obj = new Gson().toJson(map);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    Intent b = new Intent();
                    // The caller receives the saved name under "data".
                    b.putExtra("data", name);
                    setResult(RESULT_OK, b);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "保存失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().editPlant(Global.getHeaders(obj), obj));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request is handled, and results without data are ignored.
        if (requestCode == 6 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // Multi mode is off, so the first item is the picked image. Storing it replaces
                // any cover from download, which then leaves imageurl alone.
                imageurl = images.get(0).path;
                // The first pick swaps the empty placeholder for the picture; later picks only
                // redraw the image.
                if (rlAddPlantPic.getVisibility() == View.VISIBLE) {
                    rlAddPlantPic.setVisibility(View.GONE);
                    rlAddPlantChangepic.setVisibility(View.VISIBLE);
                    GlideUtil.displayCenterCrop(self, 0, ivAddPlantPic, images.get(0).path, 0);
                } else {
                    GlideUtil.displayCenterCrop(self, 0, ivAddPlantPic, images.get(0).path, 0);
                }
            }
        }
    }

    /**
     * Copies the current cover into the edit cache folder and shows it from there. imageurl is
     * set in onPostExecute, only if the copy worked and no new cover was picked meanwhile.
     */
    public void download() {
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {

                // The millisecond timestamp gives each copy a distinct name in the edit cache
                // folder.
                String fianlName = "hbk_" + "edit_" + System.currentTimeMillis() + ".jpg";// 文件名
                return ResourceCacheUtil.downImgFile(self, plant.getImgori(), fianlName, "hbk/hbk_1/edit_cache");
            }

            @Override
            protected void onPostExecute(String cached) {
                // A null result means the copy failed, so submit will ask for a cover. A non-null
                // imageurl means the user picked one first, and that choice wins.
                if (cached != null && imageurl == null) {
                    imageurl = cached;
                    GlideUtil.displayCenterCrop(self, 0, ivAddPlantPic, imageurl, 0);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);

            }
        }.execute();
    }

    SimpleDateFormat format;
    Date date;

    private void initDatePicker() {
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar dafaultTime = Calendar.getInstance();
        // Starts at the current moment and is the picker's initial selection until handle replaces
        // it.
        date = dafaultTime.getTime();
        if (!isEdit) {
            tvAddPlantTime.setText(format.format(date));
        }
        // The minimum is January 1 of the year set here, at hour zero. The maximum reuses the same
        // Calendar with its year raised by 100 and the date set to December 31.
        dafaultTime.set(Calendar.YEAR, 2000);
        dafaultTime.set(Calendar.MONTH, Calendar.JANUARY);
        dafaultTime.set(Calendar.DAY_OF_MONTH, 1);
        dafaultTime.set(Calendar.HOUR_OF_DAY, 0);
        Date minDate = dafaultTime.getTime();
        dafaultTime.set(Calendar.YEAR, dafaultTime.get(Calendar.YEAR) + 100);
        dafaultTime.set(Calendar.MONTH, Calendar.DECEMBER);
        dafaultTime.set(Calendar.DAY_OF_MONTH, 31);
        Date maxDate = dafaultTime.getTime();

        DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                .setTitle("选择年月日")
                .setCancelTextColor(getResources().getColor(R.color.c33_70))
                .setOkTextColor(getResources().getColor(R.color.c33_70))
                .setTitleTextColor(getResources().getColor(R.color.c66_70))
                .setSelectedTextColor(getResources().getColor(R.color.c33_70))
                .setKeepLastSelected(true)
                .setShowYMDHMLabel(true)
                .setLoopScroll(false)
                .setShowType(DateTimePicker.ShowType.DAY);

        // Each pick updates date and the label, then records whether the date lies after now. A
        // future date is still shown, but it blocks submit until an earlier one is picked.
        dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
            @Override
            public void handle(Date date) {
                self.date = date;
                tvAddPlantTime.setText(format.format(date));
                if (compDate(date)) {// 当前时间小，返回true
                    isTimeOK = false;
                    ToastUtil.showMessage(self, "不可大于当前时间");
                } else {
                    isTimeOK = true;
                }
            }
        }, minDate, maxDate, builder);

    }

    /**
     * True only when otherDate is strictly after the current time; the current moment or any
     * earlier date returns false.
     */
    private boolean compDate(Date otherDate) {// 当前时间小，返回true
        Date currentTime = new Date();
        if (currentTime.before(otherDate)) {
            return true;
        } else {
            return false;
        }
    }

}
