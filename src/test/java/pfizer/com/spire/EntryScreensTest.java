/*
 * Walks the entry screens: the status alerts, the passcode login, the licence agreement with its
 * first-run welcome, and the home screen that starts either visit. Screens are opened with
 * Robolectric and followed through the intents they start. Shared preferences and the Constants
 * answer lists carry state from one screen to the next.
 */
package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;

import pfizer.com.spire.activities.AlertActivity;
import pfizer.com.spire.activities.LicenseAgreementActivity;
import pfizer.com.spire.activities.LoginActivity;
import pfizer.com.spire.activities.PreScreeningActivity;
import pfizer.com.spire.activities.QualifyLDLCActivity;
import pfizer.com.spire.activities.VisitSelectionActivity;
import pfizer.com.spire.activities.WelcomeActivity;
import pfizer.com.spire.util.Constants;

public class EntryScreensTest extends ScreenTest {

    @Test
    public void eachAlertShowsItsOwnHeadingAndMessage() {
        // Each row gives the boolean extra that selects the alert, the heading expected for it and
        // the message resource expected below it; only one extra is set for each opening.
        String[][] alerts = {
                {"decommissioned", "Application decommissioned", string(R.string.app_decommisioned)},
                {"recalled", "Application recalled", string(R.string.app_recalled)},
                {"appId", "Newer version available", string(R.string.newer_version_available)},
                {"timeStamp", "Not connected", string(R.string.not_connected_to_internet)}};
        for (String[] alert : alerts) {
            AlertActivity screen = open(AlertActivity.class, new Intent().putExtra(alert[0], true));
            assertEquals(alert[1], text(screen, R.id.alert_error_heading_tv));
            assertEquals(alert[2], text(screen, R.id.alert_error_text_tv));
        }
    }

    @Test
    public void doneIsEnabledOnlyWhileACodeIsTyped() {
        LoginActivity login = open(LoginActivity.class);
        EditText pin = login.findViewById(R.id.pin);
        assertFalse(enabled(login, R.id.button_done));
        pin.setText("4711");
        assertTrue(enabled(login, R.id.button_done));
        pin.setText("");
        assertFalse(enabled(login, R.id.button_done));
    }

    @Test
    public void wrongOrEmptyCodeIsRefusedAndCleared() {
        LoginActivity login = open(LoginActivity.class);
        EditText pin = login.findViewById(R.id.pin);
        // This code is expected to be refused, and after the dialog's OK the field must be empty
        // again.
        pin.setText("4711");
        click(login, R.id.button_done);
        assertEquals("Incorrect passcode. Please try again.", dialogMessage());
        clickDialogOk();
        assertEquals("", pin.getText().toString());
        // Submitting the now empty field from the keyboard's Done action must show the same
        // message as a wrong code.
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Incorrect passcode. Please try again.", dialogMessage());
        assertNothingStarted(login);
        // With a default of false, this passes whether the flag was never written or was written
        // as false.
        assertFalse(prefs().getBoolean("loginSuccessful", false));
    }

    @Test
    public void agreeOpensWelcomeOnFirstRunAndHomeAfterIt() {
        LicenseAgreementActivity licence = open(LicenseAgreementActivity.class);
        assertEquals("file:///android_asset/eula.html",
                shadowOf((WebView) licence.findViewById(R.id.webView)).getLastLoadedUrl());
        click(licence, R.id.button_agree_discalimer);
        assertTrue(prefs().getBoolean("disclaimerShown", false));
        WelcomeActivity welcome = next(licence, WelcomeActivity.class);
        click(welcome, R.id.continue_button);
        assertFalse(prefs().getBoolean("firstTimeRun", true));
        next(welcome, VisitSelectionActivity.class);

        // Preferences persist within a test, so firstTimeRun is now false and agreeing again skips
        // the welcome screen.
        licence = open(LicenseAgreementActivity.class);
        click(licence, R.id.button_agree_discalimer);
        next(licence, VisitSelectionActivity.class);
    }

    @Test
    public void everyOtherWayOutOfTheLicenceReturnsToLogin() {
        LicenseAgreementActivity disagreed = open(LicenseAgreementActivity.class);
        click(disagreed, R.id.button_disagree_discalimer);
        LicenseAgreementActivity backed = open(LicenseAgreementActivity.class);
        backed.onBackPressed();
        LicenseAgreementActivity navigated = open(LicenseAgreementActivity.class);
        navigateUp(navigated);
        // Disagreeing, the back key and the toolbar's back arrow must each start the login screen
        // and finish the licence.
        for (LicenseAgreementActivity licence : new LicenseAgreementActivity[]{disagreed, backed, navigated}) {
            next(licence, LoginActivity.class);
            assertTrue(licence.isFinishing());
        }
        // Checking contains first and then reading with a default of true requires the flag to
        // have been written as false, not just left absent.
        assertTrue(prefs().contains("loginSuccessful"));
        assertFalse(prefs().getBoolean("loginSuccessful", true));
    }

    @Test
    public void homeStartsEitherVisitWithTheAnswersCleared() {
        VisitSelectionActivity home = open(VisitSelectionActivity.class);
        // The answers are dirtied before the click, so the assertions after it show that the home
        // button cleared them.
        Constants.inclusionCriteria.get(0).setChecked(true);
        Constants.spire1 = true;
        click(home, R.id.pre_screening_button);
        next(home, PreScreeningActivity.class);
        assertTrue(Constants.preScreening);
        assertFalse(Constants.inclusionCriteria.get(0).isChecked());
        assertFalse(Constants.spire1);

        // The screening button must also clear its own list and turn preScreening back off.
        Constants.ldlcValues.get(0).setChecked(true);
        click(home, R.id.screening_button);
        next(home, QualifyLDLCActivity.class);
        assertFalse(Constants.preScreening);
        assertFalse(Constants.ldlcValues.get(0).isChecked());
    }
}
