package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pfizer.com.spire.activities.AlertActivity;
import pfizer.com.spire.activities.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallLandsOnNotConnectedAlert() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), next.getComponent().getClassName());
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, next).setup().get();
        assertEquals("Not connected", ((TextView) alert.findViewById(R.id.alert_error_heading_tv)).getText().toString());
    }
}
