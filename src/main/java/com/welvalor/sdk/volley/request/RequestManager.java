/*
 * A singleton that owns one Volley request queue and image loader, created by init and stopped by
 * destroy. addRequest wraps the callback in a CallbackAdapter used as both listeners and builds a
 * CustomRequest. It adds gzip Accept-Encoding unless one is given, sets the timeout and retries,
 * calls onStart and queues the request, returning the adapter as its handle. The NetCallback and
 * POST overloads reach it through a CallbackWrapper.
 */
package com.welvalor.sdk.volley.request;

import android.content.Context;
import android.text.TextUtils;

import com.welvalor.sdk.app.LruBitmapCache;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {
	private RequestQueue requestQueue = null;

	private ImageLoader imageLoader;
	private static volatile RequestManager mInstance = null;

	private RequestManager() {
	}

	public static void init(Context context) {
		if (!getInstance().isInitialized()) {
			getInstance().initialize(context);
		}
	}

	public static void destroy() {
		if (getInstance() != null) {
			getInstance().release();
		}
	}

	public static RequestManager getInstance() {
		if (mInstance == null) {
			synchronized (RequestManager.class) {
				if (mInstance == null) {
					mInstance = new RequestManager();
				}
			}
		}
		return mInstance;
	}

	private String appendParams(String url, RequestParams params) {
		StringBuilder builder = new StringBuilder(url);
		String urlParams = params.toUrlParams(true);
		// toUrlParams returns null when there are no string params; isEmpty covers null as well as
		// "", leaving the url unchanged.
		if (!TextUtils.isEmpty(urlParams)) {
			builder.append(urlParams);
		}
		return builder.toString();
	}

	public RequestSource addRequest(int method, String url, Object body,
			Map header, ResponseCallback callback, boolean shouldCache,
			int timeout, int maxRetries, long requestId) {
		// Without a callback nothing is queued and the caller gets no handle.
		if (callback == null) {
			return null;
		}

		// Before init or after destroy the queue is null; the error is reported and onStart is
		// never sent.
		if (requestQueue == null) {
			callback.onError("request queue is null", url, requestId);
			return null;
		}

		CallbackAdapter adapter = new CallbackAdapter(callback,
				requestId);
		Request request = null;
		if (body != null) {
			// 0 appends request params to the GET url; any other method, such as 1 (POST), sends
			// the body
			if (0 != method) {
				request = new CustomRequest(method, url, body,
						adapter, adapter);
				// A body always passes false here regardless of shouldCache; GET and requests
				// without a body pass shouldCache.
				request.setShouldCache(false);
			} else {
				// For GET, a body that is not RequestParams, such as a Map or String, is dropped
				// because the request is built with a null body.
				if (body instanceof RequestParams) {
					url = appendParams(url, (RequestParams) body);
				}
				request = new CustomRequest(method, url, null, adapter,
						adapter);
				request.setShouldCache(shouldCache);
			}
		} else {
			request = new CustomRequest(method, url, null, adapter, adapter);
			request.setShouldCache(shouldCache);
		}

		Map<String, String> headers = new HashMap<String, String>();
		if (header != null && !header.isEmpty()) {
			headers.putAll(header);
		}
		if (headers.get("Accept-Encoding") == null) {
			headers.put("Accept-Encoding", "gzip");
		}
		try {
			if (request != null && request.getHeaders() != null) {
				// CustomRequest returns its own live map here, so putting into it sets the headers
				// actually sent.
				request.getHeaders().putAll(headers);
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}

		if (request != null) {
			// With a backoff multiplier of 1.0, Volley doubles the timeout on each retry, so 10000
			// ms with maxRetries 1 gives a second try at 20000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(timeout, maxRetries,
					1.0F));
		}
		// Both adapter listeners read the url from this request, so it must be set before the
		// request is queued.
		adapter.setRequest(request);
		callback.onStart();

		requestQueue.add(request);
		return adapter;
	}

	public RequestSource addRequest(int method,String url, Object body, Map header,
			NetCallback callback, boolean shouldCache, int timeout,
			int maxRetries, long requestId) {
		return addRequest(method,url, body, header,
				new CallbackWrapper(callback), shouldCache, timeout, maxRetries,
				requestId);
	}

	public RequestSource addPostRequest(String url, Object body,
   	     			NetCallback callback, long requestId) {
		return addPostRequest(url,body,callback, false, 10000, 1, requestId);
	}

	public RequestSource addPostRequest(String url, Object body,
			NetCallback callback, boolean shouldCache, int timeout,
			int maxRetries, long requestId) {
		// Method 1 is POST in Volley's Request.Method; with a null header map, gzip
		// Accept-Encoding is the only header added.
		return addRequest(1,url, body, null, callback,
				shouldCache, timeout, maxRetries, requestId);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void initialize(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context
					.getApplicationContext());
		}

		if (imageLoader == null) {
			imageLoader = new ImageLoader(requestQueue, new LruBitmapCache(
					context.getApplicationContext()));
		}
	}

	public boolean isInitialized() {
		return (requestQueue != null && imageLoader != null);
	}

	public void release() {
		if (imageLoader != null) {
			imageLoader = null;
		}

		// After this, addRequest reports "request queue is null" and isInitialized returns false
		// until init runs again.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
	}
}
