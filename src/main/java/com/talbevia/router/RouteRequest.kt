/*
 * Carries everything needed to perform one route: context, extras, path, source and enter/exit
 * animations. The context is held through a WeakReference, so a stored request does not keep an
 * activity alive, and it reads as null once collected. Builder collects values, and build copies
 * them onto a new request. Any value left unset in the builder overrides the request's own
 * defaults.
 */
package com.talbevia.router

import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

class RouteRequest {

    private var contextRef: WeakReference<Context>? = null
    var context: Context?
        get() = contextRef?.get()
        set(ctx) { contextRef = WeakReference(ctx) }

    var extras: Bundle? = null
    var path: String? = null
    /**
     * build assigns the builder's source unconditionally, so a built request without withSource
     * gets null rather than this default.
     */
    var source: String? = ""

    var enterAnim = 0
        private set
    var exitAnim = 0
        private set

    fun setAnimations(enter: Int, exit: Int) {
        enterAnim = enter
        exitAnim = exit
    }

    /**
     * Returns an empty Builder; it does not copy this request's values.
     */
    fun newBuilder(): Builder = Builder()

    class Builder {
        private var extras: Bundle? = null
        private var context: Context? = null
        private var path: String? = null
        private var source: String? = null
        // These start at -1, not 0. A request built without withAnimations therefore carries -1
        // for both animations.
        private var enterAnim = -1
        private var exitAnim = -1

        fun withContext(ctx: Context?) = apply { context = ctx }
        fun withExtras(b: Bundle?) = apply { extras = b }
        fun withPath(p: String?) = apply { path = p }
        fun withAnimations(enter: Int, exit: Int) = apply { enterAnim = enter; exitAnim = exit }
        fun withSource(s: String?) = apply { source = s }

        fun build(): RouteRequest {
            val req = RouteRequest()
            req.extras = extras
            req.context = context
            req.path = path
            req.setAnimations(enterAnim, exitAnim)
            req.source = source
            return req
        }
    }
}
