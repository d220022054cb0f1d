package com.kymjs.rxvolley.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RxVolley's HttpParams: the text and file parameters of one request.
 */
public class HttpParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    /** The text parameters as "?a=1&b=2", or an empty builder when there are none. */
    public StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb;
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return params + (files.isEmpty() ? "" : " files " + files);
    }
}
