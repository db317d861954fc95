// Stand-in for the JMessage Android SDK (cn.jpush.im): the base of a message's content.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    public abstract ContentType getContentType();
}
