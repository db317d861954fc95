// Stand-in for the JMessage Android SDK (cn.jpush.im): the avatar-bitmap callback. Called on the
// main thread; 0 means success.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
