package com.cynozo.srickers.wastickerapps;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies for the store server.
 */
public final class AppInfoProvider {

    /**
     * The store-list request: the request type and the app's package name, e.g.
     * {"type":"18","package":"com.cynozo.diwali"}.
     */
    public static JSONObject buildCheckRequest(String type, String packageName) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("type", type);
        request.put("package", packageName);
        return request;
    }
}
