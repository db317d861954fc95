// Stand-in for the JMessage Android SDK (cn.jpush.im): event for a change in messages' read
// receipts. It carries nothing the app reads. Delivered by the in-process replacement.
package cn.jpush.im.android.api.event;

public class MessageReceiptStatusChangeEvent {
}
