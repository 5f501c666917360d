/*
 * Shows the shared Constants.nonStatinDose list as single-choice rows with a continue button in a
 * list footer. A row tap or its radio button marks one item checked and stores its index. The more
 * button opens a details screen, and continue routes to one of several screens depending on that
 * index and on pre-screening mode. The list lives in Constants, so this screen saves and restores
 * it across recreation, and both back paths clear it along with the isNonStatinDose flag.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

/**
 * This activity lets the user choose a background lipid-lowering treatment exception from a
 * list and navigates according to the selection.
 */
public class NonStatinDoseActivity extends BaseActivity implements OnClickListener {

    private TextView toolbarTitle, subject;
    private Button continueButton;
    private ItemListAdapter adapter;

    private static final int NONE_OF_THE_ABOVE = 4;
    private static final int ALTERNATIVE_STATIN = 2;
    private static final int NO_BACKGROUND_STATIN_THERAPY = 3;
    /**
     * Index of the last chosen item, which onClick routes on. It is static, so it starts at 0 and
     * keeps its value across instances of this screen within the same process.
     */
    private static int NON_STATIN_DOSE_POSITION;
    /**
     * Stops repeated taps on a more button from opening several details screens; onResume clears
     * it when the user returns.
     */
    private boolean buttonClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring before the adapter is built lets a recreated screen show the saved list and
        // its checks.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        // Set while this screen is in use; the toolbar arrow and the back key both reset it.
        Constants.isNonStatinDose = true;
        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footerView = inflater.inflate(R.layout.button_footer, null, false);
        // The footer holding the continue button is added as a non-selectable row, so tapping it
        // never changes the selection.
        listView.addFooterView(footerView, null, false);
        initialiseViews();
        setFont();
        // Continue stays disabled until an item is chosen, by row or by radio button.
        Util.disableButton(getApplicationContext(), continueButton);
        if (Constants.preScreening) {
            subject.setText(getResources().getString(R.string.non_statin_dose));
        } else {
            subject.setText(getResources().getString(R.string.non_statin_dose_screening));
        }
        continueButton.setOnClickListener(this);
        adapter = new ItemListAdapter(this, Constants.nonStatinDose, true);
        adapter.setRadioBtnClickListener(radioBtnClickListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources()
                .getString(R.string.background_lipid_lowering_treatment_exceptions_ga));
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Util.enableButton(getApplicationContext(), continueButton);
                changeSelectedState(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        buttonClicked = false;
    }

    /**
     * OnClickListener for the list items' radio buttons.
     */
    private OnClickListener radioBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row index comes from the position tag the adapter stores on the radio button.
            changeSelectedState((Integer) v.getTag(R.id.position));
        }
    };

    /**
     * OnClickListener for the list items' more buttons; opens the details screen once.
     */
    private OnClickListener moreBtnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!buttonClicked) {
                Intent intent = new Intent(NonStatinDoseActivity.this,
                        DetailsActivity.class);
                intent.putExtra("position", (Integer) v.getTag(R.id.position));
                intent.putParcelableArrayListExtra("items", Constants.nonStatinDose);
                startActivity(intent);
                buttonClicked = true;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_list_continue:
                // Routes on the chosen index: 2 opens the alternative statin screen, 3 the
                // background statin screen, and 4 marks the patient ineligible and shows the
                // conclusion. Any other index leads to the summary as eligible during
                // pre-screening, or to the qualifying CVD screen otherwise. For example, index 0
                // with preScreening false opens QualifyingCVDActivity.
                if (NON_STATIN_DOSE_POSITION == ALTERNATIVE_STATIN) {
                    Intent intent = new Intent(this, AlternativeStatinActivity.class);
                    startActivity(intent);
                } else if (NON_STATIN_DOSE_POSITION == NONE_OF_THE_ABOVE) {
                    Constants.isEligible = false;
                    // The conclusion text must be built before the conclusion screen starts.
                    checkCriteria();
                    Intent intent = new Intent(this, ConclusionActivity.class);
                    startActivity(intent);
                } else if (NON_STATIN_DOSE_POSITION == NO_BACKGROUND_STATIN_THERAPY) {
                    Intent intent = new Intent(this, BackgroundStatinActivity.class);
                    startActivity(intent);
                } else if (Constants.preScreening) {
                    Constants.isEligible = true;
                    Util.buildConclusionText(
                            getResources().getString(R.string.eligible_text));
                    Intent intent = new Intent(this, SummaryActivity.class);
                    intent.putParcelableArrayListExtra("items", Constants.nonStatinDose);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, QualifyingCVDActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key clears the flag and the stored answers, just as the toolbar arrow does.
        super.onBackPressed();
        Constants.isNonStatinDose = false;
        Util.clearNonStatinDoseData();
    }

    /**
     * Keeps exactly one item checked. With five items and position 2, item 2 is checked and items
     * 0, 1, 3 and 4 are unchecked, then the adapter redraws from the shared list.
     */
    private void changeSelectedState(int position) {
        NON_STATIN_DOSE_POSITION = position;
        Util.enableButton(getApplicationContext(), continueButton);
        for (int i = 0; i < Constants.nonStatinDose.size(); i++) { // iterate over the items

            if (i == position) { // if item is equal to current, set checked - true

                Constants.nonStatinDose.get(position)
                        .setChecked(true);
            } else {
                Constants.nonStatinDose.get(i)
                        .setChecked(false);
            }
        }
        adapter.setData(Constants.nonStatinDose);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the ineligible text by testing the study flags in order, spire1 then spire2, and falls
     * back to the general text when neither is set.
     */
    private void checkCriteria() {
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(
                    R.string.non_eligible_text_background_statin_exception_spire1));
        } else if (Constants.spire2) {
            Util.buildConclusionText(getResources().getString(
                    R.string.non_eligible_text_background_statin_exception_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(
                    R.string.non_eligible_text_background_statin_exceptions_general));

        }

    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText("Exceptions");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.clearNonStatinDoseData();
                Constants.isNonStatinDose = false;
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        continueButton = (Button) findViewById(R.id.button_list_continue);
        subject = (TextView) findViewById(R.id.subject);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, subject, "FS Albert");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the shared list in the bundle so restore can put it back into Constants when the
        // screen is recreated.
        outState.putParcelableArrayList("nonStatinDose", Constants.nonStatinDose);
        super.onSaveInstanceState(outState);
    }

    private void restore(Bundle savedInstanceState) {
        Constants.nonStatinDose = savedInstanceState.getParcelableArrayList("nonStatinDose");
    }
}
