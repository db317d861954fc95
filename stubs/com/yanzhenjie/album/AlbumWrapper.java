// Stand-in for Album 1.x (com.yanzhenjie.album): the chained settings of one opening of the
// picker; start() opens AlbumActivity for a result with the request code.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class AlbumWrapper {
    private final Activity activity;
    private final Intent intent;
    private int requestCode;

    AlbumWrapper(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, AlbumActivity.class);
    }

    public AlbumWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AlbumWrapper toolBarColor(int color) {
        intent.putExtra(Album.KEY_INPUT_TOOLBAR_COLOR, color);
        return this;
    }

    public AlbumWrapper statusBarColor(int color) {
        intent.putExtra(Album.KEY_INPUT_STATUS_COLOR, color);
        return this;
    }

    public AlbumWrapper title(String title) {
        intent.putExtra(Album.KEY_INPUT_TITLE, title);
        return this;
    }

    public AlbumWrapper selectCount(int count) {
        intent.putExtra(Album.KEY_INPUT_LIMIT_COUNT, count);
        return this;
    }

    public AlbumWrapper columnCount(int count) {
        intent.putExtra(Album.KEY_INPUT_COLUMN_COUNT, count);
        return this;
    }

    public AlbumWrapper camera(boolean camera) {
        intent.putExtra(Album.KEY_INPUT_ALLOW_CAMERA, camera);
        return this;
    }

    public AlbumWrapper checkedList(ArrayList<String> checked) {
        intent.putStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST, checked);
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }
}
