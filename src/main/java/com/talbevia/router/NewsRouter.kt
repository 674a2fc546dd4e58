/*
 * Opens the SDK news detail screen for route requests whose path contains the news detail segment.
 * The path is parsed as a Uri, and its "data" query parameter is read as JSON. Each sdk field is
 * optional: a media id falls back to a string resource, data falls back to empty, and page type
 * falls back to 2. One lazily created instance is shared.
 */
package com.talbevia.router

import android.net.Uri
import android.text.TextUtils
import com.veltetor.base.util.ResourceUtils
import com.talbevia.R
import com.talbevia.app.Browser
import com.talbevia.newssdk.SdkNewsHelper
import com.talbevia.utils.GsonUtil
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class NewsRouter {

    fun handleRoute(request: RouteRequest?) {
        if (!hasPath(request)) return
        // hasPath has already confirmed that both the request and its path are non-null.
        val path = request!!.path ?: return
        if (path.contains(RouteConstants.NEWS_DETAIL_PATH)) {
            openNewsDetail(path)
        }
    }

    private fun openNewsDetail(path: String) {
        try {
            val uri = Uri.parse(path) ?: return
            val dataStr = UriParamReader.readParam(uri, "data")
            // If the parameter cannot be parsed into an object, nothing is opened.
            val json = GsonUtil.parseJsonObject(dataStr) ?: return

            val mediaId = if (json.has("sdkMediaId"))
                json.get("sdkMediaId").asString
            else
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id)

            val data = if (json.has("sdkData")) json.get("sdkData").asString else ""
            val pageType = if (json.has("sdkPageType")) json.get("sdkPageType").asInt else 2

            SdkNewsHelper.startNewsDetailActivityForResult(mediaId, data, pageType, -1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hasPath(request: RouteRequest?): Boolean =
        !TextUtils.isEmpty(request?.path)

    companion object {
        // Synchronized lazy init gives every thread the same single instance.
        @JvmStatic val instance: NewsRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NewsRouter() }
    }
}
