// Stand-in for Album 1.x (com.yanzhenjie.album): the picker screen. It is the ImagePicker stand-in's
// screen (com.lzy.imagepicker.ui.ImageGridActivity: the device's images from the media store, newest
// first) with Album's settings: the bar colour and title, the column count, the select count, the
// camera cell, and the paths of the checked list selected at the start (thumbnails by Glide). A photo
// taken is added to the selection and returned at once. Returns RESULT_OK with the paths, read by
// Album.parseResult. Must be declared in the manifest.
package com.yanzhenjie.album;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends ImageGridActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> start = savedInstanceState != null ? savedInstanceState.getStringArrayList("selected")
                : getIntent().getStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST);
        if (start != null) {
            selected.addAll(start);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getIntent().getIntExtra(Album.KEY_INPUT_STATUS_COLOR, barColor()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", selected);
    }

    @Override
    protected boolean multiMode() {
        return true;
    }

    @Override
    protected int selectLimit() {
        return getIntent().getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, Integer.MAX_VALUE);
    }

    @Override
    protected boolean showCamera() {
        return getIntent().getBooleanExtra(Album.KEY_INPUT_ALLOW_CAMERA, true);
    }

    @Override
    protected int columns() {
        return Math.max(1, getIntent().getIntExtra(Album.KEY_INPUT_COLUMN_COUNT, 3));
    }

    @Override
    protected String title() {
        String title = getIntent().getStringExtra(Album.KEY_INPUT_TITLE);
        return title != null ? title : "图库";
    }

    @Override
    protected int barColor() {
        return getIntent().getIntExtra(Album.KEY_INPUT_TOOLBAR_COLOR, Color.parseColor("#393A3F"));
    }

    @Override
    protected void onCameraCell() {
        if (selected.size() >= selectLimit()) {
            Toast.makeText(this, "最多选择" + selectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            takePicture();
        }
    }

    @Override
    protected void onPhotoTaken(String path) {
        if (!selected.contains(path)) {
            selected.add(path);
        }
        deliver(selected);
    }

    @Override
    protected void showThumbnail(String path, ImageView image) {
        Glide.with(this).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(image);
    }

    @Override
    protected void deliver(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
