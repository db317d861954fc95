/*
 * Checks both OSS object-name builders against the current month. Images go under
 * data/attachment/ffg and videos under ffgvideo, each as a day folder, ten digits, an underscore
 * and a six-digit number whose first digit is not 0.
 */
package com.ixnemex.huabaike.flower.flowersend;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Upload object names: dated folders, seconds and a six-digit random name. */
public class OSSTimeUtilsTest {

    @Test
    public void imageAndVideoPathsFollowTheDatedPattern() {
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        String image = OSSTimeUtils.getOSSPath();
        assertTrue(image, image.matches("data/attachment/ffg/" + month + "/\\d{2}/\\d{10}_[1-9]\\d{5}\\.jpg"));
        String video = OSSTimeUtils.getOSSShiPinPath();
        assertTrue(video, video.matches("data/attachment/ffgvideo/" + month + "/\\d{2}/\\d{10}_[1-9]\\d{5}\\.mp4"));
    }
}
