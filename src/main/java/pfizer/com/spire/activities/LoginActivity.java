/*
 * Gates entry to the app behind an activation code. Typing into the pin field updates userId,
 * which enables or disables the toolbar done button. The done button or one of four keyboard
 * actions then runs validatePasscode. That method hashes the code, looks for it in the bundled
 * asset, and either records a successful login in shared preferences and moves on, or shows a
 * blocking error dialog and lets the user try again.
 */
package pfizer.com.spire.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Util;

/**
 * This activity lets the user enter an activation code. If it matches, the user can continue
 * into the app. The passcodes.txt asset contains a list of SHA-256 hashed activation codes.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

    /**
     * Last text of the pin field, kept in step by GenericTextWatcher. It stays null until the
     * first edit, and validatePasscode copes with that through TextUtils.isEmpty.
     */
    private String userId;
    private TextView toolbarTitle, doneButton, activationCodeSubject, activationCodeInfo1;
    private EditText pin;
    /**
     * Name of the private shared preferences file that holds the loginSuccessful and
     * disclaimerShown flags.
     */
    private static final String APP_PREF = "Spire";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbarProperties();
        initialiseViews();
        setFont();
        // The done button starts disabled, and only toggleButton enables it, once the field holds
        // at least one character.
        disableButton();
        setPinData();
        activationCodeSubject.setText(getResources().getString(R.string.activation_code_subject));
        activationCodeInfo1.setText(getResources().getString(R.string.activation_code_info1));

        // set listeners
        pin.addTextChangedListener(new GenericTextWatcher(pin));
        // Done, Go, Next and Send all validate the code, and other actions do nothing here.
        // Returning false lets the editor's default handling run as well.
        pin.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validatePasscode();
                } else if (actionId == EditorInfo.IME_ACTION_GO) {
                    validatePasscode();
                } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validatePasscode();
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validatePasscode();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced up on each resume so the code can be typed at once, and onPause
        // hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_done:
                validatePasscode();
                break;
        }
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        doneButton = (TextView) toolbar.findViewById(R.id.button_done);
        doneButton.setOnClickListener(this);
        doneButton.setVisibility(View.VISIBLE);
        setPadding();
        toolbarTitle.setText("Activation Code");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    /**
     * Method that sets the left margin of the toolbar title
     */
    private void setPadding() {
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, rounded to the nearest whole pixel. For example, density 1.5
        // gives 75.5 and thus 75, and density 2.0 gives 100.5 and thus 100.
        int px = (int) (50 * scale + 0.5f);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(px, 0, 0, 0);
        toolbarTitle.setLayoutParams(params);
    }

    @Override
    protected void initialiseViews() {
        activationCodeSubject = (TextView) findViewById(R.id.activation_code_subject);
        activationCodeInfo1 = (TextView) findViewById(R.id.activation_code_info1);
        pin = (EditText) findViewById(R.id.pin);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, doneButton, "FS Albert-Bold");
        Util.setTextFont(this, activationCodeSubject, "FS Albert");
        Util.setTextFont(this, activationCodeInfo1, "FS Albert");
    }

    private void setPinData() {
        pin.requestFocus();
    }

    // Views are connected to TextWatcher
    private class GenericTextWatcher implements TextWatcher {

        /**
         * The view this watcher is attached to; afterTextChanged reacts only when its id is the
         * pin field.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            switch (view.getId()) {

                case R.id.pin:
                    // Every edit, including clearPin setting empty text, refreshes userId and so
                    // the done button state.
                    userId = s.toString();
                    toggleButton();
                    break;
            }
        }
    }

    private void toggleButton() {

        if (userId.length() >= 1) {
            enableButton();
        } else {
            disableButton();
        }
    }

    private void enableButton() {
        doneButton.setEnabled(true);
    }

    private void disableButton() {
        doneButton.setEnabled(false);
    }

    /**
     * Reads the asset line by line and returns true on the first line equal to the given hash. An
     * empty file, no match or an IOException all give false. The comparison is exact, so a line
     * with extra characters around the hash never matches.
     */
    private boolean checkPin(String pin) {

        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("passcodes.txt");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            String temp = reader.readLine();
            Log.d("Main", "temp = " + temp);

            while (temp != null) {
                if (pin.equals(temp)) {
                    reader.close();
                    return true;
                } else {
                    temp = reader.readLine();
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void clearPin() {
        pin.setText("");
        pin.requestFocus();
    }

    private void validatePasscode() {
        pin.clearFocus();
        String encUserId = null;
        // An empty or null code is never hashed, so encUserId stays null and the attempt counts as
        // a failure.
        if (!TextUtils.isEmpty(userId)) {
            encUserId = encrypt(userId);
        }

        if (encUserId != null && checkPin(encUserId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            tracker.setScreenName(getApplication().getResources().getString(R
                    .string.activation_code_ga));
            tracker.send(new HitBuilders
                    .ScreenViewBuilder()
                    .setCustomDimension(1, userId)
                    .build()
            );
            // The login flag is committed synchronously before the next screen starts.
            // disclaimerShown sends the user to the license screen until it is set and to visit
            // selection after that, and finish removes this screen from the back stack in both
            // cases.
            SharedPreferences sp = getSharedPreferences(APP_PREF, MODE_PRIVATE);
            boolean disclaimerShown = sp.getBoolean("disclaimerShown", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("loginSuccessful", true);
            editor.commit();
            if (!disclaimerShown) {
                Intent intent = new Intent(this, LicenseAgreementActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, VisitSelectionActivity.class);
                startActivity(intent);
                finish();
            }
        } else {

            // The keyboard is hidden while the dialog shows. The dialog cannot be cancelled, so
            // its OK button, which clears the field and brings the keyboard back, is the only way
            // out.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Incorrect passcode. Please try again.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            clearPin();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as Base64 without line breaks, so the 32-byte
     * digest becomes 44 characters ending in one padding sign. Returns null if the algorithm or
     * encoding is unavailable, which validatePasscode treats as a wrong code.
     */
    private String encrypt(String userId) {
        String hashValue = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA-256");
            msgDigest.update(userId.getBytes("utf-8"));
            hashValue = Base64.encodeToString(msgDigest.digest(), Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            System.out.println("No Such Algorithm Exists");
        } catch (UnsupportedEncodingException e) {
            System.out.println("The Encoding Is Not Supported");
        }
        return hashValue;
    }

}
