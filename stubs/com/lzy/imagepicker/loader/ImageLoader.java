// Stand-in for the ImagePicker library (com.lzy.imagepicker.loader): how the picker shows an image
// file in an ImageView; the app supplies it through ImagePicker.setImageLoader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
