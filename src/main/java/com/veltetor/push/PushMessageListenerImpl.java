/*
 * Receives callbacks from the push library and turns the ones that matter into app actions. A
 * custom message's extra is JSON whose pushContent field is itself a JSON string. Once both parse,
 * transType 0 shows a notification through PushNotifier, and any other value hands the content to
 * DesktopPushManager to download its image. Opening a notification records statistics, reports the
 * message id to PushHelper's IPushEvent and passes the landing URL to PushHelper.onCallbackClick.
 * The registration id is saved through PushHelper, command results are counted as register-failure
 * events, and the other callbacks only log.
 */
package com.veltetor.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.Logger;
import com.veltetor.push.desktop.DesktopPushManager;
import com.veltetor.push.model.PushContent;
import com.veltetor.push.model.PushExtraBean;
import com.galdetix.pushlibrary.client.PushClientType;
import com.galdetix.pushlibrary.entity.MCmdMessage;
import com.galdetix.pushlibrary.entity.MCustomMessage;
import com.galdetix.pushlibrary.entity.MNotificationMessage;
import com.galdetix.pushlibrary.entity.MPushMessage;
import com.galdetix.pushlibrary.interfaces.IPushMessageListener;

public class PushMessageListenerImpl implements IPushMessageListener {

    private static final String LOG_TAG = "PushMessageListener";

    @Override
    public void onMessage(Context context, MCustomMessage mCustomMessage, PushClientType pushClientType) {
        // The message is logged before any check so that even a null one leaves a trace; the
        // processing below needs both the context and the message.
        if (mCustomMessage != null) {
            Logger.log(LOG_TAG, "onMessage: " +
                    "appId:" + mCustomMessage.appId +
                    "  message:" + mCustomMessage.message +
                    "  title:" + mCustomMessage.title +
                    "  extra:" + mCustomMessage.extra);
        } else {
            Logger.log(LOG_TAG, "onMessage: mCustomMessage:null");
        }


        if (context != null && mCustomMessage != null) {
            String extra = mCustomMessage.extra;
            // Each empty or unparsable layer ends processing silently, and parse errors are only
            // printed.
            if (TextUtils.isEmpty(extra)) {
                return;
            }

            PushExtraBean pushExtraBean = null;
            try {
                pushExtraBean = JSON.parseObject(extra, PushExtraBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pushExtraBean == null) {
                return;
            }

            // This is the second layer: for an extra of {"pushContent":"{\"transType\":0}"}, the
            // inner string is parsed again into PushContent.
            String pushContent = pushExtraBean.pushContent;
            if (TextUtils.isEmpty(pushContent)) {
                return;
            }

            PushContent content = null;
            try {
                content = JSON.parseObject(pushContent, PushContent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (content != null) {
                // transType 0 means a system notification, and every other value, negative ones
                // included, goes to the desktop image path. Both paths get the application context
                // rather than the callback's.
                if (content.transType == 0) {
                    PushNotifier.getInstance().showNotification(context.getApplicationContext(), content);
                } else {
                    DesktopPushManager.getInstance(context.getApplicationContext()).downloadPushImage(content);
                }
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, MNotificationMessage mNotificationMessage, PushClientType pushClientType) {
        // Unlike onMessage, nothing is logged when either argument is null.
        if (context != null && mNotificationMessage != null) {
            Logger.log(LOG_TAG, "onNotifyMessageOpened: " +
                    "appId:" + mNotificationMessage.appId +
                    "  notificationId:" + mNotificationMessage.notificationId +
                    "  notificationContent:" + mNotificationMessage.notificationContent +
                    "  notificationTitle:" + mNotificationMessage.notificationTitle +
                    "  notificationExtras:" + mNotificationMessage.notificationExtras);

            // Each open records two events: an overall count and one keyed by message id, so a
            // msgId of 42 gives open_news_mipush_42.
            TJStatistics.recordCommonEvent(PushEventKeys.OPEN_NEWS_MIPUSH_EVENT);
            TJStatistics.recordCommonEvent(PushEventKeys.OPEN_NEWS_MIPUSH_EVENT + "_" + mNotificationMessage.msgId);

            // With no IPushEvent set, the click is not reported, but the landing URL is still
            // handled.
            if (PushHelper.getIPushEvent() != null) {
                PushHelper.getIPushEvent().sendNotificationClickEvent(mNotificationMessage.msgId);
            }

            String notificationExtras = mNotificationMessage.notificationExtras;

            // Same two-layer payload as onMessage; the click opens the content's landing URL.
            if (TextUtils.isEmpty(notificationExtras)) {
                return;
            }

            PushExtraBean pushExtraBean = null;
            try {
                pushExtraBean = JSON.parseObject(notificationExtras, PushExtraBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pushExtraBean == null) {
                return;
            }

            // pushContent goes to the parser without the emptiness check that onMessage makes. Any
            // exception is caught and leaves content null, which ends the click handling.
            PushContent content = null;
            try {
                content = JSON.parseObject(pushExtraBean.pushContent, PushContent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (content != null) {
                // transType plays no part on a click.
                PushHelper.onCallbackClick(context.getApplicationContext(), content.landUrl);
            }

        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, MNotificationMessage mNotificationMessage, PushClientType pushClientType) {
        // Arrival and dismissal are only logged.
        if (mNotificationMessage == null) {
            return;
        }

        Logger.log(LOG_TAG, "onNotifyMessageArrived: " +
                "appId:" + mNotificationMessage.appId +
                "  notificationId:" + mNotificationMessage.notificationId +
                "  notificationContent:" + mNotificationMessage.notificationContent +
                "  notificationTitle:" + mNotificationMessage.notificationTitle +
                "  notificationExtras:" + mNotificationMessage.notificationExtras);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, MNotificationMessage mNotificationMessage, PushClientType pushClientType) {
        if (mNotificationMessage == null) {
            return;
        }

        Logger.log(LOG_TAG, "onNotifyMessageDismiss: " +
                "appId:" + mNotificationMessage.appId +
                "  notificationId:" + mNotificationMessage.notificationId +
                "  notificationContent:" + mNotificationMessage.notificationContent +
                "  notificationTitle:" + mNotificationMessage.notificationTitle +
                "  notificationExtras:" + mNotificationMessage.notificationExtras);
    }

    @Override
    public void onRegister(Context context, String registrationId, PushClientType pushClientType) {
        Logger.log(LOG_TAG, "onRegister: " + " registrationId:" + registrationId);
        // The id is passed on as reported, with no null or empty check here.
        PushHelper.savePushRegId(context, registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected, PushClientType pushClientType) {
        Logger.log(LOG_TAG, "onConnected: " + " isConnected:" + isConnected);
    }

    @Override
    public void onCommandResult(Context context, MCmdMessage mCmdMessage, PushClientType pushClientType) {
        if (mCmdMessage != null) {
            Logger.log(LOG_TAG, "onCommandResult: " + " errorCode:" + mCmdMessage.errorCode + "  msg:" + mCmdMessage.msg);
            // Every command result is counted under the register-failure key with its error code
            // appended, so errorCode 0 gives push_register_failed_0.
            TJStatistics.recordCommonEvent(PushEventKeys.PUSH_REGISTER_FAILED_EVENT + "_" + mCmdMessage.errorCode);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {
        // Tag, alias and feedback results are only logged, and each skips a null message.
        if (mPushMessage == null) {
            return;
        }
        Logger.log(LOG_TAG, "onTagOperatorResult: " + " sequence:" + mPushMessage.getSequence());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {
        if (mPushMessage == null) {
            return;
        }
        Logger.log(LOG_TAG, "onCheckTagOperatorResult: " + " isTagCheckStateResult:" + mPushMessage.isTagCheckStateResult());
    }

    @Override
    public void onAliasOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {
        if (mPushMessage == null) {
            return;
        }
        Logger.log(LOG_TAG, "onAliasOperatorResult: " + " sequence:" + mPushMessage.getSequence());
    }

    @Override
    public void onFeedbackOperatorResult(Context context, MPushMessage mPushMessage, PushClientType pushClientType) {
        if (mPushMessage == null) {
            return;
        }
        Logger.log(LOG_TAG, "onFeedbackOperatorResult: " + " sequence:" + mPushMessage.getSequence());
    }
}
