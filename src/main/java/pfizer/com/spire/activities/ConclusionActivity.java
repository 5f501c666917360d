/*
 * Shows the last screen of the screening flow. onCreate inflates the layout, sets up the toolbar,
 * looks up the views and applies fonts, in that order. It then picks which condition lines to show
 * from the static flags Constants.preScreening and Constants.isEligible. The conclusion text comes
 * from Util.getConclusionText(), which earlier screens fill through Util.buildConclusionText
 * before they start this activity. The home button goes back to VisitSelectionActivity and clears
 * the shared data. When the subject is eligible, a confirmation dialog comes first.
 */
package pfizer.com.spire.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ConclusionActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Four condition lines whose visibility and text depend on the eligibility flags, plus the
     * conclusion paragraph that every path fills.
     */
    private TextView conclusionText, ldlcConditionFirst,ldlcConditionSecond,ldlcConditionThird,ldlcConditionForth;
    private TextView toolbarTitle;
    private Button homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conclusion);
        setToolbarProperties();
        initialiseViews();
        setFont();
        homeButton.setOnClickListener(this);
        // With preScreening and isEligible both true, the first and second lines are made visible
        // and the first, third and fourth get resource text. The second keeps its layout text, and
        // the visibility of the third and fourth is not touched, so they show as the layout
        // declares. In every other case all four lines are hidden.
        if (Constants.preScreening) {
            if (Constants.isEligible) {
                ldlcConditionFirst.setVisibility(View.VISIBLE);
                ldlcConditionSecond.setVisibility(View.VISIBLE);
                ldlcConditionFirst.setText(getResources().getString(R.string.ldlc_details1));
                ldlcConditionThird.setText(getResources().getString(R.string.ldlc_details2));
                ldlcConditionForth.setText(getResources().getString(R.string.ldlc_details3));
            } else {
                ldlcConditionFirst.setVisibility(View.GONE);
                ldlcConditionSecond.setVisibility(View.GONE);
                ldlcConditionThird.setVisibility(View.GONE);
                ldlcConditionForth.setVisibility(View.GONE);
            }
            // Both branches show the same conclusion text; only the condition lines differ between
            // them.
            conclusionText.setText(Util.getConclusionText());
        } else {
            ldlcConditionFirst.setVisibility(View.GONE);
            ldlcConditionSecond.setVisibility(View.GONE);
            ldlcConditionThird.setVisibility(View.GONE);
            ldlcConditionForth.setVisibility(View.GONE);
            conclusionText.setText(Util.getConclusionText());
        }
        // Records the screen view under the name stored in the conclusion_ga string resource.
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.conclusion_ga));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home:
                // An eligible subject may have entered data worth keeping, so a confirmation is
                // shown first. A non-eligible subject is sent home at once.
                if(Constants.isEligible) {
                    // Disabled while the dialog is up so repeated taps cannot stack dialogs. Both
                    // dialog buttons re-enable it, and setCancelable(false) means only those
                    // buttons can close the dialog, so it is always turned back on.
                    homeButton.setEnabled(false);
                    new AlertDialog.Builder(this)
                            .setMessage("You will be redirected to the Home screen. Data entered will not be saved. Do you wish to continue?")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        homeButton.setEnabled(true);
                                                        Intent intent = new Intent(ConclusionActivity.this, VisitSelectionActivity.class);
                                                        // CLEAR_TOP finishes any activities above an
                                                        // existing VisitSelectionActivity, so Back from home
                                                        // cannot return into the finished screening screens.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        // Shared screening state is reset before the home
                                                        // screen starts, so a new visit begins empty.
                                                        Util.clearData();
                                                        startActivity(intent);
                                                    }
                                                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        homeButton.setEnabled(true);
                                                        // "No" leaves this screen for the previous one
                                                        // rather than keeping the conclusion open.
                                                        finish();
                                                    }
                                                }).setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .show();
                }else{
                    intent = new Intent(this, VisitSelectionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Util.clearData();
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The custom title TextView carries the heading. The built-in toolbar title is blanked so
        // it does not also show.
        toolbarTitle.setText("Conclusion");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     * setFont must run after this and after setToolbarProperties, because it uses every field they
     * assign.
     */
    @Override
    protected void initialiseViews() {
        conclusionText = (TextView) findViewById(R.id.conclusion_text);
        ldlcConditionFirst=(TextView)findViewById(R.id.ldlc_condition_first);
        ldlcConditionSecond=(TextView)findViewById(R.id.ldlc_condition_second);
        ldlcConditionThird=(TextView)findViewById(R.id.ldlc_condition_third);
        ldlcConditionForth=(TextView)findViewById(R.id.ldlc_condition_forth);

        homeButton = (Button) findViewById(R.id.home);

    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, conclusionText, "FS Albert");
        Util.setTextFont(this, ldlcConditionFirst, "FS Albert");
        Util.setTextFont(this, ldlcConditionSecond, "FS Albert");
        Util.setTextFont(this, ldlcConditionThird, "FS Albert");
        Util.setTextFont(this, ldlcConditionForth, "FS Albert");
        Util.setButtonFont(this, homeButton, "FS Albert-Light");
    }
}
