/*
 * Shows upload progress as a thumbnail, a bar and a percentage inside a horizontal strip, driven
 * by messages that a caller passes to rxBusCall together with the sender type it serves. The
 * message id picks the step: video or photo progress, the final result, failure, success, or video
 * compression. The first progress message of an upload makes the strip visible and loads the
 * thumbnail. A static counter on the matching send activity guards that step, and this class
 * increments it, so later messages only move the bar and the text. On success for the community
 * sender, a refresh message goes to either the reward fragment or the list fragment, chosen by the
 * send activity's forum id.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.CommunityListFragment;
import com.ixnemex.huabaike.community.CommunityRewardFragment;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;

public class ProgressView extends LinearLayout {

    /**
     * These are the values for rxBusCall's type argument. Any value other than FLOWER_TYPE takes
     * the community branches, and only COMMUNITY_TYPE triggers the refresh posts after success.
     */
    final public int FLOWER_TYPE = 0;//花梓送花贴上传
    final public int COMMUNITY_TYPE = 1;//发帖上传

    private ImageView ivProgressImg, ivProgressVideo;
    private TextView tvProgressDes, tvProgress;
    private ProgressBar pbProgress;
    private RelativeLayout rlVideo;
    /**
     * The context used for the thumbnail loads and the toasts. Only the two-argument constructor
     * sets it.
     */
    private Context self;

    /**
     * This constructor does not inflate the layout or set any field, so every view field and self
     * stay null for instances built this way.
     */
    public ProgressView(Context context) {
        super(context);
    }

    /**
     * Used when the view comes from XML. It inflates the progress layout into this view, binds the
     * children and wires the close icon.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.self = context;
        LayoutInflater.from(context).inflate(R.layout.up_pro_layout, this);

        rlVideo = findViewById(R.id.rl_video);
        ivProgressImg = findViewById(R.id.iv_progress_img);
        ivProgressVideo = findViewById(R.id.iv_progress_video);
        tvProgressDes = findViewById(R.id.tv_progress_des);
        tvProgress = findViewById(R.id.tv_progress);
        ImageView ivProgressClose = findViewById(R.id.iv_progress_close);
        pbProgress = findViewById(R.id.pb_progress);

        // The close icon only hides the strip and does not stop the upload. Later progress
        // messages keep updating the hidden views, and because the counter is already past 0 they
        // do not make the strip visible again.
        ivProgressClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Dispatches on message.id and ignores any other id. All view work runs inside one try, so an
     * exception, for example from a null message, is printed and the rest of that case is skipped.
     */
    public void rxBusCall(int type, MessageSocket message) {
        try {
            switch (message.id) {
                //上传视频
                case 1:
                    // The label shows pos followed by a percent sign, so pos 42 gives "42%", and
                    // the bar receives the same number.
                    final int proPos1 = message.pos;
                    if (type == FLOWER_TYPE) {
                        // Only the first progress message of an upload sets the visibility and
                        // loads the thumbnail. Incrementing the counter makes every later message
                        // skip this block and only refresh the numbers below.
                        if (FlowerSendActivity.num == 0) {
                            rlVideo.setVisibility(VISIBLE);
                            ivProgressVideo.setVisibility(VISIBLE);
                            setVisibility(VISIBLE);
                            pbProgress.setVisibility(VISIBLE);
                            tvProgressDes.setVisibility(VISIBLE);
                            tvProgress.setVisibility(VISIBLE);

                            FlowerSendActivity.num++;
                            String path = message.path;
                            // The thumbnail is loaded from message.path into the image view.
                            GlideUtil.displayCenterCrop(self, 0, ivProgressImg, path, 2);
                        }
                    } else {
                        if (CommunitySendActivity.num == 0) {
                            rlVideo.setVisibility(VISIBLE);
                            ivProgressVideo.setVisibility(VISIBLE);
                            setVisibility(VISIBLE);
                            pbProgress.setVisibility(VISIBLE);
                            tvProgressDes.setVisibility(VISIBLE);
                            tvProgress.setVisibility(VISIBLE);

                            CommunitySendActivity.num++;
                            String path = message.path;
                            GlideUtil.displayCenterCrop(self, 0, ivProgressImg, path, 2);
                        }
                    }
                    // This runs for every progress message, whether or not the setup block above
                    // ran.
                    pbProgress.setProgress(proPos1);
                    tvProgressDes.setText("正在上传");
                    tvProgress.setText(proPos1 + "%");
                    break;
                //上传照片
                case 2:
                    final int proPos = message.pos;
                    if (type == FLOWER_TYPE) {
                        if (FlowerSendActivity.num == 0) {
                            rlVideo.setVisibility(VISIBLE);
                            // This matches the video case except that ivProgressVideo stays
                            // hidden.
                            ivProgressVideo.setVisibility(GONE);
                            setVisibility(VISIBLE);
                            pbProgress.setVisibility(VISIBLE);
                            tvProgressDes.setVisibility(VISIBLE);
                            tvProgress.setVisibility(VISIBLE);

                            FlowerSendActivity.num++;
                            String path = message.path;
                            GlideUtil.displayCenterCrop(self, 0, ivProgressImg, path, 2);
                        }
                    } else {
                        if (CommunitySendActivity.num == 0) {
                            rlVideo.setVisibility(VISIBLE);
                            ivProgressVideo.setVisibility(GONE);
                            setVisibility(VISIBLE);
                            pbProgress.setVisibility(VISIBLE);
                            tvProgressDes.setVisibility(VISIBLE);
                            tvProgress.setVisibility(VISIBLE);

                            CommunitySendActivity.num++;
                            String path = message.path;
                            GlideUtil.displayCenterCrop(self, 0, ivProgressImg, path, 2);
                        }
                    }
                    pbProgress.setProgress(proPos);
                    tvProgressDes.setText("正在上传");
                    tvProgress.setText(proPos + "%");
                    break;
                //上传结果
                case 3:
                    String rep = message.neirong;
                    // Any reply other than "ok", including null, goes to the else branch. That
                    // branch keeps the strip shown but resets it to 0% with the rlVideo frame
                    // hidden.
                    if ("ok".equals(rep)) {
                        // The bar and the label are set to 100% before the strip is hidden.
                        pbProgress.setProgress(100);
                        tvProgressDes.setText("正在上传");
                        tvProgress.setText("100%");

                        setVisibility(GONE);
                        if (type == COMMUNITY_TYPE) {
                            // The forum id decides which fragment tag receives message 105
                            // carrying that id. The id "29" goes to the reward fragment; any other
                            // value, including null, goes to the list fragment.
                            if ("29".equals(CommunitySendActivity.fid)) {
                                RxBus.getInstance().post(CommunityRewardFragment.class.getSimpleName(), new MessageSocket(
                                        105, CommunitySendActivity.fid));
                            } else {
                                RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(
                                        105, CommunitySendActivity.fid));
                            }
                        }
                    } else {
                        rlVideo.setVisibility(GONE);
                        ivProgressVideo.setVisibility(GONE);
                        setVisibility(VISIBLE);
                        pbProgress.setVisibility(VISIBLE);
                        tvProgressDes.setVisibility(VISIBLE);
                        tvProgress.setVisibility(VISIBLE);

                        tvProgressDes.setText("正在上传");
                        tvProgress.setText("0%");
                        pbProgress.setProgress(0);
                    }
                    break;
                //上传失败
                case 4:
                    // Failure shows a toast and hides the strip, and it does not touch the send
                    // activity counter.
                    ToastUtil.showMessage(self, "上传失败");
                    setVisibility(GONE);
                    break;
                //上传成功
                case 5:
                    // Success repeats the refresh routing of the "ok" result but does not set the
                    // bar to 100% first.
                    setVisibility(GONE);
                    if (type == COMMUNITY_TYPE) {
                        if ("29".equals(CommunitySendActivity.fid)) {
                            RxBus.getInstance().post(CommunityRewardFragment.class.getSimpleName(), new MessageSocket(
                                    105, CommunitySendActivity.fid));
                        } else {
                            RxBus.getInstance().post(CommunityListFragment.class.getSimpleName(), new MessageSocket(
                                    105, CommunitySendActivity.fid));
                        }
                    }
                    break;
                //视频压缩
                case 6:
                    // Compression skips the counter check and always shows the strip. It replaces
                    // the description and the bar with a fixed compressing label, and loads the
                    // thumbnail from message.neirong rather than message.path.
                    rlVideo.setVisibility(VISIBLE);
                    ivProgressVideo.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                    tvProgressDes.setVisibility(GONE);
                    tvProgress.setVisibility(VISIBLE);
                    tvProgress.setText("视频压缩中...");
                    pbProgress.setVisibility(GONE);
                    String path = message.neirong;
                    GlideUtil.displayCenterCrop(self, 0, ivProgressImg, path, 2);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
