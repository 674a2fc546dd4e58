/*
 * Because NewsRouter matches this segment with contains, it can appear anywhere in a path.
 */
package com.talbevia.router

object RouteConstants {
    const val NEWS_DETAIL_PATH = "/news/detail"
}
