/*
 * Presents a yes/no question on background statin therapy and routes the user onward from the
 * answer. onCreate builds the screen, sets the shared Constants.isBackgroundStatin flag to true
 * and keeps Continue disabled until a radio option is picked. Picking an option writes
 * Constants.isEligible. onClick then reads isEligible together with Constants.preScreening to
 * choose between the summary, the qualifying CVD screen and the conclusion screen. Both the system
 * back key and the toolbar back icon reset isBackgroundStatin to false.
 */
package pfizer.com.spire.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class BackgroundStatinActivity extends BaseActivity implements View.OnClickListener{

    private TextView backgroundStatinSubject;
    private TextView backgroundStatinSubject2;
    private Button continueButton;
    private TextView toolbarTitle;
    private RadioGroup radioGroupStatin;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the toolbar setup and initialiseViews look up
        // their views in it with findViewById.
        setContentView(R.layout.activity_background_statin);
        setToolbarProperties();
        // setToolbarProperties and initialiseViews fill the fields that setFont reads, so both
        // must run before it.
        initialiseViews();
        setFont();

        continueButton.setOnClickListener(this);
        // Continue starts disabled, and only the radio group listener below enables it, so the
        // user cannot continue without answering.
        Util.disableButton(getApplicationContext(), continueButton);
        // Stays true while this screen is open and is cleared again by either back path.
        Constants.isBackgroundStatin = true;
        backgroundStatinSubject.setText(getResources().getString(R.string.background_statin_subject));
        backgroundStatinSubject2.setText(getResources().getString(R.string.background_statin_subject2));

        radioGroupStatin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change enables Continue. Only the yes button makes the user eligible; every
                // other id, including -1 when the group is cleared, sets isEligible to false.
                Util.enableButton(getApplicationContext(), continueButton);
                if(checkedId == R.id.yes) {
                    Constants.isEligible = true;
                } else {
                    Constants.isEligible = false;
                }
            }
        });

        TrackingDataHelper.trackViewInfo(getApplicationContext(),
                getApplication().getResources().getString(R.string.no_background_statin_therapy_exception_ga));
    }

    /**
     * The flag is reset after the default back handling, which finishes the activity.
     */
    public void onBackPressed(){
        super.onBackPressed();
        Constants.isBackgroundStatin = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                // For example, answering yes with preScreening set opens the summary, yes without
                // it opens QualifyingCVDActivity, and any other answer opens the conclusion
                // screen.
                if (Constants.isEligible) {
                    if (Constants.preScreening) {
                        Util.buildConclusionText(getResources().getString(R.string.eligible_text));
                        Intent summaryIntent = new Intent(this, SummaryActivity.class);
                        // The summary receives the extras "exception" and "items", where "items"
                        // carries the Constants.nonStatinDose list.
                        summaryIntent.putExtra("exception", "Exceptions");
                        summaryIntent.putParcelableArrayListExtra("items", Constants.nonStatinDose);
                        startActivity(summaryIntent);
                    } else {
                        Intent qualifyingCVDIntent = new Intent(this, QualifyingCVDActivity.class);
                        startActivity(qualifyingCVDIntent);
                    }
                } else {
                    // The not-eligible conclusion text is built before ConclusionActivity is
                    // started.
                    checkCriteria();
                    Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                    startActivity(conclusionIntent);
                }

                break;

        }
    }

    /**
     * Builds the not-eligible text from the study flags: spire1 is tested first, then spire2, and
     * otherwise the general text is used, so spire1 wins if both flags are set.
     */
    private void checkCriteria() {
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exception_spire1));
        } else if (Constants.spire2) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exception_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exceptions_general));
        }
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Exceptions");
        // Clearing the built-in title leaves only the custom toolbar_title TextView visible.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // The toolbar back icon does the same as onBackPressed: it clears the flag and finishes
        // the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isBackgroundStatin = false;
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        backgroundStatinSubject = (TextView) findViewById(R.id.background_statin_subject);
        backgroundStatinSubject2 = (TextView) findViewById(R.id.background_statin_subject_2);
        radioGroupStatin = (RadioGroup) findViewById(R.id.radioGroupStatin);
        continueButton = (Button) findViewById(R.id.button_continue);
    }

    @Override
    protected void setFont() {
        // Util applies these typeface names to the toolbar title, both subject lines and the
        // Continue button.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, backgroundStatinSubject, "FS Albert");
        Util.setTextFont(this, backgroundStatinSubject2, "FS Albert");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
    }
}
