/*
 * Shows a read-only summary of the answers collected on earlier screens and leads on to the
 * conclusion screen. onCreate first wires the views and records a screen view. It then reads
 * static flags and answer lists held in Constants (preScreening, the eligibility flags and the
 * checked items of each list) to pick headings, show or hide rows and fill them with the titles of
 * checked items. The pre-screening path fills only the background-statin block, while the
 * screening path also fills the LDL-C, cardiovascular event and cardiovascular risk rows. Pressing
 * confirm passes a string to Util.buildConclusionText and then opens ConclusionActivity.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

/**
 * The activity is its own click listener, and onClick tells the sources apart by view id.
 */
public class SummaryActivity extends BaseActivity implements View.OnClickListener {

//region private members
    private TextView summaryTitle;
    private TextView qualifyingLDLC;
    private TextView qualifyingLDLCValue1;
    private TextView qualifyingLDLCValue2;
    private TextView qualifyingLDLCValue3;
    private TextView summaryBackgroundStatin;
    private TextView qualifyingCVDEvent;
    private TextView qualifyingCVDRisk;
    private TextView qualifyingCVDValue1;
    private TextView qualifyingCVDValue2;
    private TextView contraceptionRequirements;
    private TextView backgroundStatinValue1;
    private TextView backgroundStatinValue2;
    private TextView backgroundStatinValue3;
    private TextView qualifyingCVDRiskValue1;
    private TextView qualifyingCVDRiskValue2;
    private TextView qualifyingCVDRiskValue3;
    private TextView qualifyingCVDRiskValue4;
    private TextView exclusionCriteria;
    private TextView toolbarTitle;
    private TextView summaryInclusionCriteria;
    private ImageView bullet6;
    private ImageView bullet7;
    private ImageView bullet8;
    private ImageView bullet9;
    private ImageView bullet10;
    private ImageView bullet11;
    private ImageView bullet12;
    private Button confirmButton;
    /**
     * Index into Constants.statinDose of the item whose check stops any dose from being listed in
     * setPreScreeningData.
     */
    private static final int NONE_OF_THE_ABOVE = 4;
    /**
     * Index into Constants.nonStatinDose of the item whose title opens the background-statin text
     * when Constants.isBackgroundStatin is set.
     */
    private static final int NO_BACKGROUND_STATIN_THERAPY = 3;
    /**
     * Builder reused by onCreate for the screening lists; it is replaced with a new instance
     * before each row so titles from one list do not run into the next, and setPreScreeningData
     * uses its own local builder instead.
     */
    private StringBuilder stringBuilder;
//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setToolbarProperties must run before setFont because it assigns toolbarTitle, which
        // setFont styles; initialiseViews must run before the listener is attached, since
        // confirmButton is null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        setToolbarProperties();
        initialiseViews();
        setFont();
        confirmButton.setOnClickListener(this);

        //region Tracking the screen view
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.summary_ga));
        //endregion

        if(Constants.preScreening){
            // Title and inclusion heading depend on Constants.preScreening, which the visit
            // selection screen sets before this path starts.
            summaryTitle.setText(getResources().getString(R.string.summary_title_prescreening));
            summaryInclusionCriteria.setText(getResources().getString(R.string.summary_incusion_criteria));
        }else{
            summaryTitle.setText(getResources().getString(R.string.summary_title_screening));
            summaryInclusionCriteria.setText(getResources().getString(R.string.summary_incusion_criteria_screening));
        }

        // The plain heading is used only when none of the three statin-exception flags is set; any
        // one of them switches to the exceptions heading.
        if ((!Constants.isAlternativeStatin && !Constants.isNonStatinDose && !Constants.isBackgroundStatin)) {
            summaryBackgroundStatin.setText(getResources().getString(R.string.summary_background_statin));
        } else {
            summaryBackgroundStatin.setText(getResources().getString(R.string.summary_background_statin_exceptions));
        }

        qualifyingLDLC.setText("Qualifying LDL-C level");
        qualifyingCVDEvent.setText("Qualifying cardiovascular event");
        qualifyingCVDRisk.setText("Qualifying cardiovascular risk");
        qualifyingCVDValue1.setText("\t- CVD Event");
        // With age eligibility, risk is split into a conditions row and a factors row; otherwise a
        // single risk heading is used. These texts are set on both paths, and on the pre-screening
        // path showPreScreeningView then hides the rows.
        if(Constants.eligibleByAge){
            qualifyingCVDRiskValue1.setText("\t- CVD Risk Conditions");
            qualifyingCVDRiskValue3.setText("\t- CVD Risk Factors");
        }else{
            qualifyingCVDRiskValue1.setText("\t- CVD Risk");
        }
        contraceptionRequirements.setText("Contraception requirements");
        exclusionCriteria.setText("Exclusion criteria");

        // Both paths call setPreScreeningData, so the background-statin block is filled the same
        // way; only the screening path goes on to fill the LDL-C and cardiovascular rows.
        if (Constants.preScreening) {
            showPreScreeningView();
            setPreScreeningData();
        } else {
            showScreeningView();
            setPreScreeningData();

            stringBuilder = new StringBuilder();
            // Each checked LDL-C item overwrites the rows, so when several are checked the last
            // one in list order is shown. The title is split on newlines; the first line goes to
            // the first row with a dash and the third line to the third row.
            for (int i = 0; i < Constants.ldlcValues.size(); i++) {
                if (Constants.ldlcValues.get(i).isChecked()) {
                    String[] titles = Constants.ldlcValues.get(i).getTitle().split("\n");
                    qualifyingLDLCValue1.setText("- " + titles[0]);
                    qualifyingLDLCValue3.setText(titles[2]);
                }
            }

            // Checked event titles are appended as "- title" plus a blank line, and the row is
            // refreshed after each append, with trim dropping the trailing newlines. For checked
            // titles A and B the row reads "- A", a blank line, then "- B". If nothing is checked
            // the row keeps its layout text.
            for (int i = 0; i < Constants.cvdEvents.size(); i++) {
                if (Constants.cvdEvents.get(i).isChecked()) {
                    stringBuilder.append("- " + Constants.cvdEvents.get(i).getTitle() + "\n\n");
                    qualifyingCVDValue2.setText(stringBuilder.toString().trim());
                }
            }

            // The risk block is shown only when Constants.isQualifyingCVDRisk is set, because
            // showScreeningView hid all of it just before.
            if (Constants.isQualifyingCVDRisk) {
                qualifyingCVDRisk.setVisibility(View.VISIBLE);
                bullet12.setVisibility(View.VISIBLE);

                if (!(Constants.eligibleByAge)) {
                    // Without age eligibility, the checked risk factors fill one list row, built
                    // the same way as the event list.
                    stringBuilder = new StringBuilder();
                    qualifyingCVDRiskValue1.setVisibility(View.VISIBLE);
                    qualifyingCVDRiskValue2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < Constants.cvdRiskFactors.size(); i++) {
                        if (Constants.cvdRiskFactors.get(i).isChecked()) {
                            stringBuilder.append("- " + Constants.cvdRiskFactors.get(i).getTitle() + "\n\n");
                            qualifyingCVDRiskValue2.setText(stringBuilder.toString().trim());
                        }
                    }

                } else {

                    // With age eligibility, the event row is rewritten to say there is no prior
                    // event, and the event list built above is hidden so its titles do not appear.
                    stringBuilder = new StringBuilder();
                    qualifyingCVDValue1.setVisibility(View.VISIBLE);
                    qualifyingCVDValue1.setText("\t- No prior CVD Event");

                    qualifyingCVDValue2.setVisibility(View.GONE);
                    qualifyingCVDRiskValue1.setVisibility(View.VISIBLE);
                    qualifyingCVDRiskValue2.setVisibility(View.VISIBLE);

                    // The first sub-list is read only when it is non-null; its rows were made
                    // visible above either way, so a null list leaves them showing their earlier
                    // text.
                    if(Constants.cvdRiskFactorsSub1 != null) {
                        for (int i = 0; i < Constants.cvdRiskFactorsSub1.size(); i++) {
                            if (Constants.cvdRiskFactorsSub1.get(i).isChecked()) {
                                stringBuilder.append("- " + Constants.cvdRiskFactorsSub1.get(i).getTitle() + "\n\n");
                                qualifyingCVDRiskValue2.setText(stringBuilder.toString().trim());
                            }
                        }
                    }

                    // The second sub-list gets a fresh builder and its own pair of rows, and those
                    // rows stay hidden when the list is null.
                    if(Constants.cvdRiskFactorsSub2 != null) {
                        stringBuilder = new StringBuilder();
                        qualifyingCVDRiskValue3.setVisibility(View.VISIBLE);
                        qualifyingCVDRiskValue4.setVisibility(View.VISIBLE);

                        for (int i = 0; i < Constants.cvdRiskFactorsSub2.size(); i++) {
                            if (Constants.cvdRiskFactorsSub2.get(i).isChecked()) {
                                stringBuilder.append("- " + Constants.cvdRiskFactorsSub2.get(i).getTitle() + "\n\n");
                                qualifyingCVDRiskValue4.setText(stringBuilder.toString().trim());
                            }
                        }
                    }


                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is registered here. checkCriteria runs before the intent is
        // started, so Util.buildConclusionText has already been called when ConclusionActivity
        // opens.
        switch (view.getId()) {
            case R.id.button_confirm:
                checkCriteria();
                Intent conclusionIntent = new Intent(SummaryActivity.this, ConclusionActivity.class);
                startActivity(conclusionIntent);
                break;
        }
    }

    /**
     * Builds the conclusion text according to the SPIRE study the subject qualifies for.
     */
    private void checkCriteria() {
        // If neither Constants.spire1 nor Constants.spire2 is set, Util.buildConclusionText is not
        // called at all.
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.spire1_eligible_final));
        } else if (Constants.spire2) {
            Util.buildConclusionText(getResources().getString(R.string.spire1_eligible_final));
        }
    }

    /**
     * Method is responsible to hide unnecessary criteria details and
     * shows criteria details for subjects appeared in pre-screening criteria.
     */
    public void showPreScreeningView() {
        // The background-statin rows are left to setPreScreeningData, which may show
        // backgroundStatinValue1 again later. bullet7 and bullet8 are not changed and keep their
        // layout visibility.
        qualifyingLDLC.setVisibility(View.GONE);
        qualifyingLDLCValue1.setVisibility(View.GONE);
        qualifyingLDLCValue2.setVisibility(View.GONE);
        qualifyingLDLCValue3.setVisibility(View.GONE);
        backgroundStatinValue1.setVisibility(View.GONE);
        qualifyingCVDEvent.setVisibility(View.GONE);
        qualifyingCVDRisk.setVisibility(View.GONE);
        qualifyingCVDValue1.setVisibility(View.GONE);
        qualifyingCVDValue2.setVisibility(View.GONE);
        qualifyingCVDRiskValue1.setVisibility(View.GONE);
        qualifyingCVDRiskValue2.setVisibility(View.GONE);
        qualifyingCVDRiskValue3.setVisibility(View.GONE);
        qualifyingCVDRiskValue4.setVisibility(View.GONE);
        contraceptionRequirements.setVisibility(View.GONE);
        exclusionCriteria.setVisibility(View.GONE);
        bullet6.setVisibility(View.GONE);
        bullet9.setVisibility(View.GONE);
        bullet10.setVisibility(View.GONE);
        bullet11.setVisibility(View.GONE);
        bullet12.setVisibility(View.GONE);
    }

    /**
     * Method is responsible to show criteria details for subjects
     * appeared in screening criteria.
     */
    public void showScreeningView() {
        // The whole risk block and bullet12 are hidden here; onCreate shows parts of it again
        // afterwards when Constants.isQualifyingCVDRisk is set.
        qualifyingLDLC.setVisibility(View.VISIBLE);
        qualifyingLDLCValue1.setVisibility(View.VISIBLE);
        qualifyingLDLCValue2.setVisibility(View.VISIBLE);
        qualifyingLDLCValue3.setVisibility(View.VISIBLE);
        qualifyingCVDEvent.setVisibility(View.VISIBLE);
        qualifyingCVDValue1.setVisibility(View.VISIBLE);
        qualifyingCVDValue2.setVisibility(View.VISIBLE);
        qualifyingCVDRisk.setVisibility(View.GONE);
        qualifyingCVDRiskValue1.setVisibility(View.GONE);
        qualifyingCVDRiskValue2.setVisibility(View.GONE);
        qualifyingCVDRiskValue3.setVisibility(View.GONE);
        qualifyingCVDRiskValue4.setVisibility(View.GONE);
        contraceptionRequirements.setVisibility(View.VISIBLE);
        exclusionCriteria.setVisibility(View.VISIBLE);
        bullet6.setVisibility(View.VISIBLE);
        bullet9.setVisibility(View.VISIBLE);
        bullet10.setVisibility(View.VISIBLE);
        bullet11.setVisibility(View.VISIBLE);
        bullet12.setVisibility(View.GONE);
    }

    /**
     * Set the inclusion and exclusion criteria details for subjects according
     * to the selected options in the questionnaire.
     */
    private void setPreScreeningData() {

        // Local builder, separate from the field, that collects the alternative-statin titles.
        StringBuilder stringBuilder = new StringBuilder();

        // A checked dose is listed only while the item at NONE_OF_THE_ABOVE is unchecked, and each
        // match overwrites backgroundStatinValue2, so the last checked dose in list order wins.
        // Once any item is checked, the list needs more than NONE_OF_THE_ABOVE entries for that
        // get to succeed.
        for (int i = 0; i < Constants.statinDose.size(); i++) {
            if (Constants.statinDose.get(i).isChecked() && !Constants.statinDose.get(NONE_OF_THE_ABOVE).isChecked()) {
                backgroundStatinValue1.setVisibility(View.GONE);
                backgroundStatinValue2.setText("- " + Constants.statinDose.get(i).getTitle());
            }
        }

        // Non-statin doses are read after the statin doses, so a checked one replaces any statin
        // text in the same row.
        for (int i = 0; i < Constants.nonStatinDose.size(); i++) {
            if (Constants.nonStatinDose.get(i).isChecked()) {
                backgroundStatinValue1.setVisibility(View.GONE);
                backgroundStatinValue2.setText("- " + Constants.nonStatinDose.get(i).getTitle());
            }
        }

        // Alternative statins are read later still. They show the "Alternative statins due to"
        // lead-in row and indent the list row by R.dimen.padding on both sides. They also gather
        // every checked title, one per line, in place of any dose text.
        for (int i = 0; i < Constants.alternativeStatin.size(); i++) {
            if (Constants.alternativeStatin.get(i).isChecked()) {
                backgroundStatinValue1.setVisibility(View.VISIBLE);
                backgroundStatinValue1.setText("- Alternative statins due to\n  Intolerance to");
                int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.padding);
                backgroundStatinValue2.setPadding(horizontalPadding,0,horizontalPadding,0);
                stringBuilder.append("- " + Constants.alternativeStatin.get(i).getTitle() + "\n");
                backgroundStatinValue2.setText(stringBuilder.toString().trim());
            }
        }

        // The background-statin exception is applied last, so it overrides all three lists. It
        // hides the lead-in and writes the NO_BACKGROUND_STATIN_THERAPY title plus the intolerance
        // note. It also shows the question row and its separator view; any padding set by the
        // alternative-statin loop stays in place.
        if (Constants.isBackgroundStatin) {
            backgroundStatinValue3.setVisibility(View.VISIBLE);
            findViewById(R.id.background_statin_valueor).setVisibility(View.VISIBLE);
            backgroundStatinValue1.setVisibility(View.GONE);
            backgroundStatinValue2.setText("- " + Constants.nonStatinDose.get(NO_BACKGROUND_STATIN_THERAPY).getTitle() + "\n\t- Intolerant to at least 2 statins: one statin at the lowest available daily dose AND another statin at any dose.");
            backgroundStatinValue3.setText("- Does the subject have a documented history of rhabdomyolysis attributed to a statin?");
        }else{
            // Otherwise the question row and the separator view with id background_statin_valueor
            // are hidden.
            backgroundStatinValue3.setVisibility(View.GONE);
            findViewById(R.id.background_statin_valueor).setVisibility(View.GONE);
        }

    }

    /**
     * Setting up the toolbar properties
     */
    @Override
    protected void setToolbarProperties() {
        // The title is drawn in a custom TextView, so the toolbar's own title is blanked, and the
        // back icon just finishes this activity to return to the previous screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Summary");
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
     * This method used to initialise the all the views in the layout.
     */
    @Override
    protected void initialiseViews() {
        // Must run after setContentView, since findViewById searches the inflated layout;
        // toolbarTitle is assigned in setToolbarProperties, not here.
        summaryTitle = (TextView) findViewById(R.id.summary_title);
        qualifyingLDLC = (TextView) findViewById(R.id.qualify_ldlc);
        qualifyingLDLCValue1 = (TextView) findViewById(R.id.qualify_ldlc_value1);
        qualifyingLDLCValue2 = (TextView) findViewById(R.id.qualify_ldlc_value2);
        qualifyingLDLCValue3 = (TextView) findViewById(R.id.qualify_ldlc_value3);
        qualifyingCVDEvent = (TextView) findViewById(R.id.qualifying_cvd);
        qualifyingCVDRisk = (TextView) findViewById(R.id.qualifying_cvd_risk);
        qualifyingCVDValue1 = (TextView) findViewById(R.id.qualifying_cvd_event_value1);
        qualifyingCVDValue2 = (TextView) findViewById(R.id.qualifying_cvd_event_value2);
        qualifyingCVDRiskValue1 = (TextView) findViewById(R.id.qualifying_cvd_risk_value1);
        qualifyingCVDRiskValue2 = (TextView) findViewById(R.id.qualifying_cvd_risk_value2);
        qualifyingCVDRiskValue3 = (TextView) findViewById(R.id.qualifying_cvd_risk_value3);
        qualifyingCVDRiskValue4 = (TextView) findViewById(R.id.qualifying_cvd_risk_value4);
        contraceptionRequirements = (TextView) findViewById(R.id.contraception_requirements);
        exclusionCriteria = (TextView) findViewById(R.id.exclusion_criteria);
        summaryInclusionCriteria = (TextView) findViewById(R.id.summary_inclusion_criteria);
        summaryBackgroundStatin = (TextView) findViewById(R.id.summary_background_statin);
        backgroundStatinValue1 = (TextView) findViewById(R.id.background_statin_value1);
        backgroundStatinValue2 = (TextView) findViewById(R.id.background_statin_value2);
        backgroundStatinValue3 = (TextView) findViewById(R.id.background_statin_value3);
        bullet6 = (ImageView) findViewById(R.id.bullet6);
        bullet7 = (ImageView) findViewById(R.id.bullet7);
        bullet8 = (ImageView) findViewById(R.id.bullet8);
        bullet9 = (ImageView) findViewById(R.id.bullet9);
        bullet10 = (ImageView) findViewById(R.id.bullet10);
        bullet11 = (ImageView) findViewById(R.id.bullet11);
        bullet12 = (ImageView) findViewById(R.id.bullet12);
        confirmButton = (Button) findViewById(R.id.button_confirm);
    }

    /**
     * This method used to set the font family for all views
     */
    @Override
    protected void setFont() {
        // Applies named typefaces through Util to the title, the criteria rows and the confirm
        // button.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, summaryTitle, "FS Albert");
        Util.setTextFont(this, qualifyingLDLC, "FS Albert");
        Util.setTextFont(this, qualifyingLDLCValue1, "FS Albert");
        Util.setTextFont(this, qualifyingLDLCValue2, "FS Albert");
        Util.setTextFont(this, qualifyingLDLCValue3, "FS Albert");
        Util.setTextFont(this, summaryInclusionCriteria, "FS Albert");
        Util.setTextFont(this, summaryBackgroundStatin, "FS Albert");
        Util.setTextFont(this, backgroundStatinValue1, "FS Albert");
        Util.setTextFont(this, backgroundStatinValue2, "FS Albert");
        Util.setTextFont(this, qualifyingCVDEvent, "FS Albert");
        Util.setTextFont(this, qualifyingCVDRisk, "FS Albert");
        Util.setTextFont(this, backgroundStatinValue3, "FS Albert");
        Util.setTextFont(this, qualifyingCVDValue1, "FS Albert");
        Util.setTextFont(this, qualifyingCVDValue2, "FS Albert");
        Util.setTextFont(this, qualifyingCVDRiskValue1, "FS Albert");
        Util.setTextFont(this, qualifyingCVDRiskValue2, "FS Albert");
        Util.setTextFont(this, qualifyingCVDRiskValue3, "FS Albert");
        Util.setTextFont(this, qualifyingCVDRiskValue4, "FS Albert");
        Util.setTextFont(this, contraceptionRequirements, "FS Albert");
        Util.setTextFont(this, exclusionCriteria, "FS Albert");
        Util.setButtonFont(this, confirmButton, "FS Albert-Light");
    }

}
