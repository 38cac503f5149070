package com.quavizo.module.proxy.http;

/**
 * @Description 描述: Http工具类
 */

public class HttpUtils {

    //通用分页，每页10条
    public static String getLimitForPage(int page) {
        // Returns offset,count with pages counted from 0. For example, page 0 gives "0,10" and
        // page 2 gives "20,10".
        return page * 10 + ",10";
    }

}
