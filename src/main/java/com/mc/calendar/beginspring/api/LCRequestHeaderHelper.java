/*
 * Copies a request into a builder, appends one header per map entry, and keeps the original method
 * and body; a null request gives null, and a null or empty map adds nothing.
 */
package com.mc.calendar.beginspring.api;

import okhttp3.Request;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LCRequestHeaderHelper {
    public static Request.Builder getCommonHeaders(Request request, Map<String, Object> headers) {
        if (null == request) {
            return null;
        }
        Request.Builder builder = request.newBuilder();
        if (null != headers && headers.size() > 0) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                // A null map value throws NullPointerException; any other value becomes header
                // text through toString.
                String value = Objects.requireNonNull(headers.get(key)).toString();
                // addHeader appends, so a name already on the request ends up with two values
                // instead of being replaced.
                builder.addHeader(key, value);
            }
        }

        builder.method(request.method(), request.body());
        return builder;
    }
}
