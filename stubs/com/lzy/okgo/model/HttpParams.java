// Stand-in for OkGo 3's request parameters (com.lzy.okgo.model.HttpParams): string fields and
// file fields; a file field makes the post multipart.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
