/*
 * Builds the user page, which shows the signed-in user's name and avatar, or a login prompt, and
 * links to about, feedback and agreement pages. refreshUserInfo redraws the header from
 * UserSession on every resume, after a login started from this screen, and on each UserLoginState
 * event posted on EventBus. A UserChangeCallback registered with UserCenterManager updates the
 * name or avatar in place when they change. Registration with EventBus and UserCenterManager
 * happens in onCreate and is undone in onDestroy, so the activity is not kept alive by either
 * after it is destroyed.
 */
package com.talbevia.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veltetor.base.statistics.PropEvent
import com.veltetor.base.statistics.TJStatistics
import com.veltetor.base.util.ActivityUtils
import com.veltetor.base.util.ImageLoader
import com.usercenter2345.library1.model.User
import com.talbevia.R
import com.talbevia.WebViewActivity
import com.talbevia.WifiApp
import com.talbevia.base.BaseActivity
import com.talbevia.session.UserSession
import com.talbevia.usercenter.ICustomUserChangeCallBack
import com.talbevia.usercenter.UserCenterManager
import com.talbevia.usercenter.UserLoginCallBack
import com.talbevia.usercenter.UserLoginState
import com.talbevia.utils.NavigationUtil
import com.talbevia.widget.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "我的" (My) screen.
 */
class MineActivity : BaseActivity() {

    /**
     * Kept in a field so that the same instance passed to addUserChangeCallback can be removed in
     * onDestroy.
     */
    private val userChangeCallback = UserChangeCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any event can refresh the header; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_mine)
        updateImmersionBar()

        findViewById<ImageView>(R.id.iv_mine_back).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.vg_about).setOnClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
            TJStatistics.sendPropEvent(
                PropEvent.ofEventId("click").type("userpage")
                    .pageName("userpage").position("aboutus")
            )
        }

        findViewById<LinearLayout>(R.id.vg_feedback).setOnClickListener(FeedbackListener)

        findViewById<LinearLayout>(R.id.vg_service_protocol).setOnClickListener(ServiceProtocolListener)
        findViewById<LinearLayout>(R.id.vg_privacy_protocol).setOnClickListener(PrivacyProtocolListener)

        UserCenterManager.getInstance().addUserChangeCallback(userChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up login or profile changes made while another screen
        // was in front.
        refreshUserInfo()
    }

    override fun onDestroy() {
        UserCenterManager.getInstance().removeUserChangeCallback(userChangeCallback)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Chooses the header content from UserSession: name and avatar when login is complete,
     * otherwise the login prompt text and the default picture. It also re-binds the header click
     * on each call. That click decides from the session state at tap time, not at refresh time,
     * whether to open UserInfoActivity or the login flow.
     */
    private fun refreshUserInfo() {
        val session = UserSession.getInstance()
        if (session.isLoginComplete()) {
            findViewById<TextView>(R.id.tv_user_info).text = getDisplayName()
            loadAvatar(session.getAvator())
        } else {
            findViewById<TextView>(R.id.tv_user_info).text = "立即登录"
            findViewById<CircleImageView>(R.id.iv_user_pic).setImageResource(R.drawable.menu_personal)
        }

        findViewById<LinearLayout>(R.id.vg_user_info).setOnClickListener {
            val sess = UserSession.getInstance()
            if (sess.isLoginComplete()) {
                startActivity(Intent(this, UserInfoActivity::class.java))
            } else {
                UserCenterManager.getInstance().showLoginActivity(true, object : UserLoginCallBack() {
                    override fun onLoginComplete(from: String?, user: User?, appId: Int) {
                        super.onLoginComplete(from, user, appId)
                        // The login callback may arrive off the main thread, so the header refresh
                        // is posted to the UI thread.
                        runOnUiThread { refreshUserInfo() }
                    }
                })
            }
        }
    }

    /**
     * A null or empty URL shows the default picture directly; otherwise the image loads with that
     * same drawable as its placeholder.
     */
    private fun loadAvatar(url: String?) {
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance(WifiApp.getApplication())
                .displayImageWithPlaceholder(url, findViewById<CircleImageView>(R.id.iv_user_pic), R.drawable.menu_personal)
        } else {
            findViewById<CircleImageView>(R.id.iv_user_pic).setImageResource(R.drawable.menu_personal)
        }
    }

    /**
     * Fallback order: nickname if non-empty, else the user value from the session, else a fixed
     * default label. For example, an empty nickname with user "abc" yields "abc".
     */
    private fun getDisplayName(): String {
        val session = UserSession.getInstance()
        return if (TextUtils.isEmpty(session.getNickname())) {
            if (TextUtils.isEmpty(session.getUser())) {
                "Nimbus手机用户"
            } else {
                session.getUser() ?: ""
            }
        } else {
            session.getNickname() ?: ""
        }
    }

    /**
     * Delivered on the main thread; events that arrive after the activity is no longer alive, or
     * null events, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleLoginEvent(event: UserLoginState?) {
        if (ActivityUtils.isActivityAlive(this)) {
            if (event != null) {
                refreshUserInfo()
            }
        }
    }

    /**
     * Inner class so its handlers can reach this activity's views; each change is posted to the UI
     * thread. Only nickname and avatar changes affect this screen; the other notifications are
     * no-ops.
     */
    private inner class UserChangeCallback : ICustomUserChangeCallBack {
        override fun onNicknameChanged(nickname: String) {
            runOnUiThread {
                // Rebuilds the name through getDisplayName rather than using the passed nickname,
                // so an empty nickname still falls back correctly.
                findViewById<TextView>(R.id.tv_user_info).text = getDisplayName()
            }
        }
        override fun onPasswordChanged() {}
        override fun onPhoneChanged(isFirstBindPhone: Boolean, number: String) {}
        override fun onEmailChanged(newEmail: String) {}
        override fun onAvatarChanged(avatar: String) {
            runOnUiThread { loadAvatar(avatar) }
        }
    }

    /**
     * Stateless singleton listeners that hold no reference to this activity; the two agreement
     * listeners open the same pages as on the About screen.
     */
    private object FeedbackListener : View.OnClickListener {
        override fun onClick(v: View?) {
            NavigationUtil.openFeedback()
        }
    }

    private object ServiceProtocolListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.startLicencePage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER)
        }
    }

    private object PrivacyProtocolListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.startPrivacyPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER)
        }
    }
}
