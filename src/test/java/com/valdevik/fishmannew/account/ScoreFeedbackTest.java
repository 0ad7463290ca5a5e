/*
 * Covers the score list and the feedback screen reached from the mine tab. Score data comes from
 * one post and one comment made through the repository, and the list's rows and totals are read
 * back as screen texts. A second test turns the server off, forces a refresh and puts the server
 * setting back afterwards. The feedback test checks the empty-field refusals, adds two gallery
 * pictures, runs the uploads inline and then reads the saved feedback from the test server.
 */
package com.valdevik.fishmannew.account;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.feedback.FeedBackActivity;
import com.valdevik.fishmannew.module.mine.score.MyScoreListActivity;
import com.valdevik.pullrefreshview.PullToRefreshView;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J25: my score with its rule page and feedback with pictures (the about page: ProfileTest). */
public class ScoreFeedbackTest extends AppTest {

    /** The points a post and a comment earn are listed, with the total and the member level. */
    @Test
    public void myScoreWithItsRulePage() {
        signIn("13877770007");
        String clientId = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        // A post earns 10 points and a comment 2, for a total of 12, as the checks below expect.
        String newsId = Steps.post(clientId, "东湖早钓鲫鱼");
        call(repository().sendCommentInfoString("武汉", clientId, "好大的鲫鱼", newsId));

        MainActivity main = Steps.mineTab();
        waitUntil(() -> "积分：12".equals(Steps.text(main, R.id.tv_score_value)));
        click(main, R.id.layout_score);
        MyScoreListActivity score = next(MyScoreListActivity.class);
        waitUntil(() -> screenTexts(score).contains("发表评论"));
        List<String> texts = screenTexts(score);
        assertTrue(texts.toString(), texts.contains("积分数：12") && texts.contains("大众会员") && texts.contains("白金会员"));
        int newest = texts.indexOf("发表评论");
        // Rows run newest first, each label followed by its points, so the comment's 2 comes
        // before the post's 10.
        assertEquals(texts.toString(), List.of("发表评论", "2", "发布资讯", "10"), texts.subList(newest, newest + 4));
        click(score, R.id.tv_score_rule);
        assertTrue(Steps.startedIntent().getStringExtra("key_url").endsWith("/51fishing/rules/scoreRule.jsp"));
    }

    /** A refresh that cannot reach the server says so and ends its spinner. */
    @Test
    public void failedScoreRefreshEndsItsSpinner() throws IOException {
        signIn("13877770009");
        click(Steps.mineTab(), R.id.layout_score);
        MyScoreListActivity score = next(MyScoreListActivity.class);
        waitForApp();
        // serverOff returns the previous fishman.server setting, which the finally block puts back
        // so the following tests can reach the server again.
        String setting = serverOff();
        try {
            ((PullToRefreshView) score.findViewById(R.id.ptr)).onAutoRefresh();
            assertTrue(screenTexts(score).contains("正在刷新..."));
            waitToast("加载出错，请稍后再试");
            assertFalse(screenTexts(score).contains("正在刷新..."));
        } finally {
            System.setProperty("fishman.server", setting);
        }
    }

    /** Empty fields are refused; two pictures go to the store and their names with the feedback. */
    @Test
    public void feedbackWithPictures() throws IOException, ReflectiveOperationException {
        signIn("13877770008");
        MainActivity main = Steps.mineTab();
        click(main, R.id.layout_feedback);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        click(feedback, R.id.layout_post_ensure);
        waitToast("请填写反馈内容");
        type(feedback, R.id.et_feedback_content, "希望增加夜钓频道");
        click(feedback, R.id.layout_post_ensure);
        waitToast("请填写联系方式");

        click(feedback, R.id.iv_feedback_pic1);
        Steps.pickFromGallery(feedback);
        click(feedback, R.id.iv_feedback_pic2);
        Steps.pickFromGallery(feedback);
        // A third picture slot shows once two slots are filled.
        assertTrue(feedback.findViewById(R.id.iv_feedback_pic3).isShown());
        type(feedback, R.id.et_contact_way, "13877770008");
        // the uploads end before the screen reads its pictures again, as against a fast server
        runUploadsOn(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable upload) {
                upload.run();
            }
        });
        click(feedback, R.id.layout_post_ensure);
        waitToast("提交反馈成功");
        assertTrue(feedback.isFinishing());
        String kept = server.feedbacks();
        // Pulls the picLink value out of the stored JSON text; the (?s) flag lets .* run across
        // line breaks.
        String picLink = kept.replaceAll("(?s).*\"picLink\":\"([^\"]*)\".*", "$1");
        // Two comma-separated keys under app/, one per picture, such as app/a.jpg,app/b.jpg.
        assertTrue(kept, kept.contains("希望增加夜钓频道") && picLink.matches("app/[^,]+,app/[^,]+"));
        for (String key : picLink.split(",")) {
            // Each key must also be present in the test store, not only named in the feedback.
            waitUntil(() -> Steps.stored(server, key));
        }
    }
}
