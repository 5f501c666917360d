/*
 * Shows the conclusion of the qualifying LDL-C step, driven by an integer "value" extra. A value
 * of 0 or 1 shows the eligible text with a Continue button. Any other value, including a missing
 * extra read as -1, shows the non-eligible text with a Home button. On eligibility the button
 * opens the inclusion criteria screen; otherwise it clears the shared data and returns to visit
 * selection. Each create logs one screen view.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class EligibilityActivity extends ConclusionActivity implements View.OnClickListener {

    private static final int POSITION1 = 0;
    private static final int POSITION2 = 1;
    private Button home;
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up right after super.onCreate, so the layout holding conclusion_text
        // and home must already be set by the parent class.
        TextView conclusionText = (TextView) findViewById(R.id.conclusion_text);
        value = getIntent().getIntExtra("value", -1);

        Util.setTextFont(this, conclusionText, "FS Albert-Light");

        home = (Button) findViewById(R.id.home);
        Util.setButtonFont(this, home, "FS Albert-Light");
        home.setOnClickListener(this);

        if (value == POSITION1) {
            setToolbarProperties("Qualifying LDL-C level");
            home.setText("Continue");
            conclusionText.setText(getResources().getString(R.string.spire1_eligible));
        } else if (value == POSITION2) {
            setToolbarProperties("Qualifying LDL-C level");
            home.setText("Continue");
            conclusionText.setText(getResources().getString(R.string.spire1_eligible));
        } else {
            setToolbarProperties("Conclusion");
            home.setText("Home");
            conclusionText.setText(getResources().getString(R.string.non_eligible_ldlc));
        }

        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.qualifying_ldlc_level_conclusion_ga));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                // This test must match the branches in onCreate so the button's label and its
                // destination agree.
                if (value == POSITION1 || value == POSITION2) {
                    Intent intent = new Intent(this, InclusionCriteriaActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, VisitSelectionActivity.class);
                    // CLEAR_TOP finishes any activities above an existing VisitSelectionActivity
                    // in the task rather than stacking a new copy on top; Util.clearData runs
                    // before the switch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Util.clearData();
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the title for each outcome, so onCreate's branches call it with a string; the back
     * arrow just finishes this screen.
     */
    public void setToolbarProperties(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        toolbarTitle.setText(title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
