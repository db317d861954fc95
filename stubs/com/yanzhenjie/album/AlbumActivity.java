// Stand-in for Album 1.x (com.yanzhenjie.album): the picker screen, built in code. It lists the
// device's images from the media store, newest first, in a grid of the chosen column count
// (thumbnails by Glide), under a bar of the chosen colour and title. The paths in the checked list
// start selected; taps select up to the select count and "完成" returns the selection. With camera
// on, a "拍照" cell first takes a photo, which is added to the selection and returned at once.
// Returns RESULT_OK with the paths, read by Album.parseResult. Must be declared in the manifest.
package com.yanzhenjie.album;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_CAMERA = 2;

    private final List<String> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int limit;
    private int columns;
    private boolean camera;
    private int cellSize;
    private Uri captureUri;
    private TextView tvDone;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        limit = in.getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, Integer.MAX_VALUE);
        columns = Math.max(1, in.getIntExtra(Album.KEY_INPUT_COLUMN_COUNT, 3));
        camera = in.getBooleanExtra(Album.KEY_INPUT_ALLOW_CAMERA, true);
        ArrayList<String> checked = in.getStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST);
        selected = checked != null ? new ArrayList<>(checked) : new ArrayList<String>();
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
            ArrayList<String> saved = savedInstanceState.getStringArrayList("selected");
            if (saved != null) {
                selected = saved;
            }
        }
        int barColor = in.getIntExtra(Album.KEY_INPUT_TOOLBAR_COLOR, Color.parseColor("#393A3F"));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(in.getIntExtra(Album.KEY_INPUT_STATUS_COLOR, barColor));
        }
        buildViews(barColor, in.getStringExtra(Album.KEY_INPUT_TITLE));

        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if ((camera || p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) && !granted(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            loadImages();
        } else if (savedInstanceState == null) {
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
        outState.putStringArrayList("selected", selected);
    }

    private boolean granted(String permission) {
        return Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void buildViews(int barColor, String title) {
        int bar = dp(48);
        int pad = dp(14);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(this);
        top.setBackgroundColor(barColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar));
        TextView tvTitle = barText(title != null ? title : "图库", pad);
        tvTitle.setTextSize(18);
        top.addView(tvTitle, new LinearLayout.LayoutParams(0, bar, 1));
        tvDone = barText("完成", pad);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        top.addView(tvDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));

        int gap = dp(2);
        cellSize = (getResources().getDisplayMetrics().widthPixels - gap * (columns - 1)) / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, int pad) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private void loadImages() {
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private int cameraCells() {
        return camera ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < cameraCells()) {
            if (selected.size() >= limit) {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                takePicture();
            }
            return;
        }
        String path = images.get(position - cameraCells());
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        tvDone.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void takePicture() {
        if (!granted(Manifest.permission.CAMERA)) {
            Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException | IllegalArgumentException e) {
            deleteCapture();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteCapture() {
        if (captureUri != null) {
            try {
                getContentResolver().delete(captureUri, null, null);
            } catch (RuntimeException ignored) {
                // Nothing was stored.
            }
            captureUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && captureUri != null) {
            Cursor cursor = getContentResolver().query(captureUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            deleteCapture();
            return;
        }
        selected.add(path);
        returnSelection();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cameraCells() + images.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : images.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < cameraCells() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < cameraCells()) {
                TextView cameraCell = convertView != null ? (TextView) convertView : new TextView(AlbumActivity.this);
                cameraCell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                cameraCell.setGravity(Gravity.CENTER);
                cameraCell.setBackgroundColor(Color.parseColor("#555555"));
                cameraCell.setTextColor(Color.WHITE);
                cameraCell.setText("拍照");
                return cameraCell;
            }
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(AlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(AlbumActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END);
                lp.setMargins(dp(6), dp(6), dp(6), dp(6));
                cell.addView(check, lp);
            }
            String path = images.get(position - cameraCells());
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            Glide.with(AlbumActivity.this).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(image);
            boolean isSelected = selected.contains(path);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(isSelected ? Color.parseColor("#1AAD19") : Color.parseColor("#66000000"));
            dot.setStroke(dp(1), Color.WHITE);
            check.setBackground(dot);
            check.setText(isSelected ? "✓" : "");
            image.setAlpha(isSelected ? 0.7f : 1f);
            return cell;
        }
    }
}
