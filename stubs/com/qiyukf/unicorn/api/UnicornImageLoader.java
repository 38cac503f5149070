// Plain stand-in for Qiyu's image loader hook (com.qiyukf.unicorn.api.UnicornImageLoader): the
// type the app hands to Unicorn.init; the stand-in loads no images through it.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
