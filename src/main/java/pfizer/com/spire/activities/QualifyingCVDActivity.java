/*
 * Asks whether the patient has had a qualifying cardiovascular event and, from the answers,
 * prepares shared data in `Constants` before sending the user to the next screen. Answering yes
 * reveals the event-timing group and answering no reveals the subject group; each answer clears
 * and hides the other group. The timing choices rewrite the titles of the first four
 * `Constants.cvdEvents` entries and open `CVDEventActivity`. A yes in the subject group
 * regenerates the risk factors, builds a five-item sublist and opens `CVDRiskActivity`, while a no
 * builds conclusion text and opens `ConclusionActivity`. Each of these four final choices sets
 * `eligibleByAge`, `isAdditionalCVDRisk` and `lessThanFive`, and reads the `spire1`/`spire2` flags
 * that `QualifyLDLCActivity` sets.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pfizer.com.spire.R;
import pfizer.com.spire.service.DataGenerator;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class QualifyingCVDActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarTitle;
    private RadioButton yesCVD;
    private RadioButton noCVD;
    private RadioButton lessThanFive;
    private RadioButton moreThanFive;
    private TextView cvdText;
    private TextView eventText;
    private TextView subjectText;
    private RadioGroup cvdRadioGroup;
    private RadioGroup eventRadioGroup;
    private RadioGroup subjectRadioGroup;

    private final static int POSITION_ZERO = 0;
    private final static int POSITION_ONE = 1;
    private final static int POSITION_TWO = 2;
    private final static int POSITION_THREE = 3;
    private final static int POSITION_FOUR = 4;
    private final static int POSITION_FIVE = 5;
    /**
     * Index into `Constants.cvdRiskFactors` for the entry appended as the fifth item of
     * `cvdRiskFactorsSub1`.
     */
    private final static int POSITION_ELELVEN = 11;

    private RadioButton yesSubject;
    private RadioButton noSubject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qualifying_cvd);

        setToolbarProperties();

        initialiseViews();
        setFont();

        yesCVD.setOnClickListener(this);
        noCVD.setOnClickListener(this);
        lessThanFive.setOnClickListener(this);
        moreThanFive.setOnClickListener(this);
        yesSubject.setOnClickListener(this);
        noSubject.setOnClickListener(this);

        cvdText.setText(getResources().getString(R.string.cvd_text));

        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.qualifying_cvd_event_ga));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Edits the shared `Item` objects in place, so `CVDEventActivity` shows these titles. It needs
     * at least four events, and only entry 0 gets a short description.
     */
    private void setDataLessThanFive(){

        Constants.cvdEvents.get(POSITION_ZERO).setTitle("Myocardial infarction (MI) > 30 days and ≤ 5 years before Visit 1");
        Constants.cvdEvents.get(POSITION_ZERO).setShortDescription("Patients with MI and revascularization at the same time must wait 90 days prior to screening");
        Constants.cvdEvents.get(POSITION_ONE).setTitle("Ischemic stroke > 30 days and ≤ 5 years before Visit 1");
        Constants.cvdEvents.get(POSITION_TWO).setTitle("Coronary revascularization 90 days and ≤ 5 years before Visit 1");
        Constants.cvdEvents.get(POSITION_THREE).setTitle("Non-coronary revascularization > 30 days and ≤ 5 years before Visit 1");
    }

    private void setDataMoreThanFive(){
        Constants.cvdEvents.get(POSITION_ZERO).setTitle("Myocardial infarction");
        // Clearing entry 0's description stops text from an earlier less-than-five choice from
        // carrying over when the user comes back and picks this option.
        Constants.cvdEvents.get(POSITION_ZERO).setShortDescription("");
        Constants.cvdEvents.get(POSITION_ONE).setTitle("Ischemic stroke");
        Constants.cvdEvents.get(POSITION_TWO).setTitle("Coronary revascularization");
        Constants.cvdEvents.get(POSITION_THREE).setTitle("Non-coronary revascularization");
        DataGenerator.generateCVDRiskFactors();
    }

    /**
     * Builds `cvdRiskFactorsSub1` from entries 0 to 3 (`subList` excludes its end index) plus
     * entry 11 inserted at index 4, giving five items. This needs at least twelve risk factors.
     * The sublist is copied into a new `ArrayList` so that `add` does not change the backing list.
     */
    private void setCVDData() {
        DataGenerator.generateCVDRiskFactors();

        if(Constants.spire1) {
            try {
				Constants.cvdRiskFactorsSub1 = new ArrayList<>(Constants.cvdRiskFactors.subList(POSITION_ZERO, POSITION_FOUR));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.cvdRiskFactorsSub1.add(POSITION_FOUR, Constants.cvdRiskFactors.get(POSITION_ELELVEN));
        }else{
            try{
                // In the non-`spire1` branch, matching entries are retitled before the copy, so
                // the sublist holds the retitled shared objects.
                updateOptions();
                Constants.cvdRiskFactorsSub1 = new ArrayList<>(Constants.cvdRiskFactors.subList(POSITION_ZERO, POSITION_FOUR));
            }catch(Exception e){
                e.printStackTrace();
            }
            Constants.cvdRiskFactorsSub1.add(POSITION_FOUR, Constants.cvdRiskFactors.get(POSITION_ELELVEN));
        }
    }

	/**
	 * Scans the whole risk-factor list and retitles every entry whose id is 24; the change is made
	 * on the shared objects, so it stays for later screens.
	 */
	private void updateOptions(){
		for(int i=0; i< Constants.cvdRiskFactors.size(); i++){
			if(Constants.cvdRiskFactors.get(i).getId() == 24){
                Constants.cvdRiskFactors.get(i).setTitle(getString(R.string.cvd_risk_options_merged));
			}
		}
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes_cvd:
                // Clearing both groups stops an answer given earlier in the other branch from
                // staying checked while hidden.
                eventRadioGroup.clearCheck();
                subjectRadioGroup.clearCheck();
                eventText.setVisibility(View.VISIBLE);
                eventRadioGroup.setVisibility(View.VISIBLE);
                subjectText .setVisibility(View.GONE);
                subjectRadioGroup.setVisibility(View.GONE);
                eventText.setText(getResources().getString(R.string.event_text));
                break;
            case R.id.no_cvd:
                subjectRadioGroup.clearCheck();
                eventRadioGroup.clearCheck();
                subjectText.setVisibility(View.VISIBLE);
                subjectRadioGroup.setVisibility(View.VISIBLE);
                eventText.setVisibility(View.GONE);
                eventRadioGroup.setVisibility(View.GONE);
                if(Constants.spire2){
                    subjectText.setText(getResources().getString(R.string.spire2_subject_text));
                }else{
                    subjectText.setText(getResources().getString(R.string.spire2_subject_text));
                }
                break;
            case R.id.less_than_five:
                // Both timing answers reset `eligibleByAge` and `isAdditionalCVDRisk`; only
                // `lessThanFive` tells them apart, and `CVDEventActivity` is opened after the
                // titles have been rewritten.
                Constants.eligibleByAge = false;
                Constants.isAdditionalCVDRisk = false;
                Constants.lessThanFive=true;
                setDataLessThanFive();
                Intent intent = new Intent(QualifyingCVDActivity.this, CVDEventActivity.class);
                startActivity(intent);
                break;
            case R.id.more_than_five:
                Constants.eligibleByAge = false;
                Constants.isAdditionalCVDRisk = false;
                Constants.lessThanFive=false;
                setDataMoreThanFive();
                intent = new Intent(QualifyingCVDActivity.this, CVDEventActivity.class);
                startActivity(intent);
                break;
            case R.id.yes_subject:
                Constants.eligibleByAge = true;
                Constants.isAdditionalCVDRisk = false;
                Constants.lessThanFive=false;
                DataGenerator.generateCVDRiskFactors();
                // `setCVDData` must finish before `CVDRiskActivity` starts, since that screen's
                // list is the rebuilt `cvdRiskFactorsSub1`.
                setCVDData();
                intent = new Intent(QualifyingCVDActivity.this, CVDRiskActivity.class);
                startActivity(intent);
                break;
            case R.id.no_subject:
                noSubject.setChecked(true);
                Constants.eligibleByAge = false;
                Constants.isAdditionalCVDRisk = false;
                Constants.lessThanFive=false;
                // The conclusion text is built before `ConclusionActivity` starts so that it is
                // ready when that screen opens.
                checkCriteria();
                intent = new Intent(QualifyingCVDActivity.this,ConclusionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Adds text only when `spire1` or `spire2` is set; if neither flag is true, nothing is added
     * to the conclusion.
     */
    private void checkCriteria() {
        if(Constants.spire1)
            Util.buildConclusionText(this.getResources().getString(R.string.non_eligible_cvd_event_spire1));
        else
        if(Constants.spire2)
            Util.buildConclusionText(this.getResources().getString(R.string.non_eligible_cvd_event_spire1));

    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Qualifying CVD Event");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Unlike the LDL-C screen, back here only finishes the activity and leaves the
              // shared data as it is.
              finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        cvdText = (TextView) findViewById(R.id.cvd_text);
        eventText = (TextView) findViewById(R.id.event_text);
        subjectText = (TextView) findViewById(R.id.subject_text);

        cvdRadioGroup = (RadioGroup) findViewById(R.id.cvd_radio_group);
        eventRadioGroup = (RadioGroup) findViewById(R.id.event_radio_group);
        subjectRadioGroup = (RadioGroup) findViewById(R.id.subject_radio_group);

        yesCVD = (RadioButton) findViewById(R.id.yes_cvd);
        noCVD = (RadioButton) findViewById(R.id.no_cvd);

        lessThanFive = (RadioButton) findViewById(R.id.less_than_five);
        moreThanFive = (RadioButton) findViewById(R.id.more_than_five);

        yesSubject = (RadioButton) findViewById(R.id.yes_subject);
        noSubject = (RadioButton) findViewById(R.id.no_subject);

    }

    @Override
    protected void setFont() {
        Util.setTextFont(this,toolbarTitle,"FS Albert-Bold");
        Util.setTextFont(this,cvdText,"FS Albert");
        // The four detail labels are looked up directly because they are not kept in fields; each
        // gets the same named typeface.
        Util.setTextFont(this,(TextView)findViewById(R.id.details1),"FS Albert");
        Util.setTextFont(this,(TextView)findViewById(R.id.details2),"FS Albert");
        Util.setTextFont(this,(TextView)findViewById(R.id.details3),"FS Albert");
        Util.setTextFont(this,(TextView)findViewById(R.id.details4),"FS Albert");
        Util.setTextFont(this,eventText,"FS Albert");
        Util.setTextFont(this,subjectText,"FS Albert");
    }


}
