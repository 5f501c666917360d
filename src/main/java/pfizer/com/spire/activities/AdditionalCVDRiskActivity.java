/*
 * Shows a checklist backed by the shared list Constants.cvdRiskFactorsSub2 and routes the user
 * onward from it. Row taps and checkbox changes both edit that shared list in place. Both also
 * keep the entry at index 6 exclusive of all others, then push the list back into the adapter. The
 * continue button counts checked entries against a threshold chosen by the "position" extra.
 * Leaving by the back key or the toolbar arrow clears the list and resets
 * Constants.isAdditionalCVDRisk, while saved instance state carries the list across recreation.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class AdditionalCVDRiskActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarTitle,subject;
    private Button continueButton;
    private ItemListAdapter adapter;
    /**
     * Copy of the "position" extra. A value of 0 selects the stricter threshold of two checked
     * entries; any other value needs only one, including the default -1 used when the extra is
     * absent.
     */
    private int value;
    /**
     * Stops repeated taps from opening DetailsActivity more than once: it is set when the details
     * screen starts and cleared again in onResume.
     */
    private boolean buttonClicked = false;
    private static final int POSITION_ZERO = 0;
    /**
     * Index of the exclusive entry: checking it unchecks the others, and checking any other entry
     * unchecks it.
     */
    private static final int POSITION_SIX = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before the adapter is created below makes the adapter bind to the restored
        // list rather than the one held before recreation.
        if(null != savedInstanceState){
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        Intent i = getIntent();
        value = i.getIntExtra("position", -1);
        // Flags kept in the shared Constants class; both exit paths below set isAdditionalCVDRisk
        // back to false, while isQualifyingCVDRisk is left set.
        Constants.isQualifyingCVDRisk = true;
        Constants.isAdditionalCVDRisk = true;

        final ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater inflater= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View footerView= inflater.inflate(R.layout.button_footer, null, false);
        // The footer is added before setAdapter, since ListView on older platform versions rejects
        // footers added after an adapter is set.
        listView.addFooterView(footerView, null, false);
        // setFont must run after both setToolbarProperties and initialiseViews, because it styles
        // toolbarTitle, subject and continueButton, which are null until those calls assign them.
        initialiseViews();
        setFont();
        // Continue stays disabled until the user touches a row or a checkbox.
        Util.disableButton(getApplicationContext(), continueButton);

        // The heading text is chosen from the value of the "position" extra.
        if(value == 0){
            if(Constants.spire1){
                subject.setText(getResources().getString(R.string.cvd_event_title_diabetes_additional_risk_factors));
            }else{
                subject.setText(getResources().getString(R.string.cvd_event_title_diabetes_additional_risk_factors));
            }
        }else{
            if(Constants.spire1){
                subject.setText(getResources().getString(R.string.cvd_event_additional_risk_factors));
            }else{
                subject.setText(getResources().getString(R.string.cvd_event_additional_risk_factors));
            }
        }

        continueButton.setOnClickListener(this);
        // The adapter shows the shared list, so every change made in the listeners below is
        // followed by setData and notifyDataSetChanged to redraw the rows.
        adapter = new ItemListAdapter(this, Constants.cvdRiskFactorsSub2,false);
        adapter.setCheckChangeListener(checkedChangeListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);

        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.cvd_risk_factors_ga));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Continue is enabled up front; if this tap unchecks the only checked entry,
                // toggleButton disables it again.
                Util.enableButton(getApplicationContext(), continueButton);
                if (Constants.cvdRiskFactorsSub2.get(position).isChecked() == true) {
                    Constants.cvdRiskFactorsSub2.get(position).setChecked(false);
                    toggleButton();
                } else {
                    Constants.cvdRiskFactorsSub2.get(position).setChecked(true);
                    if (Constants.spire1) {
                        // Checking index 6 unchecks indices 0 through size-2. The loop skips the
                        // final index, so index 6 keeps its check only while it is the last entry,
                        // as in a seven-entry list. Example: entries 1 and 3 checked, tap 6, and
                        // entries 0 to 5 end up unchecked with only 6 checked.
                        if (position == POSITION_SIX) {
                            for (int i = POSITION_ZERO; i < Constants.cvdRiskFactorsSub2.size() - 1; i++) {
                                Constants.cvdRiskFactorsSub2.get(i).setChecked(false);
                            }
                        } else {
                            // Checking any other entry removes the exclusive one; with 6 checked,
                            // tapping 2 leaves 2 checked and 6 unchecked.
                            if (Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked()) {
                                Constants.cvdRiskFactorsSub2.get(POSITION_SIX).setChecked(false);
                            }
                        }
                    } else {
                        if (position == POSITION_SIX) {
                            for (int i = POSITION_ZERO; i < Constants.cvdRiskFactorsSub2.size() - 1; i++) {
                                Constants.cvdRiskFactorsSub2.get(i).setChecked(false);
                            }
                        } else {
                            if (Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked()) {
                                Constants.cvdRiskFactorsSub2.get(POSITION_SIX).setChecked(false);
                            }
                        }
                    }

                }
                // Rows whose state changed indirectly, through the exclusive rule, are redrawn as
                // well as the tapped one.
                adapter.setData(Constants.cvdRiskFactorsSub2);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the details button once the user returns from DetailsActivity.
        buttonClicked = false;
    }

    /**
     * Handles the row checkboxes with the same rules as the row tap handler, so both input paths
     * leave the shared list in the same state.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The row index is read from the tag the checkbox carries under R.id.position.
            int position = (int) buttonView.getTag(R.id.position);
            Util.enableButton(getApplicationContext(), continueButton);
            if(isChecked)
            {
                Constants.cvdRiskFactorsSub2.get(position).setChecked(true);
                if(Constants.spire1) {
                    if (position == POSITION_SIX) {
                        for (int i = POSITION_ZERO; i < Constants.cvdRiskFactorsSub2.size() - 1; i++) {
                            Constants.cvdRiskFactorsSub2.get(i).setChecked(false);
                        }
                    } else {
                        if (Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked()) {
                            Constants.cvdRiskFactorsSub2.get(POSITION_SIX).setChecked(false);
                        }
                    }
                }else{
                    if (position == POSITION_SIX) {
                        for (int i = POSITION_ZERO; i < Constants.cvdRiskFactorsSub2.size() - 1; i++) {
                            Constants.cvdRiskFactorsSub2.get(i).setChecked(false);
                        }
                    } else {
                        if (Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked()) {
                            Constants.cvdRiskFactorsSub2.get(POSITION_SIX).setChecked(false);
                        }
                    }
                }

            }
            else
            {
                Constants.cvdRiskFactorsSub2.get(position).setChecked(false);
                toggleButton();
            }
            adapter.setData(Constants.cvdRiskFactorsSub2);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Enables continue when any entry is checked and disables it otherwise. It relies on
     * Constants.notChecked being true on entry: finding a checked entry sets it false, and the
     * enable branch resets it to true so the next call starts from the same state.
     */
    private void toggleButton()
    {
        for (int i=0; i<Constants.cvdRiskFactorsSub2.size(); i++)
        {
            if(Constants.cvdRiskFactorsSub2.get(i).isChecked() == true){
                Constants.notChecked = false;
                break;
            }
        }
        if (Constants.notChecked == false){
            Util.enableButton(getApplicationContext(), continueButton);
            Constants.notChecked = true;
        }else{
            Util.disableButton(getApplicationContext(), continueButton);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.button_list_continue:
                // The count includes the exclusive entry at index 6, but a checked index 6 fails
                // the test below anyway.
                int counter=0;
                for(int i = 0; i < Constants.cvdRiskFactorsSub2.size(); i++){
                    if(Constants.cvdRiskFactorsSub2.get(i).isChecked() == true){
                        counter++;
                    }
                }
                // Example: with value 0 and entries 1 and 4 checked, counter is 2 and the flow
                // goes to ChildbearingPotentialActivity; with only entry 1 checked it falls
                // through to the ineligible conclusion. For any other value, one checked entry is
                // enough.
                if(value == 0){
                    if(counter >= 2 && Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked() == false){
                        Intent intent = new Intent(this, ChildbearingPotentialActivity.class);
                        startActivity(intent);
                    }else{
                        // The ineligible conclusion text is set through Util before
                        // ConclusionActivity is started.
                        checkCriteria();
                        Intent intent = new Intent(this, ConclusionActivity.class);
                        startActivity(intent);
                    }
                }else{
                    if(counter >= 1 && Constants.cvdRiskFactorsSub2.get(POSITION_SIX).isChecked() == false){
                        Intent intent = new Intent(this, ChildbearingPotentialActivity.class);
                        startActivity(intent);
                    }else{
                        checkCriteria();
                        Intent intent = new Intent(this, ConclusionActivity.class);
                        startActivity(intent);
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the flag reset and list clear then run on the way
        // out, the same clean-up as the toolbar arrow.
        super.onBackPressed();
        Constants.isAdditionalCVDRisk = false;
        Util.clearCVDRiskSub2Data();
    }

    @Override
    /**
     * Change toolbar properties
     */
    protected void setToolbarProperties() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView)  toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.cvd_risk_factors));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isAdditionalCVDRisk = false;
                Util.clearCVDRiskSub2Data();
                finish();
            }
        });

    }


    private View.OnClickListener moreBtnClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!buttonClicked) {
                // Each details launch sends the tapped row's position and the whole shared list;
                // row 0 additionally gets a "value" extra of "CVDRiskCriteria".
                Intent intent = new Intent(AdditionalCVDRiskActivity.this, DetailsActivity.class);
                intent.putExtra("position", (int) v.getTag(R.id.position));
                if ((int) v.getTag(R.id.position) == POSITION_ZERO) {
                    intent.putExtra("value", "CVDRiskCriteria");
                }
                intent.putParcelableArrayListExtra("items", Constants.cvdRiskFactorsSub2);
                startActivity(intent);
                buttonClicked = true;
            }
        }
    };

    /**
     * initialiseViews View
     */
    @Override
    protected void initialiseViews() {
        subject = (TextView) findViewById(R.id.subject);
        continueButton = (Button) findViewById(R.id.button_list_continue);
    }

    @Override
    /**
     * Set fonts
     */
    protected void setFont(){
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
        Util.setTextFont(this, subject, "FS Albert");
    }

    /**
     * Sets, through Util, the conclusion text used on the ineligible path.
     */
    private void checkCriteria(){
        if(Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_cvd_risk_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_cvd_risk_spire1));
        }
    }

    @Override
    /**
     * save Instance State
     */
    public void onSaveInstanceState( Bundle outState ) {
        // Saves the shared list so restore can put it back into Constants when the activity is
        // recreated.
        outState.putParcelableArrayList("cvdRiskFactorsSub2", Constants.cvdRiskFactorsSub2);
        super.onSaveInstanceState(outState);
    }

    /**
     * restore data
     * @param savedInstanceState
     */
    private void restore(Bundle savedInstanceState){
        // Replaces the shared list reference outright, so code reading Constants sees the restored
        // list from then on.
        Constants.cvdRiskFactorsSub2 = savedInstanceState.getParcelableArrayList("cvdRiskFactorsSub2");
    }
}
