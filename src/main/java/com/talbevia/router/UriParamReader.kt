/*
 * Reads one query parameter. A null Uri, an absent key or a thrown exception all yield an empty
 * string.
 */
package com.talbevia.router

import android.net.Uri

class UriParamReader {
    companion object {
        @JvmStatic
        fun readParam(uri: Uri?, paramKey: String): String {
            if (uri == null) return ""
            // getQueryParameter throws on opaque, non-hierarchical URIs such as mailto forms,
            // which the catch turns into an empty string.
            return try { uri.getQueryParameter(paramKey) ?: "" } catch (e: Exception) { e.printStackTrace(); "" }
        }
    }
}
