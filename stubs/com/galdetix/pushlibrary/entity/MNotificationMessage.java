// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): a notification the SDK draws itself.
package com.galdetix.pushlibrary.entity;

public class MNotificationMessage {
    public String appId;
    public String msgId;
    public String notificationId;
    public String notificationContent;
    public String notificationTitle;
    public String notificationExtras;
}
