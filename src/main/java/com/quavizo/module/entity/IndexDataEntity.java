/*
 * Generic holder pairing a module_id string with a payload of any type T; both setters return
 * this, so calls chain, as in setModule_id(id).setData(list).
 */
package com.quavizo.module.entity;

public class IndexDataEntity<T> {

    private String module_id;
    private T data;

    public String getModule_id() {
        return module_id;
    }

    public IndexDataEntity<T> setModule_id(String module_id) {
        this.module_id = module_id;
        return this;
    }

    public T getData() {
        return data;
    }

    public IndexDataEntity<T> setData(T data) {
        this.data = data;
        return this;
    }
}
