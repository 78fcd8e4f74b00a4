// Stand-in for the JPush SDK (not served): a local notification; the app only creates one.
package cn.jpush.android.data;

public class JPushLocalNotification {
}
