/*
 * Tests the feedback and cooperation forms opened from the mine tab. It checks the feedback
 * character counter, the enabling of submit, and the rejection of blank text. It also checks the
 * order of the cooperation form's checks: name first, then phone format, then empty phone. Each
 * form is expected to finish after a successful submit.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTest {

    @Test
    public void feedbackCountsEnablesSubmitAndIsSent() throws Exception {
        FeedbackActivity feedback = open(mineTab(null), R.id.ll_feedback, FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.submit);
        // Submit starts disabled while the content is empty.
        assertFalse(submit.isEnabled());
        type(feedback, R.id.content, "很好用");
        // The counter shows typed characters out of a 200 limit: three characters give "3/200".
        assertEquals("3/200", text(feedback, R.id.num));
        assertTrue(submit.isEnabled());
        type(feedback, R.id.content, "");
        assertFalse(submit.isEnabled());
        assertEquals("0/200", text(feedback, R.id.num));

        // Whitespace still enables submit, so blank text is caught only when submitting.
        type(feedback, R.id.content, "   ");
        click(submit);
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.content, "希望多些亲子活动");
        click(submit);
        // Success is the activity finishing, followed by a toast.
        waitUntil("submit_feedback", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cooperationChecksNameAndPhoneThenIsSent() throws Exception {
        CooperationActivity co = open(mineTab(null), R.id.ll_cooperation, CooperationActivity.class);
        View submit = co.findViewById(R.id.submit);
        type(co, R.id.tv_phone, "13912345678");
        // The name is checked before the phone, so a valid phone alone still fails on the missing
        // name.
        click(submit);
        assertEquals("请输入您的名称", ShadowToast.getTextOfLatestToast());
        type(co, R.id.tv_name, "王女士");
        // Ten digits are rejected as a bad format.
        type(co, R.id.tv_phone, "1391234567");
        click(submit);
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        type(co, R.id.tv_phone, "");
        click(submit);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        type(co, R.id.tv_phone, "13912345678");
        // The final submit runs after httpsOnly(), so the request must still succeed under it.
        httpsOnly();
        type(co, R.id.tv_comment, "想合作开店");
        click(submit);
        waitUntil("submit_cooperation", co::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cooperationTakesPhonesStartingWith16Or19() throws Exception {
        // Numbers beginning with 16 and 19 must pass the format check; each one gets a fresh
        // activity that must finish.
        for (String phone : new String[]{"16612345678", "19912345678"}) {
            CooperationActivity co = Robolectric.buildActivity(CooperationActivity.class).setup().get();
            type(co, R.id.tv_name, "王女士");
            type(co, R.id.tv_phone, phone);
            click(co.findViewById(R.id.submit));
            waitUntil("submit_cooperation", co::isFinishing);
        }
    }
}
