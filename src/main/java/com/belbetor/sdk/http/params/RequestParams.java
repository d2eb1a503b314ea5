/*
 * The form fields of one request, in the order they are set, encoded by HttpEngine as the body of
 * a form POST.
 */
package com.belbetor.sdk.http.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        fields.put(key, value == null ? "" : value);
    }

    public String encode() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(field.getKey(), "utf-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "utf-8"));
        }
        return builder.toString();
    }
}
