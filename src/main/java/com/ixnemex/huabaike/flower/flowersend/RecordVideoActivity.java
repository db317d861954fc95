/*
 * Records camera video with audio into an MP4 for up to 60 seconds, or lets the user pick an
 * existing video, and hands the resulting path back to the caller. The camera is opened when the
 * SurfaceView's surface is created and on every resume, and released when the surface is
 * destroyed. It is left unlocked after setup so MediaRecorder can take it over. Pressing the
 * record button (a touch-down or a long press on the circle button) calls record, which starts
 * MediaRecorder and a one-second Timer. Releasing the button, or reaching the limit, posts a
 * Handler message that either opens VideoDemoActivity with the file path or discards a clip that
 * is too short. An orientation listener tilts the switch icon and chooses the recording
 * orientation hint, and it is paused while recording runs.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.hc.base.util.ToastUtil;
import com.mob.tools.utils.FileUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.PathToByteUtil;
import com.ixnemex.huabaike.utils.UriUtils;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.wedgit.CircleButtonView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordVideoActivity extends AppCompatActivity implements CircleButtonView.OnCClickListener, CircleButtonView.OnLongCClickListener, MediaRecorder.OnErrorListener, SurfaceHolder.Callback {
    SurfaceView sfvRecordVideo;
    ProgressBar pbRecordVideo;
    Button btnRecordVideo;
    CircleButtonView cbvRecordVideo;
    TextView tvRecordVideoTime;
    private Timer mTimer;
    /**
     * Seconds counted since record started. The Timer thread increments it, and the touch and
     * finish callbacks read it on the UI thread.
     */
    private int mTimeCount;
    private OnRecordFinishListener mOnRecordFinishListener;
    private int mRecordMaxTime;
    /**
     * Path of the last finished recording, set in finishActivity and returned to the caller when
     * the preview screen (request 901) comes back OK.
     */
    private String filepath;
    TextView tvRecordVideoImgs;
    /**
     * Intent extra "data"; the gallery icon shows only when it equals "show".
     */
    private String show;
    private RecordVideoActivity self;
    ImageView ivRecordVideoTurn;
    ImageView ivRecordVideoLight;
    /**
     * MOVICE_SUCCESS leads to the preview screen; MOVICE_FILE stops, resets the camera and reports
     * the clip as too short.
     */
    private static final int MOVICE_SUCCESS = 1000;
    private static final int MOVICE_FILE = 1001;
    /*********************
     * 录制视频相关 *
     ********/
    // 录制
    MediaRecorder recorder;
    /**
     * Before Android Q the output goes to videoFile; from Q it goes to uri through videoPfd, which
     * stays open while recording and is closed in stopRecord.
     */
    private File videoFile;
    private Uri uri;
    private ParcelFileDescriptor videoPfd;
    Bitmap bitmap;
    // 相机
    Camera camera;
    // 预览
    SurfaceHolder surfaceHolder;
    // 录制角度
    int rotationRecord = 90, // 录制时的旋转角度
            rotationFlag = 90;// UI的旋转角度
    /**
     * The listener's three states pair the UI angle with the back-camera hint: rotationFlag 0 with
     * rotationRecord 90, 90 with 0, and 270 with 180.
     */
    OrientationEventListener orientationEventListener;

    /**
     * cameraType holds the camera id given to Camera.open; cameraFlag is the facing that the next
     * switch moves to.
     */
    int cameraType = 0,//0 后置 1前置
            cameraFlag = 1,  // 1 是切为前置;0 是切为后置
            frontOri, frontRotate;  // 前置 录像机原角度 及 预览的角度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        // Binding must happen before initWeight, which dereferences the bound view fields.
        ButterKnife.bind(this);
        self = this;
        initWeight();
    }

    /**
     * 初始化组件
     */
    public void initWeight() throws NullPointerException {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态使用深色文字图标风格
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        cbvRecordVideo.setOnLongCClickListener(this);
        cbvRecordVideo.setOnCClickListener(this);
        show = getIntent().getStringExtra("data");
        if (show != null && "show".equals(show))
            tvRecordVideoImgs.setVisibility(View.VISIBLE);
        else
            tvRecordVideoImgs.setVisibility(View.GONE);
        // Recording limit in seconds, checked against mTimeCount.
        mRecordMaxTime = 60;
        init_event();
        doStartSize();
        SurfaceHolder holder = sfvRecordVideo.getHolder();
        // Registering the callback makes surfaceCreated open the camera once the surface exists,
        // because preview needs a ready holder.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        rotationUIListener();
        // Only the audio permission is requested here, with code 101. The camera permission is
        // checked later in startRecord, which shows a toast instead.
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(self, permissions, 101);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (camera != null && cameraType == 0) {
                camera.lock();
                camera.unlock();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Stopping first cancels the timer and closes the output descriptor before the activity
        // goes away.
        stopRecord();
        finish();
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_video_imgs:
                Intent intent = new Intent();
                // Chooses the document picker for one manufacturer string and a MediaStore pick
                // for all others. Both return under request code 8, which onActivityResult
                // handles.
                if ("Meizu".equals(Build.MANUFACTURER)) {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("video/*");
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, 8);
                break;
            case R.id.iv_record_video_turn:
                switchCamera();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Kept because initCamera and startRecord both pass it to setPreviewDisplay.
        this.surfaceHolder = surfaceHolder;
        initCamera(cameraType);// 0是后置 , 1前置
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    /**
     * UI旋转监听
     */
    private void rotationUIListener() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // orientation runs 0–359, or -1 when the device lies flat, which matches no
                // branch. Values 95–229 and 311–329 also keep the previous state. Example:
                // orientation 270 falls in 230–310, so the icon animates from 0 to 90 and
                // rotationRecord becomes 0.
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {//0-30 及 330以上
                    // Comparing against the current flag means the animation and state change
                    // happen once per new position, not on every sensor event.
                    if (rotationFlag != 0) {
                        rotationAnimation(rotationFlag, 0);
                        rotationRecord = 90;
                        rotationFlag = 0;
                    }
                } else if (orientation >= 230 && orientation <= 310) {//90//右倾斜90 得正
                    if (rotationFlag != 90) {
                        rotationAnimation(rotationFlag, 90);
                        rotationRecord = 0;
                        rotationFlag = 90;
                    }
                } else if ((orientation > 30 && orientation < 95)) {//270//左倾斜 90 得反向
                    if (rotationFlag != 270) {
                        rotationAnimation(rotationFlag, 270);
                        rotationRecord = 180;
                        rotationFlag = 270;
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void rotationAnimation(int f, int t) {
        // Integer animation over 300 ms. Going from 270 to 0 turns the icon back through 180 and
        // 90 rather than taking the short way.
        ValueAnimator va = ValueAnimator.ofInt(f, t);
        va.setDuration(300);
        va.addUpdateListener(animation -> {
            int degree = (int) animation.getAnimatedValue();
            ivRecordVideoTurn.setRotation(degree);
        });
        va.start();
    }

    /**
     * 获取屏幕宽高
     */
    private void doStartSize() {
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenHeight = DisplayUtil.getScreenHeight();
    }

    /**
     * 初始化摄像头
     */
    private void initCamera(int type)// type 是否为 前置
    {
        // Any camera already held is released first, so reopening the same id does not fail as in
        // use. Any open or setup failure lands in the catch, which releases.
        if (camera != null)// 如果存在 ， 则释放相机
            releaseCamera();
        try {
            camera = Camera.open(type);// 初始化相机
            if (camera == null) {
                showCameraPermission();
                return;
            }
            // Relocks the camera for this process, since it was left unlocked for MediaRecorder.
            camera.lock();
            Camera.Parameters parameters = camera.getParameters();
            if (type == 0) {
                // Only camera id 0 gets a 1280x720 preview and continuous focus.
                parameters.setPreviewSize(1280, 720);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.cancelAutoFocus();
            }
            camera.setParameters(parameters);
            // Every caller passes cameraType as type, so this field test agrees with the
            // parameter.
            if (cameraType == 1) {
                frontCameraRotate();
                camera.setDisplayOrientation(frontRotate);// 自拍模式下的预览角度
            } else
                camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);// 通过surfaceview显示取景画面
            camera.startPreview();// 开始预览
            // Unlocking last lets startRecord hand the camera to MediaRecorder.setCamera.
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * 开始录取
     *
     * @return 是否成功
     */
    private boolean startRecord() {
        // Reopens the camera so it is freshly previewing and unlocked before the recorder is
        // configured.
        initCamera(cameraType);
        if (recorder == null) {
            recorder = new MediaRecorder();// 创建mediarecorder对象
            recorder.setOnErrorListener(this);
        }
        // Without the camera permission or an open camera, both fields are dropped and a toast
        // explains the missing permissions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || camera == null || recorder == null) {
            camera = null;
            recorder = null;
            showCameraPermission();
            return false;
        }
        try {
            recorder.setCamera(camera);
            // 设置录制视频源为Camera(相机)
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoSize(1280, 720);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 设置录制的音频编码
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 设置视频编码
            // 3 * 1024 * 600 = 1,843,200 bits per second.
            recorder.setVideoEncodingBitRate(3 * 1024 * 600);
            // Used only for the front camera (cameraType 1). Example with frontOri 270: portrait
            // (rotationRecord 90) gives 270; rotationRecord 0 gives 270 − 270 = 0; rotationRecord
            // 180 gives 180.
            int reRotate = rotationRecord;
            if (rotationRecord == 180)//上下reRotate一样 ,预览为左右颠倒,录制角度正常
                reRotate = 180;
            else if (rotationRecord == 0)// 左右一样, 预览以及录制都正常
                reRotate = 270 - frontOri;
            else
                reRotate = frontOri;// 前置 上下颠倒了(预览),角度却是正常的
            recorder.setOrientationHint(cameraType == 1 ? reRotate : rotationRecord);//前置录像机原角度
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            // From Q the file is written through a content-URI descriptor; before Q it is written
            // to a file path in external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileDescriptor fileDescriptor = createRecordDir();
                if (fileDescriptor != null) {
                    recorder.setOutputFile(fileDescriptor);
                    try {
                        // A failed prepare is only printed. start then throws, and the outer catch
                        // cleans up.
                        recorder.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    recorder.start();
                    // Pausing the listener freezes rotationRecord for the clip; stopRecord
                    // re-enables it.
                    orientationEventListener.disable();
                } else
                    throw new IllegalStateException();
            } else {
                File outFile = createRecordFile();
                if (outFile != null) {
                    recorder.setOutputFile(outFile.getPath());
                    try {
                        recorder.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    recorder.start();
                    orientationEventListener.disable();
                } else
                    throw new IllegalStateException();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 没有访问相机权限或其他异常会导致异常
            recorder.reset();
            recorder.release();
            recorder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uri != null)
                    deleteFile(uri);
            } else if (videoFile != null) {
                FileUtils.deleteFile(videoFile.getPath());
            }
        }
        return false;
    }

    private void deleteFile(Uri uri) {
        getContentResolver().delete(uri, null, null);
    }

    //****************切换前后置*********************
    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Walks the camera ids for the first whose facing matches cameraFlag. switchCameraLogic
        // then flips cameraFlag, so repeated taps alternate between front and back.
        for (int i = 0; i < numberOfCameras; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraFlag == 1) {  //切换至前置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontCameraRotate();
                        switchCameraLogic(i, 0, frontRotate);
                        break;
                    }
                } else {//切换至后置
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        switchCameraLogic(i, 1, 90);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    //切换前后置摄像头的逻辑
    private void switchCameraLogic(int i, int cameraFlag, int degrees) {
        // Relocks before releaseCamera so release acts on a camera owned by this process.
        if (camera != null)
            camera.lock();
        releaseCamera();
        camera = Camera.open(i);
        try {
            camera.setDisplayOrientation(degrees);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set to the opposite of the facing just opened: 0 after moving to the front, 1 after
        // moving to the back.
        this.cameraFlag = cameraFlag;
        camera.startPreview();// 开始预览
        // cameraType becomes the real camera id, so later initCamera(cameraType) calls reopen this
        // same camera.
        cameraType = i;
        camera.unlock();
    }

    private void frontCameraRotate() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Reads camera id 1. For a front-facing sensor the angle is mirrored. Example: sensor 270
        // and display 0 give (270 + 0) % 360 = 270, then (360 − 270) % 360 = 90.
        Camera.getCameraInfo(1, cameraInfo);
        int deg = getDisplayRotation(this);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            deg = (cameraInfo.orientation + deg) % 360;
            deg = (360 - deg) % 360;
        } else {
            deg = (cameraInfo.orientation - deg + 360) % 360;
        }
        // frontOri keeps the raw sensor angle for the recording hint, and frontRotate keeps the
        // preview angle.
        frontOri = cameraInfo.orientation;
        frontRotate = deg;
    }

    private int getDisplayRotation(Activity activity) {
        // Converts Surface rotation constants to degrees; any other value maps to 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * 点击拍照，但是未拥有权限
     */
    private void showCameraPermission() {
        String msg = "您没有开启相机权限或者录音权限";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void init_event() {
        //录制
        btnRecordVideo.setOnTouchListener((v, event) -> {
            // Touch-down starts recording. Its listener fires on the Timer thread at the limit,
            // and the Handler moves the stop back to the main thread.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                record(() -> handler.sendEmptyMessage(MOVICE_SUCCESS));// 开始录制
            } else if ((event.getAction() == MotionEvent.ACTION_UP)) {// 抬起
                // The Timer's first tick runs at once, making the count 1, and the next comes
                // after 1000 ms. A release before that second tick therefore leaves the count at 1
                // and counts as too short.
                if (mTimeCount > 1 && mTimeCount <= mRecordMaxTime) {// 停止录制
                    handler.sendEmptyMessage(MOVICE_SUCCESS);
                } else if (mTimeCount <= 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (uri != null)
                            deleteFile(uri);
                    } else if (videoFile != null) {
                        FileUtils.deleteFile(videoFile.getPath());
                    }
                    handler.sendEmptyMessage(MOVICE_FILE);
                }
            }
            // Returning true consumes the event, so the button gets the UP after its DOWN.
            return true;
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called directly by the MOVICE_FILE branch to restart preview after stop released
        // the camera.
        if (camera != null)
            releaseCamera();
        try {
            initCamera(cameraType);// 0是后置 1是前置
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message stops recording before its own branch runs. The Handler belongs to the
            // thread that created the activity, so Timer-thread callbacks end up running here.
            stopRecord();
            switch (msg.what) {
                case MOVICE_SUCCESS:
                    finishActivity();
                    break;
                case MOVICE_FILE:
                    // stop releases recorder and camera, and onResume then reopens the camera for
                    // a new attempt.
                    stop();
                    onResume();
                    ToastUtil.showMessage(self, "录制时间太短");
                    break;
            }
        }
    };

    /**
     * 停止方法
     */
    public void stop() {
        stopRecord();
        releaseRecord();
        releaseCamera();
    }

    public void stopRecord() {
        // The recorder is not nulled here. After stop it returns to its initial state, and the
        // next startRecord reconfigures the same instance.
        tvRecordVideoTime.setText("");
        if (this.mTimer != null)
            mTimer.cancel();// 暂停
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            orientationEventListener.enable();
            try {
                // stop throws if no valid data was recorded, for example right after start; each
                // such failure is only printed.
                recorder.stop();
            } catch (IllegalStateException e) {
                //强制停止时异常
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closing the descriptor after stop finishes the write to the content entry; nulling it
        // stops a second close.
        if (videoPfd != null) {
            try {
                videoPfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            videoPfd = null;
        }
    }

    /**
     * 释放手机占用资源
     */
    private void releaseRecord() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.release();
            } catch (IllegalStateException e) {
                //强制释放时异常
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling makes the next startRecord create a new recorder.
            recorder = null;
        }
    }

    /**
     * 释放手机相机占用资源
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                // Clears the preview callback and stops preview, then locks and releases the
                // camera. The order matters because release needs the camera owned by this
                // process.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制，并传参到展示界面
     */
    private void finishActivity() {
        stopRecord();
        // On Q and later the content URI is resolved to a path through UriUtils. The path is shown
        // in the label and sent to VideoDemoActivity under "data" with request 901.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (uri != null) {
                filepath = UriUtils.getPath(this, uri);
                tvRecordVideoTime.setText(filepath);
                Intent intent = new Intent(this, VideoDemoActivity.class);
                intent.putExtra("data", filepath);
                startActivityForResult(intent, 901);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (videoFile != null) {
            filepath = videoFile.toString();
            tvRecordVideoTime.setText(filepath);
            Intent intent = new Intent(this, VideoDemoActivity.class);
            intent.putExtra("data", filepath);
            startActivityForResult(intent, 901);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

/***************
 * 录制
 ************/

    /**
     * 创建录制文件
     */
    private File createRecordFile() {
        // A directory under external storage, created if absent. createTempFile adds a unique part
        // between "recording_" and ".mp4".
        File dir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "ATOMImg/video/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            videoFile = File.createTempFile("recording_", ".mp4", dir);
        } catch (IOException ignored) {
            // A null file makes startRecord throw into its cleanup.
            videoFile = null;
        }
        return videoFile;
    }

    private FileDescriptor createRecordDir() {
        // A millisecond timestamp makes each name distinct. The URI comes from PathToByteUtil and
        // is kept in uri for later deletion or path lookup.
        String fileName = "hbk_recording_" + System.currentTimeMillis() + ".mp4";
        uri = PathToByteUtil.getCreatVideoUri(self, fileName);
        ParcelFileDescriptor videoAsset;
        try {
            videoAsset = getContentResolver().openFileDescriptor(uri, "w");
            // Kept open while recording and closed in stopRecord. On FileNotFoundException this
            // method returns null.
            videoPfd = videoAsset;
            return videoAsset.getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the counter and, if startRecord succeeded, starts a 1-second timer.
     */
    public void record(OnRecordFinishListener onRecordFinishListener) {
        this.mOnRecordFinishListener = onRecordFinishListener;
        try {
            //开始录制视频
            boolean startRecord = startRecord();
            // Reset even when startRecord failed, so a later release sees a count of 0 and takes
            // the too-short path.
            mTimeCount = 0;// 时间计数器重新赋值
            if (!startRecord)
                return;
            // Each call makes a new Timer; stopRecord cancels the current one.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    // Runs on the Timer thread, so the label update is posted to the UI thread. On
                    // the tick where the count reaches mRecordMaxTime (60) the finish listener
                    // fires once.
                    runOnUiThread(() -> tvRecordVideoTime.setText(mTimeCount + "″"));
                    if (mTimeCount == mRecordMaxTime) {// 达到指定时间停止录像
                        if (mOnRecordFinishListener != null) {
                            mOnRecordFinishListener.onRecordFinish();
                        }
                    }
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases recorder and camera, then turns off orientation updates so the listener no
        // longer refers to this activity.
        stop();
        orientationEventListener.disable();
        if (bitmap != null) {
            try {
                bitmap.recycle();// 回收图片所占的内存
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = null;
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        try {
            if (mediaRecorder != null) {
                // reset puts the recorder back in its initial state after an error, ready to be
                // configured again.
                mediaRecorder.reset();
            }
        } catch (IllegalStateException e) {
            //强制停止时异常
            e.printStackTrace();
        } catch (Exception e) {
            //强制停止时异常
            e.printStackTrace();
        }
    }

    @Override
    public void onLongClick() {//长按按钮
        // Same start path as a touch-down on the record button.
        record(
                () -> handler.sendEmptyMessage(MOVICE_SUCCESS));
    }

    @Override
    public void onNoMinRecord(final int currentTime) {
        // Posts the same too-short handling used for quick releases.
        handler.sendEmptyMessage(MOVICE_FILE);
    }

    @Override
    public void onRecordFinishedListener() {
        // Same thresholds as the record button's release: a count of 2 to 60 goes to preview, and
        // a count of 1 or less is too short.
        if (mTimeCount > 1 && mTimeCount <= mRecordMaxTime) {
            handler.sendEmptyMessage(MOVICE_SUCCESS);
        } else if (mTimeCount <= 1) {
            handler.sendEmptyMessage(MOVICE_FILE);
        }
    }

    @Override
    public void onCClick(){//点击按钮
        // A plain tap posts MOVICE_FILE, which stops, resets the camera and shows the too-short
        // toast.
        handler.sendEmptyMessage(MOVICE_FILE);
    }
    /**
     * Called from the Timer thread when the limit is reached.
     */
    public interface OnRecordFinishListener {
        /**
         * 录制完成
         */
        void onRecordFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 is the video picker; request 901 is the preview screen opened by
        // finishActivity.
        switch (requestCode) {
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // 获取视频路径
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        try {
                            String videopath;
                            long datas;
                            // For one manufacturer the path comes from UriUtils and the duration
                            // from a MediaPlayer in milliseconds, left at 0 if playback setup
                            // fails. Other devices read the DATA and DURATION columns.
                            if("Meizu".equals(Build.MANUFACTURER)) {
                                videopath = UriUtils.getPath(self, uri);
                                datas=0;
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(self, uri);//需要知道视频的路径
                                    mediaPlayer.prepare();
                                    datas =mediaPlayer.getDuration();            //返回毫秒
                                } catch (Exception e) {
                                } finally {
                                    mediaPlayer.release();
                                }
                            } else {
                                videopath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                datas = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            }
                            // 61 × 1000 = 61,000 ms, so a 60.9 s clip passes and a 61 s clip is
                            // rejected and the picker reopens.
                            if (datas >= 61* 1000) {
                                ToastUtil.showMessage(self, "视频不可超过60秒哦");
                                Intent intentDoc = new Intent();
                                if("Meizu".equals(Build.MANUFACTURER)) {
                                    intentDoc.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                    intentDoc.addCategory(Intent.CATEGORY_OPENABLE);
                                    intentDoc.setType("video/*");
                                } else {
                                    intentDoc.setAction(Intent.ACTION_PICK);
                                    intentDoc.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                }
                                startActivityForResult(intentDoc, 8);
                            } else {
                                // The starting intent is reused, so the path replaces its "data"
                                // extra; "data2" marks the video as local.
                                Intent intent = getIntent();
                                intent.putExtra("data", videopath);
                                intent.putExtra("data2", "isLocal");
                                setResult(RESULT_OK, intent);
                                self.finish();
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // Any exception above is ignored, but the cursor is still closed here.
                            cursor.close();
                        }
                    }
                }
                break;
            case 901:
                if (resultCode == Activity.RESULT_OK) {
                    // Returns the path of the recording the preview screen accepted.
                    Intent in = getIntent();
                    in.putExtra("data", filepath);
                    setResult(RESULT_OK, in);
                    this.finish();
                }
                break;
        }
    }
}
