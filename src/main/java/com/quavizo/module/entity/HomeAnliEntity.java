package com.quavizo.module.entity;

/**
 * One recommendation item of its home-page block, with the fields of a news item.
 */
public class HomeAnliEntity extends HomeInfoEntity {
}
