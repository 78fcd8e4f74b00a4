/*
 * Holds one notification: the constructor sets all three fields and only getters follow, so an
 * instance cannot change once it is built.
 */
package com.nordenex.biss.data.systemNotification;

/**
 * One system notice: read flag, title and content.
 */
public class SystemNotification {
    private boolean readStatus;
    private String notificationTitle;
    private String notificationContent;

    /**
     * Values are stored as given; a null title or content is kept, and its getter returns null.
     */
    public SystemNotification(boolean readStatus, String notificationTitle, String notificationContent) {
        this.readStatus = readStatus;
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }
}
