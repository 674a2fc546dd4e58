package com.welvalor.sdk.volley.request;

/**
 * What addRequest hands back for a queued request.
 */
public interface RequestSource {
}
