/*
 * Checks where the splash screen sends the user: to the not-connected alert on a fresh install, to
 * the alert matching a status reply, or to a refusal dialog on a device that RootUtil reports as
 * rooted.
 */
package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import pfizer.com.spire.activities.AlertActivity;
import pfizer.com.spire.activities.SplashScreen;

public class LaunchTest extends ScreenTest {

    @Test
    public void freshInstallLandsOnNotConnectedAlert() {
        SplashScreen splash = open(SplashScreen.class);
        // Runs all main-thread work posted within four seconds of opening, so a delayed start of
        // the next screen has taken place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertActivity alert = next(splash, AlertActivity.class);
        assertEquals("Not connected", text(alert, R.id.alert_error_heading_tv));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void statusReplyRoutesToItsAlert() {
        SplashScreen splash = open(SplashScreen.class);
        // The first reply sets both flags and expects the recalled extra, so recalled takes
        // precedence; with neither flag set, the changed minVersion expects the appId extra.
        String[][] replies = {
                {"{\"appId\":\"spire\",\"recalled\":true,\"decommissioned\":true,\"minVersion\":\"1.0\"}", "recalled"},
                {"{\"appId\":\"spire\",\"recalled\":false,\"decommissioned\":true,\"minVersion\":\"1.0\"}", "decommissioned"},
                {"{\"appId\":\"spire\",\"recalled\":false,\"decommissioned\":false,\"minVersion\":\"1.0.1\"}", "appId"}};
        for (String[] reply : replies) {
            splash.validateJsonData(reply[0]);
            Intent alert = shadowOf(splash).getNextStartedActivity();
            assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
            assertTrue(reply[1], alert.hasExtra(reply[1]));
        }
    }

    @Test
    public void rootedDeviceIsRefused() {
        // A test-keys tag is enough for RootUtil.isDeviceRooted to return true before any su path
        // is checked.
        ShadowBuild.setTags("release-keys,test-keys");
        SplashScreen splash = open(SplashScreen.class);
        assertEquals("Application is not supported on rooted device.", dialogMessage());
        clickDialogOk();
        assertTrue(splash.isFinishing());
        assertNothingStarted(splash);
    }
}
