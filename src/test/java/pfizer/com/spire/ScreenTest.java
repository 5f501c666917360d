package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import pfizer.com.spire.model.Item;
import pfizer.com.spire.service.DataGenerator;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.Util;

/**
 * Drives the screens as a user does. Each test starts behind the status and activation checks,
 * with the lists loaded as the splash loads them and the answers cleared as Home clears them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void startWithClearedAnswers() {
        // The static lists are reloaded before clearing, so items an earlier test checked cannot
        // leak into this one.
        DataGenerator.generate();
        Util.clearData();
        Util.buildConclusionText(null);
        // Constants are static and outlive each test in the same run, so every flag the screens
        // set is reset here.
        Constants.isEligible = false;
        Constants.preScreening = false;
        Constants.lessThanFive = false;
        Constants.cvdRiskFactorsSub1 = null;
        Constants.cvdRiskFactorsSub2 = null;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() drives the screen through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that the screen started next is the given one, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be consumed by
        // only one next call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Opening with the started intent passes its extras to the new screen.
        return open(screen, intent);
    }

    static void assertNothingStarted(Activity from) {
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Spire", Context.MODE_PRIVATE);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static boolean enabled(Activity screen, int id) {
        return screen.findViewById(id).isEnabled();
    }

    /** Taps the row itself, as a user taps the row's text. */
    static void tapRow(Activity screen, int position) {
        // Goes through the ListView's item-click listener, unlike clicks on a checkbox or radio
        // inside a row. Every list screen here uses the list_inclusion_criteria id.
        shadowOf((ListView) screen.findViewById(R.id.list_inclusion_criteria)).performItemClick(position);
    }

    /** The row view the list shows at the position, wired to the screen's listeners. */
    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list_inclusion_criteria);
        // With no recycled view the adapter inflates a new row on each call, detached from the
        // list. Clicks on it still change the shared items.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Moves down past the last row with the arrow key and presses Enter, as a keyboard user does,
     * and asserts that this picked the last answer: the Continue footer is no answer row.
     */
    static void assertEnterBelowTheLastRowPicksTheLastAnswer(Activity screen, List<Item> answers) {
        ListView list = screen.findViewById(R.id.list_inclusion_criteria);
        // Presses down getCount() + 1 times, one more than the list has entries, so the selection
        // ends at the bottom wherever the first press lands.
        for (int i = 0; i <= list.getCount(); i++) {
            key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(screen, KeyEvent.KEYCODE_ENTER);
        assertTrue(answers.get(answers.size() - 1).isChecked());
    }

    private static void key(Activity screen, int code) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Runs work the key posted before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs work the button posted, such as starting a screen, before the test checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialogOk() {
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the toolbar's back arrow. */
    static void navigateUp(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked. The navigation arrow is the one this relies on.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
