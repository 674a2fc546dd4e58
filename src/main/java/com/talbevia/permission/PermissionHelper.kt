/*
 * Routes the feedback SDK's permission checks through the app's own permission flow.
 * requestPermission installs StoragePermissionChecker and shows the SDK title bar, and a flag
 * makes repeat calls do nothing. The checker accepts only storage requests from a live activity
 * and asks for image-select permission. It reports the outcome through the SDK's listener and
 * returns false for every other request.
 */
package com.talbevia.permission

import androidx.fragment.app.FragmentActivity
import com.veltetor.base.util.ActivityUtils
import com.veltetor.compats.epermission.CommonPermissionSdkHelper
import com.welvalor.sdk.FeedbackSdk
import com.welvalor.sdk.OnPermissionCheckListener
import com.welvalor.sdk.OnPermissionResultListener
import com.welvalor.sdk.PermissionEum
import kotlin.jvm.JvmStatic

/**
 * 为反馈SDK配置权限检查。
 */
class PermissionHelper {

    companion object {

        /** 权限检查是否已配置 */
        private var permissionGranted = false

        /**
         * 设置权限检查回调并配置反馈SDK，只执行一次。
         */
        @JvmStatic
        fun requestPermission() {
            // permissionGranted records only that setup has run, not that any permission was
            // granted. It is set last, so if either SDK call throws, the flag stays false and the
            // next call runs setup again.
            if (permissionGranted) return

            FeedbackSdk.setPermissionCheckListener(StoragePermissionChecker)

            FeedbackSdk.setTitleBarVisible(true)

            permissionGranted = true
        }

        /**
         * 仅处理存储权限，其他类型返回 false。
         */
        private object StoragePermissionChecker : OnPermissionCheckListener {
            override fun onPermissionCheck(
                activity: FragmentActivity?,
                permissionEnum: PermissionEum?,
                listener: OnPermissionResultListener?
            ): Boolean {
                if (ActivityUtils.isActivityAlive(activity) && permissionEnum != null &&
                    PermissionEum.PERMISSION_STORGE == permissionEnum
                ) {
                    CommonPermissionSdkHelper.requestImageSelectPermission(activity!!, object : CommonPermissionSdkHelper.PermissionCallback {
                        override fun onPermissionSuccess() {
                            listener?.onPermissionCheckResult(true)
                        }

                        override fun onPermissionFail() {
                            listener?.onPermissionCheckResult(false)
                        }
                    })
                    // Returns true at once, before the permission result is known. The result
                    // reaches listener later through the callback, and a null listener gets
                    // nothing.
                    return true
                }
                return false
            }
        }
    }
}
