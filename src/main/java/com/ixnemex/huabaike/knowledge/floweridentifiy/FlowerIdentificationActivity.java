/*
 * Lets the user photograph a plant or pick one image from the gallery, uploads it for recognition,
 * and shows the candidate matches. onViewClicked opens the image picker with request code 5 for
 * the camera or 6 for the album. onActivityResult passes the first chosen path to shiTuPost, which
 * switches the screen to its searching state and posts a multipart form. The response is parsed
 * into items, the shared list handed to the pager adapter. Paging calls showResult, which records
 * the index in pos so the detail click opens the matching entry.
 */
package com.ixnemex.huabaike.knowledge.floweridentifiy;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FlowerIdentificationEntity;
import com.ixnemex.huabaike.net.RequestBuilder;
import com.ixnemex.huabaike.utils.GlideImageLoader;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FlowerIdentificationActivity extends MBaseAty {

    /**
     * The screen shows one state at a time by toggling the visibility of these views: searching,
     * nothing found, or the result panel.
     */
    ImageView ivFlowerIdentification;
    ImageView ivFlowerBaidu;
    ImageView ivFlowerIdentificationFinding;
    LinearLayout llFlowerIdentificationFinding;
    LinearLayout llFlowerIdentificationNothing;
    TextView tvFlowerIdentificationNum;
    ViewPager vpFlowerIdentification;
    TextView tvFlowerIdentificationName;
    TextView tvFlowerIdentificationDes;
    LinearLayout llFlowerIdentificationDetail;
    LinearLayout llFlowerIdentificationFlower;
    TextView tvFlowerIdentificationAlbum;
    DrawableCenterTextView tvFlowerIdentificationShoot;
    /**
     * Holds the current results. The adapter keeps a reference to this same list rather than a
     * copy, so clearing it also empties what the adapter reads.
     */
    List<FlowerIdentificationEntity> items;
    FlowerIdentificationPagerAdapter adapter;

    private FlowerIdentificationActivity self;

    private ImagePicker imagePicker;
    /**
     * Index of the result being shown. showResult sets it, and the detail click reads it, so it
     * must stay within items.
     */
    private int pos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the fields are bound before super.onCreate, so any code the
        // base class runs from onCreate already finds them set.
        setContentView(R.layout.activity_flower_identification);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("识花");

        // The picker is a shared singleton, so these settings apply to every later use of
        // ImageGridActivity until something changes them. Single mode means only the first
        // selection is ever used.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setMultiMode(false);//设置单选模式
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setShowOrigin(false);
        imagePicker.setCrop(false);//设置裁剪模式

        // The searching animation loads here once. It only plays while its container is visible
        // during an upload.
        Glide.with(self).asGif().load(R.mipmap.flower_finding).into(ivFlowerIdentificationFinding);

        items = new ArrayList<>();

        // A View holds one click listener, so whichever of this lambda and the binder's debouncing
        // listener is set last is the one that runs. items.get(pos) assumes at least one result is
        // loaded.
        llFlowerIdentificationDetail.setOnClickListener(v -> {
            Intent it = new Intent(self, PlantListActivity.class);
            it.putExtra("data", items.get(pos).getName());
            it.putExtra("data2", false);
            startActivity(it);
        });

        // The margin keeps neighbouring image pages apart when swiping.
        vpFlowerIdentification.setPageMargin(getResources().getDimensionPixelSize(R.dimen.height_25dp));
        adapter = new FlowerIdentificationPagerAdapter();
        vpFlowerIdentification.setAdapter(adapter);
        // 设置viewpager滑动状态监听
        vpFlowerIdentification.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面滑动时调用此方法
             * @param   position 当前页面的位置
             * @param   positionOffset 当前页面的偏移量百分比
             * @param   positionOffsetPixels  当前页面的偏移像素
             */
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Each settled swipe refreshes the name, description and counter for the new page, and
            // updates pos.
            @Override
            public void onPageSelected(int position) {
                showResult(position);
            }

            /**
             * 当滑动状态发生改变时，此方法会被调用
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
    }

    /**
     * The album and camera cases both open the same picker activity. They differ only in the TAKE
     * extra and the request code, which onActivityResult uses to choose the imgType sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_flower_identification_detail://详情
                break;
            case R.id.tv_flower_identification_album://选择相册
                Intent intent = new Intent(self, ImageGridActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_flower_identification_shoot://拍照
                Intent intentTake = new Intent(self, ImageGridActivity.class);
                intentTake.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intentTake, 5);
                break;
        }
    }

    /**
     * str is a local image path and pd is the imgType form value: "1" for a camera shot, "0" for a
     * gallery pick. If the image cannot be found or read, the exception is only printed and the
     * form is sent with imgType alone.
     */
    private void shiTuPost(String str, String pd) {
        // Switch to the searching state before the network call, hiding any earlier result.
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.VISIBLE);
        ivFlowerIdentification.setVisibility(View.GONE);
        ivFlowerBaidu.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.GONE);

        Gson gson = new Gson();
        MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("imgType", pd);
        ContentResolver cr = getContentResolver();
        InputStream in = null;

        // 通过媒体库读取图片内容，作为表单文件上传
        Cursor cursor = null;
        try {
            // The path is resolved through the media store rather than read directly. The row's
            // _ID gives a content URI that the content resolver can open.
            cursor = PathToByteUtil.getImgCursor(this, str);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                // The field name is the last path segment, for example "/sdcard/DCIM/a.jpg" gives
                // "a.jpg", while the full path is sent as the part's filename.
                String filename = str.substring(str.lastIndexOf("/") + 1);
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    in = cr.openInputStream(uri);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies the whole image into memory in 1024-byte chunks until read reports no
                    // more bytes, then adds it as a JPEG part.
                    while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    builder.addFormDataPart(filename, str, RequestBody.create(MEDIA_TYPE_JPG, bytes));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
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

        final MultipartBody multipartBody = builder.build();
        Request request = new Request.Builder()
                .url("https://m.plantwiki.example/default.php/Home/Shihua/apiupload")
                .header("client", "android")
                .header("appVersion", RequestBuilder.getVersionName())
                .header("deviceVersion", Build.MODEL)
                .header("systemVersion", Build.VERSION.RELEASE)
                .post(multipartBody)
                .build();

        // enqueue runs the call off the main thread, so both callbacks run on an OkHttp worker and
        // must post view changes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    ivFlowerIdentification.setVisibility(View.GONE);
                    ivFlowerBaidu.setVisibility(View.GONE);
                    llFlowerIdentificationFinding.setVisibility(View.GONE);
                    llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string here, on the worker, because reading it can block.
                // Only the finished string crosses to the UI thread.
                final String result = response.body().string();
                runOnUiThread(() -> {
                    // A body of exactly "0" is treated as no match. Anything else is parsed as a
                    // JSON array of entities, and a parse failure also shows the nothing-found
                    // state.
                    if (!result.equals("0")) {
                        ivFlowerIdentification.setVisibility(View.GONE);
                        ivFlowerBaidu.setVisibility(View.GONE);
                        llFlowerIdentificationFinding.setVisibility(View.GONE);

                        try {
                            List<FlowerIdentificationEntity> list = gson.fromJson(result, new TypeToken<List<FlowerIdentificationEntity>>() {
                            }.getType());
                            items.clear();
                            // For a null or empty list, items stays cleared and showResult is not
                            // called. The searching panel is hidden and the result panel keeps the
                            // GONE state set in shiTuPost.
                            if (null != list && list.size() != 0) {
                                items.addAll(list);
                                adapter.setDatas(items);
                                showResult(0);
                            }
                        } catch (Exception ex) {
                            ivFlowerIdentification.setVisibility(View.GONE);
                            ivFlowerBaidu.setVisibility(View.GONE);
                            llFlowerIdentificationFinding.setVisibility(View.GONE);
                            llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivFlowerIdentification.setVisibility(View.GONE);
                        ivFlowerBaidu.setVisibility(View.GONE);
                        llFlowerIdentificationFinding.setVisibility(View.GONE);
                        llFlowerIdentificationNothing.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Hides the other state views, shows the result panel, and fills it from items. For example,
     * position 0 of three results shows "1/3". position must be a valid index into items.
     */
    final void showResult(int position) {
        ivFlowerIdentification.setVisibility(View.GONE);
        ivFlowerBaidu.setVisibility(View.GONE);
        llFlowerIdentificationFinding.setVisibility(View.GONE);
        llFlowerIdentificationNothing.setVisibility(View.GONE);
        llFlowerIdentificationFlower.setVisibility(View.VISIBLE);
        pos = position;
        FlowerIdentificationEntity entity = items.get(position);
        tvFlowerIdentificationNum.setText((position + 1) + "/" + items.size());
        tvFlowerIdentificationName.setText(entity.getName());
        tvFlowerIdentificationDes.setText(entity.getDes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the picker's result list under "extra_result_items" and upload only
        // its first entry. A cancelled picker with no data does nothing.
        switch (requestCode) {
            case 5://拍照
                if (data != null) {
                    ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imageItem != null && imageItem.size() > 0) {
                        shiTuPost(imageItem.get(0).path, "1");
                    }
                }
                break;
            case 6://相册
                if (data != null) {
                    ArrayList<ImageItem> imageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imageItem != null && imageItem.size() > 0) {
                        shiTuPost(imageItem.get(0).path, "0");
                    }
                }
                break;
        }
    }
}
