// Stand-in for xUtils 2 (com.lidroid.xutils.http): the parameters of a request, sent by HttpUtils
// as form fields (POST) or as the query (GET).
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
