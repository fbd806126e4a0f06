/*
 * Reads the user's message and comment settings from the server before and after flipping three
 * labels on SceneUserSettingAty, which is opened from UserSceneActivity. The expected values are
 * derived from the starting ones, so the test passes whatever the server began with.
 */
package com.ralrazo.scenelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.SceneUserSettingAty;
import com.ralrazo.scenelib.activity.UserSceneActivity;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.MessageSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The notify settings opened from the user's page: the three toggles flipped are saved when leaving by back. */
@RunWith(PhoneRunner.class)
public class SceneUserSettingTest extends SceneTestBase {
    /**
     * Fills one MessageSettings for the signed-in account from two server calls, message settings
     * first and then comment settings.
     */
    private static MessageSettings saved(Context ctx) {
        MessageSettings s = new MessageSettings();
        long uid = LoginManager.getInstance(ctx).getAccountId();
        SceneRepository.getInstance().fetchMessageSettings(ctx, s, uid, new StringBuilder());
        SceneRepository.getInstance().fetchCommentSettings(ctx, s, uid, new StringBuilder());
        return s;
    }

    @Test
    public void threeTogglesAreSavedOnBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ScenePostActivityTest.cityAndSignIn(ctx);
        MessageSettings before = saved(ctx);
        UserSceneActivity page = Robolectric.buildActivity(UserSceneActivity.class,
                new Intent(ctx, UserSceneActivity.class)).setup().get();
        // startSettings only records an intent on the page's shadow, and the settings screen is
        // built from that intent next.
        SceneUserSettingAty.startSettings(page);
        SceneUserSettingAty screen = Robolectric.buildActivity(SceneUserSettingAty.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // settingPanel is polled until visible, so the labels are clicked only after the current
        // settings have loaded.
        ScenePostActivityTest.waitFor("settings not loaded",
                () -> screen.findViewById(R.id.settingPanel).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.scene_user_label1).performClick();
        screen.findViewById(R.id.scene_user_label2).performClick();
        screen.findViewById(R.id.scene_user_label3).performClick();
        screen.findViewById(R.id.top_bar_back).performClick();
        ScenePostActivityTest.waitFor("settings not saved", () -> {
            MessageSettings after = saved(ctx);
            // Treats each flag as 0 or 1, so 1 - x is its flip. For example, cMsgOn 1 before must
            // read 0 after.
            return after.cMsgOn == 1 - before.cMsgOn && after.fMsgOn == 1 - before.fMsgOn
                    && after.commentOn == 1 - before.commentOn;
        });
        // Back both saved the settings and closed the screen.
        assertEquals(true, screen.isFinishing());
    }
}
