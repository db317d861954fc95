/*
 * Collects a complaint about the item whose id arrives in the "data" extra: the user picks a type
 * from a grid loaded from the server, writes text, and may attach up to nine images. Picked paths
 * live in imgs, a list that ComplainAdapter holds by reference, so the thumbnail grid updates when
 * paths are added or removed and the adapter is notified. Submitting checks the type and text,
 * then either uploads the images first and sends the form from the upload callback, or sends the
 * form directly. The loading dialog is started before either path and stopped in the form
 * callbacks or when the upload fails.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
import com.ixnemex.huabaike.flower.flowersend.FlowerSendAdapter;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.ComplainTypeEntity;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.PathToByteUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 投诉
 */

public class ComplainActivity extends MBaseAty implements AdapterView.OnItemClickListener, ComplainAdapter.SelectImgListener, ComplainAdapter.DelImgListener, FlowerSendAdapter.DelImgListener, FlowerSendAdapter.SelectImgListener {

    ImageView ivComplainBack;
    TextView ivComplainTitle;
    GridView gvComplain;
    EditText etComplain;
    RecyclerView rlvComplain;
    TextView tvComplain;

    private ComplainActivity self;
    private LoadingDialog loadingDialog;
    private String fid;
    private GradViewAdapter adapter;
    /**
     * -1 means no complaint type is chosen; otherwise it is the tapped grid position plus one.
     */
    private int type = -1;
    private String tsms;
    private ArrayList<ImageItem> imageItems;
    private ImagePicker imagePicker;
    private ArrayList<String> imgs;
    /**
     * Names returned by the image upload, joined into the form's imgs field; null until the first
     * upload.
     */
    private List<String> imgs_up;
    private ComplainAdapter adapterT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set and views are bound before super.onCreate, so any code the base class
        // runs from there already sees the bound view fields.
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        Intent intent = getIntent();
        // fid must be a numeric string, because upInfo passes it to Integer.parseInt and a missing
        // or non-numeric value throws there.
        fid = intent.getStringExtra("data");
        imgs = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The picker is a shared instance, so these settings apply to every later pick; the limit
        // of nine is lowered before each pick in onSelectImgListener.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setShowOrigin(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        getComplainType();
        adapter = new GradViewAdapter(this);
        gvComplain.setAdapter(adapter);
        gvComplain.setOnItemClickListener(this);

        // Five thumbnails per row; the adapter gets imgs itself, not a copy, so later changes to
        // imgs show once it is notified.
        GridLayoutManager mgr = new GridLayoutManager(self, 5);
        rlvComplain.setLayoutManager(mgr);
        adapterT = new ComplainAdapter(self, imgs);
        adapterT.setDelImgListener(self);
        adapterT.setSelectImgListener(self);
        rlvComplain.setAdapter(adapterT);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complain_back:
                finish();
                break;
            case R.id.tv_complain:
                // -1 means no grid cell has been tapped, which also holds when the type list
                // failed to load.
                if (type == -1) {
                    ToastUtil.showMessage(self, "请选择投诉类型");
                    return;
                }
                tsms = etComplain.getText().toString().trim();
                if (tsms.isEmpty()) {
                    ToastUtil.showMessage(self, "说点什么吧");
                    return;
                }
                // With images, upImgs starts the loading dialog and calls upInfo after the upload;
                // without them the dialog is started here.
                if (imgs.size() > 0) {
                    upImgs();
                } else {
                    LoadingUtil.startLoading(loadingDialog);
                    upInfo();
                }
                break;
        }
    }

    /**
     * Sends the complaint form: uid is added only for a logged-in user, fid goes as an integer and
     * type as a string.
     */
    private void upInfo() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("fid", Integer.parseInt(fid));
        map.put("type", String.valueOf(type));
        map.put("isxcx", 1);
        map.put("qdes", tsms);
        // Joins the uploaded names with commas and no trailing comma, e.g.
        // ["a.jpg","b.jpg","c.jpg"] becomes "a.jpg,b.jpg,c.jpg"; with no names the imgs key is
        // left out.
        if (imgs_up != null && imgs_up.size() > 0) {
            String str = "";
            for (int i = 0; i < imgs_up.size(); i++) {
                if (i == imgs_up.size() - 1) {
                    str = str + imgs_up.get(i);
                } else {
                    str = str + imgs_up.get(i) + ",";
                }
            }
            if (imgs_up != null && imgs_up.size() != 0) {
                map.put("imgs", str);
            }
        }


        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only closes the dialog, leaving the screen open so the user can
                // submit again.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onNext(ResultEntity entity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The server's message is shown in every case; only status 1 closes the screen.
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    self.finish();
                }
            }
        }, widgetDataSource.getNetworkService().complainUpInfo(Global.getHeaders(""), map));
    }

    /**
     * Builds a multipart form with one JPEG part per picked path, uploads it, and on success hands
     * the returned names to upInfo.
     */
    private void upImgs() {
        LoadingUtil.startLoading(loadingDialog);
        Gson gson = new Gson();
        // Reset on each upload so names from an earlier attempt are never sent with this one.
        imgs_up = new ArrayList<>();
        // This local type shadows the complaint type field; upInfo still reads the field.
        MediaType type = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ContentResolver cr = this.getContentResolver();
        // Counts only the images actually added, so paths that cannot be read are skipped instead
        // of failing the whole submission.
        int parts = 0;
        //循环拿到图片地址
        for (String fileName : imgs) {
            Cursor cursor = null;
            InputStream stream = null;
            ByteArrayOutputStream os = null;
            try {
                cursor = PathToByteUtil.getImgCursor(this, fileName);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Uri uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
                    // The part name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg"
                    // gives "a.jpg", while the full path is sent as the file name.
                    String imgName = fileName.substring(fileName.lastIndexOf("/") + 1);
                    try {
                        stream = cr.openInputStream(uri);
                        os = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        int len = -1;
                        // Copies the stream 1024 bytes at a time until read returns 0 or -1, so
                        // the whole image is held in memory.
                        while (true) {
                            len = stream.read(bytes, 0, bytes.length);
                            if (len <= 0) {
                                break;
                            }
                            os.write(bytes, 0, len);
                        }
                        RequestBody body = RequestBody.create(type, os.toByteArray());
                        builder.addFormDataPart(imgName, fileName, body);
                        parts++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // With no readable image there is nothing to upload, so the form goes out directly;
        // imgs_up is the empty list set above, so no imgs key is added.
        if (parts == 0) {
            upInfo();
            return;
        }
        MultipartBody requestBody = builder.build();
        widgetDataSource.execute(new DisposableObserver<ResponseBody>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println("Throwable--------------->" + e.getMessage());
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The body is parsed as a JSON array, and its elements become imgs_up before
                    // the form is sent.
                    imgs_up = gson.fromJson(body.string(), List.class);
                    upInfo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, widgetDataSource.getNetworkService().tousuImg(Global.getHeaders(""), requestBody));
    }

    private void getComplainType() {
        // Fills the type grid. Errors show a message and leave the grid empty so no type can be
        // chosen.
        widgetDataSource.execute(new DisposableObserver<List<ComplainTypeEntity>>() {
            @Override
            public void onNext(List<ComplainTypeEntity> entities) {
                List<String> tsContent = new ArrayList<>();
                // Keeps the server's order, because a tapped cell's position plus one becomes the
                // type sent with the complaint.
                for (int i = 0; i < entities.size(); i++) {
                    tsContent.add(entities.get(i).getTxt());
                }
                adapter.setData(tsContent);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "网络异常，请稍后重试");
            }
        }, widgetDataSource.getNetworkService().getComplainType(Global.getHeaders("")));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives type 1 and position 2 gives type 3; a later tap replaces the choice.
        type = position + 1;
        adapter.setBack(position);
    }

    @Override
    public void onSelectImgListener(int position) {
        // Lowers the picker limit to the free slots, e.g. with 4 images attached at most 5 more
        // can be picked; the clicked position is not used.
        imagePicker.setSelectLimit(9 - imgs.size());
        Intent intent = new Intent(self, ImageGridActivity.class);
        // Request code 6 is the one onActivityResult checks before reading the picked items.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // Removes by index from the shared list; the whole grid is refreshed because every later
        // thumbnail moves down one position.
        imgs.remove(position);
        adapterT.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code together with request 6 is handled; other results are
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 6) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < imageItems.size(); i++) {
                    // Paths are appended after those already attached, and the limit set before
                    // the pick keeps the total at nine or fewer.
                    imgs.add(imageItems.get(i).path);
                }
                adapterT.notifyDataSetChanged();
            }
        }
    }
}
