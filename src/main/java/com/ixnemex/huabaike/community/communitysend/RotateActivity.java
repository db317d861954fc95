package com.ixnemex.huabaike.community.communitysend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns one picture of the composer by quarter turns. "data" brings the picture's path; on done
 * the turned picture is saved as a new file and its path goes back as "data" with RESULT_OK
 * (request 21 of CommunitySendActivity).
 */
public class RotateActivity extends MBaseAty {

    private ImageView ivRotate;
    private Bitmap bitmap;
    private int degrees = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rotate);
        ivRotate = findViewById(R.id.iv_rotate);
        TextView tvRotateTurn = findViewById(R.id.tv_rotate_turn);
        TextView tvRotateDone = findViewById(R.id.tv_rotate_done);
        super.onCreate(savedInstanceState);
        setTitle("旋转图片");
        String path = getIntent().getStringExtra("data");
        if (path != null) {
            // Large photos are read at a reduced size, at most about 1600 px on the long side.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1600) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            ToastUtil.showMessage(this, "图片无法旋转");
            finish();
            return;
        }
        ivRotate.setImageBitmap(bitmap);
        tvRotateTurn.setOnClickListener(v -> {
            degrees = (degrees + 90) % 360;
            ivRotate.setRotation(degrees);
        });
        tvRotateDone.setOnClickListener(v -> done());
    }

    private void done() {
        if (degrees == 0) {
            finish();
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(getCacheDir(), "rotate_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ToastUtil.showMessage(this, "保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
