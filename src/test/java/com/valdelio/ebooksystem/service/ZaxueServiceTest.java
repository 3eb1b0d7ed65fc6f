/*
 * Calls ZaxueService's requests against the server from startServer through the app's own client.
 * Each request is an Observable, read with toBlocking().single(). The tests cover a course's
 * lesson catalogue, search filtering and adding then paging comments. setUp starts the server
 * before each test, and signIn attaches a user so that a comment is credited to them.
 */
package com.valdelio.ebooksystem.service;

import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.comment.CommentData;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.model.search.SearchHeader2Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ZaxueService against the server stand-in, through the app's own client (cookie and all).
 */
@RunWith(RobolectricTestRunner.class)
public class ZaxueServiceTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @Test
    public void courseDetailGivesItsCatalogueOfLessons() {
        // single() blocks until the request completes and fails unless exactly one item is
        // emitted.
        CourseDetailData detail = ZaxueService.getCourseDetailData("index.php?c=course_ctrl&m=detail&id=c1")
                .toBlocking().single();

        assertEquals("0", detail.getStatus());
        assertEquals("高等数学入门", detail.getCourse_basic_info().getTitle());
        // getFormattedListData flattens the chapters into lessons. Each lesson carries its
        // chapter's section id and title, so c1-l1 and c1-l2 both list section 1.
        List<Lesson> catalogue = detail.getFormattedListData();
        List<String> ids = new ArrayList<>();
        for (Lesson lesson : catalogue) {
            ids.add(lesson.getLessonId() + "/" + lesson.getSectionId() + "/" + lesson.getSectionTitle());
            assertEquals("c1", lesson.getCourseId());
        }
        assertEquals("[c1-l1/1/第一章 极限, c1-l2/1/第一章 极限, c1-l3/2/第二章 导数]", ids.toString());
        // signed out: only the free, ready lesson plays
        assertTrue(catalogue.get(0).isCanplay());
        assertFalse(catalogue.get(1).isCanplay());
        assertFalse(catalogue.get(2).isCanplay());
        assertEquals("数列极限", catalogue.get(0).getTitle());
        // The playable lesson's video url goes through the bridge request, which answers with
        // status "0".
        assertEquals("0", ZaxueService.getVideoBridgeUrlData(catalogue.get(0).getVideoUrl()).toBlocking().single().getStatus());
    }

    @Test
    public void searchReturnsOnlyTheMatchingCourses() throws Exception {
        // the app's own query url starts with a slash
        String query = "/index.php?c=search_ctrl&m=get_search_result&sn=0&rn=20&q=" + URLEncoder.encode("数学", "UTF-8") + "&s=hottest";

        // The query matches courses c1 and c2, listed in that order.
        assertEquals("[c1, c2]", ids(ZaxueService.getSearchResult(query).toBlocking().single().getResult_arr()));
        // getRequest of the 基础 header appends a filter to the query, which narrows the result to
        // c1.
        String basics = query + new SearchHeader2Data("基础", "jc", 0).getRequest();
        assertEquals("[c1]", ids(ZaxueService.getSearchResult(basics).toBlocking().single().getResult_arr()));
        // Puts 化学 in front of the encoded 数学 in the q parameter, so the term matches no course.
        String unmatched = query.replace("q=", "q=" + URLEncoder.encode("化学", "UTF-8"));
        assertEquals("[]", ids(ZaxueService.getSearchResult(unmatched).toBlocking().single().getResult_arr()));
    }

    @Test
    public void anAddedCommentIsThenListed() throws Exception {
        signIn(server, "alice");
        HashMap<String, String> comment = new HashMap<>();
        comment.put("id", "c1");
        comment.put("score", "4");
        // as WriteCommentActivity sends it
        comment.put("title", URLEncoder.encode("例题讲得很细", "UTF-8"));

        ZaxueService.addComment(comment).toBlocking().single();

        CommentData page = ZaxueService.getComment("c1", 0, 20).toBlocking().single();
        // Four comments in total after the one added, with the new one first in the list.
        assertEquals(4, page.getTotal_num());
        assertTrue(page.getIs_Comment());
        assertEquals("例题讲得很细", page.getItems().get(0).getTitle());
        assertEquals("alice", page.getItems().get(0).getNick_name());
        // The second argument is an offset: a page from 3 of size 20 holds only the fourth of the
        // four comments.
        assertEquals(1, ZaxueService.getComment("c1", 3, 20).toBlocking().single().getItems().size());
    }

    /**
     * Joins the global ids in list order so the result compares with strings such as "[c1, c2]".
     */
    private static String ids(List<Course> courses) {
        List<String> ids = new ArrayList<>();
        for (Course course : courses) {
            ids.add(course.getGlobal_id());
        }
        return ids.toString();
    }
}
