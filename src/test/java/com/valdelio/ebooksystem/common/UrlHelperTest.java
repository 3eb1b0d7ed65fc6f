/*
 * Tests UrlHelper on links with and without a url_op query value. A percent-encoded JSON url_op is
 * parsed into a UrlOperation. A link that carries one comes back as path and decoded query without
 * scheme, host or fragment. A link that does not comes back unchanged.
 */
package com.valdelio.ebooksystem.common;

import com.valdelio.ebooksystem.model.UrlOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    /**
     * Percent-encoded JSON whose decoded form shows in the getPureUrl expectation below.
     */
    private static final String OP = "%7B%22tn%22%3A%22course_page%22%7D";

    @Test
    public void urlOpIsParsedAndAppPagesLoseTheirOrigin() {
        String url = "http://bl.learnapp.example/index.php?c=course&id=3&url_op=" + OP + "#top";
        UrlOperation op = UrlHelper.getParams(url);
        assertEquals("course_page", op.getTn());
        // The scheme, host and "#top" fragment are dropped, and url_op is decoded in place.
        assertEquals("/index.php?c=course&id=3&url_op={\"tn\":\"course_page\"}", UrlHelper.getPureUrl(url));
    }

    @Test
    public void plainLinksKeepTheirOrigin() {
        String url = "https://bl.learnapp.example/page?a=1";
        // With no url_op there is no operation, and the link is returned whole.
        assertNull(UrlHelper.getParams(url));
        assertEquals(url, UrlHelper.getPureUrl(url));
        // a link with no path keeps its query apart from the host
        assertEquals("https://bl.learnapp.example?a=1", UrlHelper.getPureUrl("https://bl.learnapp.example?a=1"));
        // a url_op that is not JSON is no operation
        assertNull(UrlHelper.getParams("https://bl.learnapp.example/page?url_op=%7Bbroken"));
    }
}
