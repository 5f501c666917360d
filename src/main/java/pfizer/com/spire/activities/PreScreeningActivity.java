/*
 * Shows the pre-screening text with a continue button that opens the inclusion criteria screen.
 * Analytics records the view once, when the screen is created, and the toolbar arrow simply closes
 * the screen.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

/**
 * Activity that shows the pre-screening information and continues to the inclusion criteria.
 */

public class PreScreeningActivity extends BaseActivity implements OnClickListener {

    private TextView toolbarTitle, preScreeningText;
    private Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_screening);
        setToolbarProperties();
        initialiseViews();
        setFont();

        continueButton.setOnClickListener(this);
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources()
                .getString(R.string.pre_screening_ga));
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this listener opens the inclusion criteria screen. Only the
        // continue button is registered, and this screen stays on the back stack beneath it.
        Intent intent = new Intent(PreScreeningActivity.this, InclusionCriteriaActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText("Pre-Screening");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // The arrow only finishes this screen and clears no shared state.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        preScreeningText = (TextView) findViewById(R.id.pre_screening_text);
        continueButton = (Button) findViewById(R.id.button_prescreening);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, preScreeningText, "FS Albert-Light");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
    }
}
