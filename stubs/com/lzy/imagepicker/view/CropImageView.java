// Stand-in for the ImagePicker library (com.lzy.imagepicker.view): only the crop box shapes the
// app chooses from. The picker crops a box of the focus size's proportions (see ImageGridActivity).
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
