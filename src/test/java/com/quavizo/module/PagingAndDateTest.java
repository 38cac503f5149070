/*
 * Checks two helpers the list screens rely on: the paging string sent with list requests and the
 * formatting of server timestamps, which may be given in seconds or in milliseconds.
 */
package com.quavizo.module;

import static org.junit.Assert.assertEquals;

import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.utils.DateUtils;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paging string every list request sends, and the timestamps the lists show. */
@RunWith(RobolectricTestRunner.class)
public class PagingAndDateTest {

    @Test
    public void pagesAreOffsetAndCountOfTen() {
        assertEquals("0,10", HttpUtils.getLimitForPage(0));
        // The offset is page times ten and the count stays 10: page 2 gives "20,10".
        assertEquals("20,10", HttpUtils.getLimitForPage(2));
    }

    @Test
    public void secondsAndMillisecondsGiveTheSameDate() {
        // Fixes the default zone so the expected strings do not depend on the machine; the change
        // stays in effect for the rest of the JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2023-11-14 22:13:20", DateUtils.stampToDate("1700000000"));
        // A 13-digit millisecond value must give the same date as the 10-digit seconds value
        // above.
        assertEquals("2023-11-14 22:13:20", DateUtils.stampToDate("1700000000000"));
        assertEquals("2023-11-14", DateUtils.stampToDate("1700000000", "yyyy-MM-dd"));
    }
}
