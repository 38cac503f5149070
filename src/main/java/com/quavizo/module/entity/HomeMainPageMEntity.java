package com.quavizo.module.entity;

/**
 * An item of HomeMainPageMAdapter, which binds none of its data yet.
 */
public class HomeMainPageMEntity {
}
