/*
 * Opens ExperienceAccountActivity with a company and a contact name, then checks the six role
 * labels. Picking a role makes a server lookup whose refusal appears as a toast. The demo company,
 * with both values "1234", is refused with a different message. The close button and the back key
 * each finish the activity.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExperienceAccountActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(app, "T0001");
    }

    /**
     * Both the company and the person name travel in as extras on the launch intent.
     */
    private ExperienceAccountActivity start(String company, String person) {
        Intent intent = new Intent(app, ExperienceAccountActivity.class)
                .putExtra("companyName", company).putExtra("companyPersonName", person);
        return Robolectric.buildActivity(ExperienceAccountActivity.class, intent).setup().get();
    }

    @Test
    public void choosingARoleLooksUpTheTrialLicenceAndShowsTheRefusal() throws Exception {
        ExperienceAccountActivity activity = start("深圳测试地产", "赵六");
        // roles and names pair up by index, so the two arrays must stay the same length and in the
        // same order.
        int[] roles = {R.id.tv_1, R.id.tv_3, R.id.tv_5, R.id.tv_7, R.id.tv_9, R.id.tv_11};
        String[] names = {"总经理", "分行经理", "置业顾问", "项目经理", "分销专员", "项目专员"};
        for (int i = 0; i < roles.length; i++) {
            assertEquals(names[i], ((TextView) activity.findViewById(roles[i])).getText().toString());
        }
        // Clicking the first role row starts the licence lookup, so the result is awaited as a
        // toast.
        activity.findViewById(R.id.ll_zjl).performClick();
        assertTrue(StubServer.waitFor(() -> "客户许可号无效，请联系管理员".equals(ShadowToast.getTextOfLatestToast()), 10));
        activity.findViewById(R.id.iv_experience_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demoCompanyLogsInAtTheDemoServerWhichRefuses() throws Exception {
        // "1234" for both extras selects the demo login, which is refused with a different message
        // from the first test.
        ExperienceAccountActivity activity = start("1234", "1234");
        activity.findViewById(R.id.ll_xmjl).performClick();
        assertTrue(StubServer.waitFor(() -> "体验服务未开通".equals(ShadowToast.getTextOfLatestToast()), 10));
        // onKeyDown is called directly with a back key event rather than going through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
