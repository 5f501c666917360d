/*
 * Home screen where the user picks a pre-screening or a screening visit. Each button clears
 * earlier answers with Util.clearData, sets Constants.preScreening and opens the first screen of
 * that path, either PreScreeningActivity or QualifyLDLCActivity. Later screens, such as the
 * summary, read that flag to decide what they show. The toolbar title is styled and moved right by
 * a fixed margin.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

/**
 * <h1>VisitSelectionActivity</h1>
 * <p>This activity is used to select the appropriate visit to continue propagate through the application</p>
 *
 */

public class VisitSelectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView visitSelectionText;
    private Button preScreeningButton;
    private Button screeningButton;
    private TextView toolbarTitle;
    private TextView titleParaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_selection);

        setToolbarProperties();
        initialiseViews();
        setFont();
        preScreeningButton.setOnClickListener(this);
        screeningButton.setOnClickListener(this);

        //region Tracking the screen view
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.home_ga));
        //endregion

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_screening_button:
                Intent preScreeningIntent = new Intent(VisitSelectionActivity.this, PreScreeningActivity.class);
                // clearData runs before the flag is written, so the value set on the next line is
                // the one the following screens read.
                Util.clearData();
                Constants.preScreening = true;
                startActivity(preScreeningIntent);
                break;

            case R.id.screening_button:
                Intent screeningIntent = new Intent(VisitSelectionActivity.this, QualifyLDLCActivity.class);
                Util.clearData();
                Constants.preScreening = false;
                startActivity(screeningIntent);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity also calls finish.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title is styled here and not in setFont, and setPadding relies on
        // toolbarTitle being assigned just above.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        setPadding();
        toolbarTitle.setText("Home");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

    }

    private void setPadding() {
        // Converts 50 dp to pixels, rounding to the nearest value. At density 2.0, 50*2.0+0.5 =
        // 100.5, which casts to 100 px; at density 1.5 it gives 75 px. The result becomes a left
        // margin in new WRAP_CONTENT layout params, replacing the title's previous ones.
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (50*scale + 0.5f);

        Toolbar.LayoutParams textLayoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(dpAsPixels, 0, 0, 0);
        toolbarTitle.setLayoutParams(textLayoutParams);
    }

    @Override
    protected void initialiseViews() {
        visitSelectionText = (TextView) findViewById(R.id.visit_selection_text);
        preScreeningButton = (Button) findViewById(R.id.pre_screening_button);
        screeningButton = (Button) findViewById(R.id.screening_button);
        titleParaText = (TextView) findViewById(R.id.visit_title_1);
        // R.string.title_para1 is parsed as HTML, so markup in that string shows as formatting and
        // not as raw tags.
        titleParaText.setText(Html.fromHtml(getString(R.string.title_para1)));
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, visitSelectionText, "FS Albert");
        Util.setButtonFont(this, preScreeningButton, "FS Albert-Light");
        Util.setButtonFont(this, screeningButton, "FS Albert-Light");
    }

}
