/*
 * Adds nothing to the support-library FileProvider and behaves exactly like it under this class
 * name.
 */
package com.quavizo.module.utils;

public class FileProvider extends android.support.v4.content.FileProvider {

}
