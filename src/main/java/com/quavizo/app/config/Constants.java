package com.quavizo.app.config;

public class Constants {

    public static final String EVENT_KEY_SPLASH = "EVENT_KEY_SPLASH";

    /** The comment rules page, which takes no long press. */
    public static final String URL_SPECIFICATION_H_COMMENT = AppConfig.HOST + "/comment_rules.html";
}
