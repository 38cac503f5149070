/*
 * Empty class: it declares no fields or methods, so its instances carry no data.
 */
package com.quavizo.module.entity;

public class MBtGameEntity {
}
