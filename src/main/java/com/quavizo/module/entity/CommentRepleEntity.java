package com.quavizo.module.entity;

/**
 * One reply to a circle post; reply_time is epoch seconds as text.
 */
public class CommentRepleEntity {

    private String user_icon;
    private String nickname;
    private String content;
    private String reply_time;

    public String getUser_icon() {
        return user_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getReply_time() {
        return reply_time;
    }
}
