/*
 * First-run welcome screen that shows the introduction text. The continue button records in shared
 * preferences that the first run is over, then moves on to VisitSelectionActivity.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

//region private members
    private TextView welcome;
    private TextView introduction;
    private Button continueButton;
    /**
     * Name of the shared preferences file that holds the firstTimeRun flag.
     */
    private static final String APP_PREF = "Spire";
//  endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        initialiseViews();
        setFont();
        continueButton.setOnClickListener(this);
        introduction.setText(getResources().getString(R.string.introduction));


        //region Tracking the screen view
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.welcome_ga));
        //endregion

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_button:
                // Mode 0 keeps the file private to the app. commit writes synchronously before the
                // next screen starts, and its boolean result is ignored. finish removes this
                // screen, so pressing back on visit selection does not return here.
                SharedPreferences sharedPreference = getSharedPreferences(APP_PREF, 0);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("firstTimeRun", false);
                editor.commit();
                Intent selectionIntent = new Intent(WelcomeActivity.this, VisitSelectionActivity.class);
                startActivity(selectionIntent);
                finish();
                break;
        }

    }

    /**
     * This screen sets up no toolbar, so the override is left empty.
     */
    @Override
    protected void setToolbarProperties() {

    }

    @Override
    protected void initialiseViews() {
        welcome = (TextView) findViewById(R.id.welcome);
        introduction = (TextView) findViewById(R.id.introduction);
        continueButton = (Button) findViewById(R.id.continue_button);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, welcome, "FS Albert-Light");
        Util.setTextFont(this, introduction, "FS Albert-Light");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
    }

}
