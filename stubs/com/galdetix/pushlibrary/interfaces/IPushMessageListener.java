// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): the callbacks it makes to the app.
package com.galdetix.pushlibrary.interfaces;

import android.content.Context;

import com.galdetix.pushlibrary.client.PushClientType;
import com.galdetix.pushlibrary.entity.MCmdMessage;
import com.galdetix.pushlibrary.entity.MCustomMessage;
import com.galdetix.pushlibrary.entity.MNotificationMessage;
import com.galdetix.pushlibrary.entity.MPushMessage;

public interface IPushMessageListener {
    void onMessage(Context context, MCustomMessage message, PushClientType type);

    void onNotifyMessageOpened(Context context, MNotificationMessage message, PushClientType type);

    void onNotifyMessageArrived(Context context, MNotificationMessage message, PushClientType type);

    void onNotifyMessageDismiss(Context context, MNotificationMessage message, PushClientType type);

    void onRegister(Context context, String registrationId, PushClientType type);

    void onConnected(Context context, boolean isConnected, PushClientType type);

    void onCommandResult(Context context, MCmdMessage message, PushClientType type);

    void onTagOperatorResult(Context context, MPushMessage message, PushClientType type);

    void onCheckTagOperatorResult(Context context, MPushMessage message, PushClientType type);

    void onAliasOperatorResult(Context context, MPushMessage message, PushClientType type);

    void onFeedbackOperatorResult(Context context, MPushMessage message, PushClientType type);
}
