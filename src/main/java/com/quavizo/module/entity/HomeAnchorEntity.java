package com.quavizo.module.entity;

/**
 * One anchor item of its home-page block, with the fields of a news item.
 */
public class HomeAnchorEntity extends HomeInfoEntity {
}
