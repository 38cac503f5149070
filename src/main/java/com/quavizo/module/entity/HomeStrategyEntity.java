package com.quavizo.module.entity;

/**
 * One strategy item of its home-page block, with the fields of a news item.
 */
public class HomeStrategyEntity extends HomeInfoEntity {
}
