package com.quavizo.module.entity;

/**
 * One page of a paged list, read through getList.
 */
public class ListEntity<T> {

    private T list;

    public T getList() {
        return list;
    }
}
