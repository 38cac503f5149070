// Plain stand-in for Qiyu's consult source (com.qiyukf.unicorn.api.ConsultSource): where a service
// chat was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceUrl;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
