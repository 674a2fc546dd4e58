/*
 * Shows the signed-in user's avatar, nickname and phone, and opens user-center screens when those
 * rows are tapped. onCreate fills the views once from the UserSession snapshot. It then registers
 * a callback with UserCenterManager, so later edits made in those screens update the same views.
 * onDestroy removes that callback. Logout asks for confirmation first. It then clears the session,
 * the user center and the news SDK, posts a guest login state on EventBus, and closes the screen.
 */
package com.talbevia.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veltetor.base.util.ImageLoader
import com.veltetor.base.util.PhoneFormatter
import com.usercenter2345.UserCenterSDK
import com.talbevia.R
import com.talbevia.app.Browser
import com.talbevia.base.BaseActivity
import com.talbevia.newssdk.SdkNewsHelper
import com.talbevia.session.Defaults
import com.talbevia.session.UserSession
import com.talbevia.usercenter.ICustomUserChangeCallBack
import com.talbevia.usercenter.UserCenterManager
import com.talbevia.usercenter.UserLoginState
import com.talbevia.widget.CircleImageView
import com.talbevia.widget.CustomDialog
import org.greenrobot.eventbus.EventBus

class UserInfoActivity : BaseActivity() {

    /**
     * Callers may invoke this callback off the main thread, so each view update is posted with
     * runOnUiThread. Password and email changes are ignored because the screen shows neither.
     */
    private val userChangeCallback = object : ICustomUserChangeCallBack {

        override fun onAvatarChanged(url: String?) {
            runOnUiThread { loadAvatar(url) }
        }

        override fun onNicknameChanged(name: String?) {
            runOnUiThread {
                findViewById<TextView>(R.id.tv_nickname).text =
                    if (name.isNullOrEmpty()) "" else Defaults.passThrough(name)
            }
        }

        override fun onPasswordChanged() {}

        // isFirstBindPhone is not used. A null or empty phone shows the same placeholder label
        // that loadUserInfo uses.
        override fun onPhoneChanged(isFirstBindPhone: Boolean, phone: String?) {
            runOnUiThread {
                findViewById<TextView>(R.id.tv_phone).text =
                    if (phone.isNullOrEmpty()) "未绑定" else PhoneFormatter.formatPhone(phone)
            }
        }

        override fun onEmailChanged(email: String?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = UserSession.getInstance()
        // finish() only schedules closing and does not return. The rest of onCreate still runs, so
        // the views and the callback are still set up, and onDestroy still removes the callback.
        if (!session.isLoginComplete) finish()

        setContentView(R.layout.activity_user_info)
        updateImmersionBar()

        loadUserInfo()

        findViewById<ImageView>(R.id.iv_user_info_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_user_info_logout).setOnClickListener {
            val dialog = CustomDialog(this)
            dialog.show()
            dialog.setMessage("确定要退出账号吗？")
            dialog.setCancelClickListener(DismissDialogListener(dialog))
            // The session is cleared first, then the user center and news SDK logouts run. The
            // guest-state event is posted after that, so other EventBus subscribers can refresh
            // their own login UI.
            dialog.setConfirmClickListener {
                UserSession.getInstance().signOut()
                UserCenterManager.logout()
                SdkNewsHelper.logout()
                EventBus.getDefault().post(UserLoginState(UserLoginState.STATE_GUEST))
                dialog.dismiss()
                finish()
            }
        }

        findViewById<LinearLayout>(R.id.vg_user_pic_bar).setOnClickListener {
            UserCenterSDK.getInstance().toChangeAvatar(this, "")
        }

        findViewById<LinearLayout>(R.id.vg_nickname_bar).setOnClickListener(NicknameClickListener)

        findViewById<LinearLayout>(R.id.vg_phone_bar).setOnClickListener {
            UserCenterManager.getInstance().bindPhone(this)
        }

        // Registration happens after setContentView, so a callback that arrives early still finds
        // the views it writes to.
        UserCenterManager.getInstance().addUserChangeCallback(userChangeCallback)
    }

    override fun onDestroy() {
        // The callback is removed before super.onDestroy, so the manager stops calling into this
        // destroyed activity.
        UserCenterManager.getInstance().removeUserChangeCallback(userChangeCallback)
        super.onDestroy()
    }

    /**
     * Applies the same empty-value rules as the callback: an empty nickname shows blank text, and
     * an empty phone shows the placeholder label.
     */
    private fun loadUserInfo() {
        val session = UserSession.getInstance()
        loadAvatar(session.avator)

        val nick = session.nickname
        findViewById<TextView>(R.id.tv_nickname).text =
            if (nick.isNullOrEmpty()) "" else Defaults.passThrough(nick)

        val phone = session.phone
        findViewById<TextView>(R.id.tv_phone).text =
            if (phone.isNullOrEmpty()) "未绑定" else PhoneFormatter.formatPhone(phone)
    }

    /**
     * A null or empty url sets the default drawable directly. Otherwise the application-scoped
     * ImageLoader loads the url and shows that same drawable while it loads.
     */
    private fun loadAvatar(url: String?) {
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance(Browser.getApplication())
                .displayImageWithPlaceholder(url, findViewById<CircleImageView>(R.id.iv_user_pic), R.drawable.menu_personal)
        } else {
            findViewById<CircleImageView>(R.id.iv_user_pic).setImageResource(R.drawable.menu_personal)
        }
    }

    private class DismissDialogListener(private val dialog: CustomDialog) : View.OnClickListener {
        override fun onClick(v: View?) = dialog.dismiss()
    }

    /**
     * A stateless object that holds no activity reference, so one instance can serve as the
     * listener.
     */
    private object NicknameClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UserCenterSDK.getInstance().toModifyNicknameActivity()
        }
    }
}
