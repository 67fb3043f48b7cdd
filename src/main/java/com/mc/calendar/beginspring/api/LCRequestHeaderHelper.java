package com.mc.calendar.beginspring.api;

import OooOO0.o00000O0;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LCRequestHeaderHelper {
    /**
     * Returns null for a null request. Each map entry is added as key and value.toString(). A null
     * value throws NullPointerException. A null or empty map adds nothing.
     */
    public static o00000O0.OooO00o getCommonHeaders(o00000O0 request, Map<String, Object> headers) {
        if (null == request) {
            return null;
        }
        o00000O0.OooO00o builder = new o00000O0.OooO00o(request);
        if (null != headers && headers.size() > 0) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = Objects.requireNonNull(headers.get(key)).toString();
                builder.OooO0O0(key, value);
            }
        }

        builder.OooO0Oo(request.OooO0OO_3, request.OooO0o0_2);
        return builder;
    }
}
