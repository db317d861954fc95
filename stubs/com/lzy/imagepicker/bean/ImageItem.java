// Stand-in for the ImagePicker library (com.lzy.imagepicker.bean): one picked image, by its file
// path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
