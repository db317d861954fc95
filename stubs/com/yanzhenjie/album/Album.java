// Stand-in for Album 1.x (com.yanzhenjie.album): Album.album(activity) gives an AlbumWrapper whose
// chained settings configure AlbumActivity, the image picker start() opens; parseResult reads the
// picked paths from the result Intent.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Album {
    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_INPUT_TITLE = "KEY_INPUT_TITLE";
    static final String KEY_INPUT_LIMIT_COUNT = "KEY_INPUT_LIMIT_COUNT";
    static final String KEY_INPUT_COLUMN_COUNT = "KEY_INPUT_COLUMN_COUNT";
    static final String KEY_INPUT_ALLOW_CAMERA = "KEY_INPUT_ALLOW_CAMERA";
    static final String KEY_INPUT_CHECKED_LIST = "KEY_INPUT_CHECKED_LIST";
    static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";

    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity);
    }

    /** The picked image paths; empty when there are none. */
    public static ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST);
        return paths != null ? paths : new ArrayList<String>();
    }
}
