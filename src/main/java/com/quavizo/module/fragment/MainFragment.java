/*
 * Empty class: it declares no fields or methods and extends nothing.
 */
package com.quavizo.module.fragment;

public class MainFragment {
}
