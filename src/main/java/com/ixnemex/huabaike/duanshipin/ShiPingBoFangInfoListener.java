/*
 * Drives the player screen's cover image and loading spinner from MediaPlayer info events. It
 * returns true for every code, including ones it does not handle.
 */
package com.ixnemex.huabaike.duanshipin;

import android.media.MediaPlayer;
import android.view.View;

class ShiPingBoFangInfoListener implements MediaPlayer.OnInfoListener  {
        /**
         * The player screen whose package-private bofangFeng and pro views this listener toggles.
         */
        final ShiPingBoFangActivity activity;

        ShiPingBoFangInfoListener(ShiPingBoFangActivity activity_) {
            activity = activity_;
        }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        switch (i) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The first rendered frame hides both the cover and the spinner. Buffering start
                // and end only toggle the spinner.
                activity.bofangFeng.setVisibility(View.GONE);
                activity.pro.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                activity.pro.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.pro.setVisibility(View.GONE);
                break;
        }
        return true;
    }



}
