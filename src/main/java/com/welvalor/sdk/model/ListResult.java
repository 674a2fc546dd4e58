/*
 * Builds a page from a service answer: data.list supplies the JSON objects, and data.next_page and
 * data.next_offset supply the continuation values.
 */
package com.welvalor.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of feedback from the service: the items (each a JSON object with id, content, contact,
 * images, time and an optional reply) and where the next page starts, 0 when there is none.
 */
public class ListResult {
    private ApiResponse response;
    private final List<JSONObject> list = new ArrayList<JSONObject>();
    private int nextPage;
    private int nextOffset;

    /** Null when the text is not a service answer. */
    public static ListResult fromJson(String json) {
        ApiResponse response = ApiResponse.parse(json);
        if (response == null) {
            return null;
        }
        ListResult result = new ListResult();
        result.response = response;
        JSONObject data = response.getData();
        // Without data, the list stays empty and both next values stay 0.
        if (data != null) {
            JSONArray items = data.optJSONArray("list");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item != null) {
                    result.list.add(item);
                }
            }
            // optInt gives 0 for a missing or non-numeric value, so a missing field reads as no
            // next page.
            result.nextPage = data.optInt("next_page");
            result.nextOffset = data.optInt("next_offset");
        }
        return result;
    }

    public boolean isSuccess() {
        // response is never null in a result built by fromJson.
        return response.isSuccess();
    }

    public List getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getNextOffset() {
        return nextOffset;
    }
}
