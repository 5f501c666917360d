/*
 * Runs a risk-factor checklist whose ticks live in the shared static lists in Constants rather
 * than in the activity: cvdRiskFactorsSub1 when Constants.eligibleByAge is true, cvdRiskFactors
 * otherwise, and every handler below picks the list by that same flag. Checkbox changes and row
 * taps both apply one rule, that the "none of the above" row and the other rows exclude each
 * other, then hand the list back to the adapter to redraw. Continue counts the ticks and opens
 * ChildbearingPotentialActivity or AdditionalCVDRiskActivity, or marks the subject ineligible and
 * opens ConclusionActivity. The lists survive recreation through the saved-state bundle, and back
 * or up navigation clears them and resets Constants.isQualifyingCVDRisk.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pfizer.com.spire.R;
import pfizer.com.spire.service.DataGenerator;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class CVDRiskActivity extends BaseActivity implements View.OnClickListener {


    private Button continueButton;
    private TextView subject;
    /**
     * Blocks a second DetailsActivity launch from quick repeated taps on a row's more button;
     * onResume sets it back to false.
     */
    private boolean buttonClicked = false;
    private TextView toolbarTitle;
    private ItemListAdapter adapter;
    private boolean isDialogClose = true;
    private static final int POSITION_ZERO = 0;
    private static final int POSITION_ONE = 1;
    private static final int POSITION_TWO = 2;
    private static final int POSITION_THREE = 3;
    private static final int POSITION_FOUR = 4;
    private static final int POSITION_FIVE = 5;
    private static final int POSITION_TWELVE = 12;
    /**
     * Index of the "none of the above" row in cvdRiskFactors. The SPIRE1 and SPIRE2 constants both
     * hold 10 here, and the SUB pair both hold 4, so the spire1 and non-spire1 branches below pick
     * the same rows.
     */
    private static final int NONE_OF_THE_ABOVE_RISK_SPIRE1 = 10;
    private static final int NONE_OF_THE_ABOVE_RISK_SPIRE2 = 10;
    private static final int NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1 = 4;
    private static final int NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2 = 4;

    /**
     * Handles a row's checkbox; the row index comes from the view tag under R.id.position, set by
     * the adapter.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            int position = (int) checkBox.getTag(R.id.position);

            // Enables Continue on any change; on an untick, toggleButton then disables it again if
            // no row is left ticked.
            Util.enableButton(getApplicationContext(), continueButton);
            if (Constants.eligibleByAge) {
                if (isChecked) {
                    Constants.cvdRiskFactorsSub1.get(position).setChecked(true);
                    if (Constants.spire1) {
                        // Ticking the "none" row (index 4) clears indexes 0 to size-2, leaving the
                        // last row untouched. Ticking any other row clears the "none" row.
                        // Example: rows 0 and 2 ticked, tick row 4, and rows 0 and 2 are cleared;
                        // tick row 1 afterwards, and row 4 is cleared.
                        if (position == NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1) {
                            for (int i = 0; i < Constants.cvdRiskFactorsSub1.size() - 1; i++) {
                                Constants.cvdRiskFactorsSub1.get(i).setChecked(false);
                            }
                        } else {
                            if (Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1).isChecked()) {
                                Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1).setChecked(false);
                            }

                        }
                    } else {
                        if (position == NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2) {
                            for (int i = 0; i < Constants.cvdRiskFactorsSub1.size() - 1; i++) {
                                Constants.cvdRiskFactorsSub1.get(i).setChecked(false);
                            }
                        } else {
                            if (Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2).isChecked()) {
                                Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2).setChecked(false);
                            }

                        }
                    }
                } else {
                    Constants.cvdRiskFactorsSub1.get(position).setChecked(false);
                    toggleButton();
                }

                // The checked flags were changed on the shared list, so it is pushed back and
                // redrawn for the view to match.
                adapter.setData(Constants.cvdRiskFactorsSub1);
                adapter.notifyDataSetChanged();
            } else {
                if (isChecked) {
                    Constants.cvdRiskFactors.get(position).setChecked(true);
                    if (Constants.spire1) {
                        if (position == NONE_OF_THE_ABOVE_RISK_SPIRE1) {
                            for (int i = 0; i < Constants.cvdRiskFactors.size() - 1; i++) {
                                Constants.cvdRiskFactors.get(i).setChecked(false);
                            }
                        } else {
                            if (Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE1).isChecked()) {
                                Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE1).setChecked(false);
                            }

                        }
                    } else {
                        if (position == NONE_OF_THE_ABOVE_RISK_SPIRE2) {
                            for (int i = 0; i < Constants.cvdRiskFactors.size() - 1; i++) {
                                Constants.cvdRiskFactors.get(i).setChecked(false);
                            }
                        } else {
                            if (Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE2).isChecked()) {
                                Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE2).setChecked(false);
                            }

                        }
                    }
                } else {
                    Constants.cvdRiskFactors.get(position).setChecked(false);
                    toggleButton();
                }
                adapter.setData(Constants.cvdRiskFactors);
                adapter.notifyDataSetChanged();
            }

        }
    };


    /**
     * Opens DetailsActivity for one row, passing its index and the whole list on screen as
     * "items".
     */
    private View.OnClickListener moreBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!buttonClicked) {
                int position = (int) v.getTag(R.id.position);
                Intent detailIntent = new Intent(CVDRiskActivity.this, DetailsActivity.class);
                detailIntent.putExtra("position", position);
                if (Constants.eligibleByAge) {
                    detailIntent.putParcelableArrayListExtra("items", Constants.cvdRiskFactorsSub1);
                } else {
                    detailIntent.putParcelableArrayListExtra("items", Constants.cvdRiskFactors);
                    // In the full-list mode, row 4 under spire1 or row 5 under spire2 also gets
                    // "value" = "CVDRiskCriteria". This test reads Constants.spire2 directly, not
                    // the negation of spire1.
                    if ((Constants.spire1 && position == POSITION_FOUR) ||
                            (Constants.spire2 && position == POSITION_FIVE)) {
                        detailIntent.putExtra("value", "CVDRiskCriteria");
                    }
                }


                startActivity(detailIntent);
                buttonClicked = true;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the static lists before the adapter is built below, so a recreated activity
        // binds to the saved ticks.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();

        // Stays true while this screen is in use; the back and up handlers set it to false.
        Constants.isQualifyingCVDRisk = true;

        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View footerView = layoutInflater.inflate(R.layout.button_footer, null, false);
        // The footer is added as not selectable, so taps on it never reach onItemClick, and row
        // positions there still match list indexes.
        listView.addFooterView(footerView, null, false);

        //initializing views
        initialiseViews();
        setFont();
        // Continue starts disabled and is enabled by the first tick or row tap.
        Util.disableButton(getApplicationContext(), continueButton);
        continueButton.setOnClickListener(this);

        if (Constants.eligibleByAge) {
            adapter = new ItemListAdapter(CVDRiskActivity.this, Constants.cvdRiskFactorsSub1, false);
            // Both branches set the same title string.
            if (Constants.spire1) {
                subject.setText(getResources().getString(R.string.cvd_risk_condition_title));
            } else {
                subject.setText(getResources().getString(R.string.cvd_risk_condition_title));
            }
            TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.cvd_risk_conditions_ga));
        } else {

            subject.setText(getResources().getString(R.string.cvd_event_risk_title_diabetes));
            adapter = new ItemListAdapter(CVDRiskActivity.this, Constants.cvdRiskFactors, false);
            TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.cvd_risk_ga));
        }
        adapter.setCheckChangeListener(checkedChangeListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);
        // A tap anywhere on a row toggles its tick, using the same "none of the above" rule as the
        // checkbox listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Util.enableButton(getApplicationContext(), continueButton);
                if (Constants.eligibleByAge) {
                    // A ticked row is unticked and toggleButton re-checks the button. Otherwise
                    // the row is ticked and the exclusivity rule runs.
                    if (Constants.cvdRiskFactorsSub1.get(position).isChecked()) {
                        Constants.cvdRiskFactorsSub1.get(position).setChecked(false);
                        toggleButton();

                    } else {
                        Constants.cvdRiskFactorsSub1.get(position).setChecked(true);
                        if (Constants.spire1) {
                            if (position == NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1) {
                                for (int i = 0; i < Constants.cvdRiskFactorsSub1.size() - 1; i++) {
                                    Constants.cvdRiskFactorsSub1.get(i).setChecked(false);
                                }
                            } else {
                                if (Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1).isChecked()) {
                                    Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE1).setChecked(false);
                                }
                            }
                        } else {
                            if (position == NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2) {
                                for (int i = 0; i < Constants.cvdRiskFactorsSub1.size() - 1; i++) {
                                    Constants.cvdRiskFactorsSub1.get(i).setChecked(false);
                                }
                            } else {
                                if (Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2).isChecked()) {
                                    Constants.cvdRiskFactorsSub1.get(NONE_OF_THE_ABOVE_RISK_SUB_SPIRE2).setChecked(false);
                                }
                            }
                        }
                    }
                    adapter.setData(Constants.cvdRiskFactorsSub1);
                    adapter.notifyDataSetChanged();

                } else {
                    if (Constants.cvdRiskFactors.get(position).isChecked()) {
                        Constants.cvdRiskFactors.get(position).setChecked(false);
                        toggleButton();
                    } else {
                        Constants.cvdRiskFactors.get(position).setChecked(true);
                        if (Constants.spire1) {
                            if (position == NONE_OF_THE_ABOVE_RISK_SPIRE1) {
                                for (int i = 0; i < Constants.cvdRiskFactors.size() - 1; i++) {
                                    Constants.cvdRiskFactors.get(i).setChecked(false);
                                }
                            } else {
                                if (Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE1).isChecked()) {
                                    Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE1).setChecked(false);
                                }

                            }
                        } else {
                            if (position == NONE_OF_THE_ABOVE_RISK_SPIRE2) {
                                for (int i = 0; i < Constants.cvdRiskFactors.size() - 1; i++) {
                                    Constants.cvdRiskFactors.get(i).setChecked(false);
                                }
                            } else {
                                if (Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE2).isChecked()) {
                                    Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE2).setChecked(false);
                                }

                            }
                        }
                    }
                    adapter.setData(Constants.cvdRiskFactors);
                    adapter.notifyDataSetChanged();

                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the more button open DetailsActivity again after returning to this screen.
        buttonClicked = false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_list_continue:
                // Counts ticks in the list on screen. A tick on the "none" row sends every path to
                // the ineligible conclusion.
                int count = 0;
                if (Constants.eligibleByAge) {
                    for (int i = 0; i < Constants.cvdRiskFactorsSub1.size(); i++) {
                        if (Constants.cvdRiskFactorsSub1.get(i).isChecked()) {
                            count += 1;
                        }
                    }
                    if (Constants.spire1) {
                        // Sub1 under spire1: with row 4 unticked, 3 or more ticks go to
                        // ChildbearingPotentialActivity. Exactly 2 go to AdditionalCVDRiskActivity
                        // if one of them is row 3, otherwise to ChildbearingPotentialActivity.
                        // Example: rows 0 and 3 give count 2, with row 3 ticked, so
                        // AdditionalCVDRiskActivity; rows 0 and 1 go to
                        // ChildbearingPotentialActivity.
                        if (count >= 3 && !Constants.cvdRiskFactorsSub1.get(POSITION_FOUR).isChecked()) {
                            Intent childbearingIntent = new Intent(this, ChildbearingPotentialActivity.class);
                            startActivity(childbearingIntent);

                        } else if (count == 2 && !Constants.cvdRiskFactorsSub1.get(POSITION_FOUR).isChecked()) {
                            if (Constants.cvdRiskFactorsSub1.get(POSITION_THREE).isChecked()) {
                                // AdditionalCVDRiskActivity reads cvdRiskFactorsSub2, so it is
                                // rebuilt before the launch.
                                setCVDData2();
                                Intent intent = new Intent(this, AdditionalCVDRiskActivity.class);
                                startActivity(intent);
                            } else {
                                Intent childbearingIntent = new Intent(this, ChildbearingPotentialActivity.class);
                                startActivity(childbearingIntent);
                            }

                        } else if (count == 1 && !Constants.cvdRiskFactorsSub1.get(POSITION_FOUR).isChecked()) {
                            setCVDData2();
                            Intent intent = new Intent(this, AdditionalCVDRiskActivity.class);
                            // With a single tick, "position" = 0 is added only when that tick is
                            // in rows 0 to 3.
                            if (Constants.cvdRiskFactorsSub1.get(POSITION_ZERO).isChecked() ||
                                    Constants.cvdRiskFactorsSub1.get(POSITION_ONE).isChecked() ||
                                    Constants.cvdRiskFactorsSub1.get(POSITION_TWO).isChecked() ||
                                    Constants.cvdRiskFactorsSub1.get(POSITION_THREE).isChecked()) {

                                intent.putExtra("position", POSITION_ZERO);
                            }
                            startActivity(intent);
                        } else {
                            // Reached on zero ticks or when row 4 is ticked; the conclusion text
                            // is built before ConclusionActivity starts.
                            Constants.isEligible = false;
                            checkCriteria();
                            Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                            startActivity(conclusionIntent);
                        }
                    } else {
                        // Sub1 without spire1 needs only 2 ticks to skip to
                        // ChildbearingPotentialActivity, and a single tick adds "position" only
                        // for rows 0 to 2.
                        if (count >= 2 && !Constants.cvdRiskFactorsSub1.get(POSITION_FOUR).isChecked()) {
                            Intent childbearingIntent = new Intent(this, ChildbearingPotentialActivity.class);
                            startActivity(childbearingIntent);

                        } else if (count == 1 && !Constants.cvdRiskFactorsSub1.get(POSITION_FOUR).isChecked()) {
                            setCVDData2();
                            Intent intent = new Intent(this, AdditionalCVDRiskActivity.class);
                            if (Constants.cvdRiskFactorsSub1.get(POSITION_ZERO).isChecked() ||
                                    Constants.cvdRiskFactorsSub1.get(POSITION_ONE).isChecked() ||
                                    Constants.cvdRiskFactorsSub1.get(POSITION_TWO).isChecked()) {

                                intent.putExtra("position", POSITION_ZERO);
                            }
                            startActivity(intent);

                        } else {
                            Constants.isEligible = false;
                            checkCriteria();
                            Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                            startActivity(conclusionIntent);
                        }

                    }

                } else {
                    for (int i = 0; i < Constants.cvdRiskFactors.size(); i++) {
                        if (Constants.cvdRiskFactors.get(i).isChecked()) {
                            count += 1;
                        }
                    }

                    if (Constants.spire1) {
                        // Full list: 2 or more ticks with row 10 unticked go to
                        // ChildbearingPotentialActivity; every other case is ineligible.
                        if (count >= 2 && !Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE1).isChecked()) {
                            Intent cvdRiskFactorsIntent = new Intent(this, ChildbearingPotentialActivity.class);
                            startActivity(cvdRiskFactorsIntent);
                        } else {
                            Constants.isEligible = false;
                            checkCriteria();
                            Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                            startActivity(conclusionIntent);

                        }
                    } else {
                        if (count >= 2 && !Constants.cvdRiskFactors.get(NONE_OF_THE_ABOVE_RISK_SPIRE2).isChecked()) {
                            Intent cvdRiskNonSpire1FactorsIntent = new Intent(this, ChildbearingPotentialActivity.class);
                            startActivity(cvdRiskNonSpire1FactorsIntent);
                        } else {
                            Constants.isEligible = false;
                            checkCriteria();
                            Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                            startActivity(conclusionIntent);

                        }

                    }


                }


                break;

            default:
                break;
        }
    }

    /**
     * Enables Continue if any row in the relevant list is checked, otherwise disables it.
     * Constants.notChecked is expected to be true on entry. A hit sets it to false, and it is
     * restored to true straight after enabling. The list it checks is the one the screen shows:
     * Sub1 when eligibleByAge is true, otherwise cvdRiskFactors.
     */
    private void toggleButton() {
        // Logs the flag before the scan so the entry value can be checked.
        Log.i("Spire", ">> Constants.notChecked ::" + Constants.notChecked);
        if (Constants.eligibleByAge) {
            for (int i = 0; i < Constants.cvdRiskFactorsSub1.size(); i++) {
                if (Constants.cvdRiskFactorsSub1.get(i).isChecked()) {
                    Constants.notChecked = false;
                    break;
                }

            }
        } else {
            for (int i = 0; i < Constants.cvdRiskFactors.size(); i++) {
                if (Constants.cvdRiskFactors.get(i).isChecked()) {
                    Constants.notChecked = false;
                    break;
                }

            }
        }
        if (!Constants.notChecked) {
            Util.enableButton(getApplicationContext(), continueButton);
            Constants.notChecked = true;
        } else {
            Util.disableButton(getApplicationContext(), continueButton);
        }
    }

    /**
     * Builds cvdRiskFactorsSub2 as a copy of cvdRiskFactors indexes 5 to 11 (subList's end index
     * 12 is exclusive, giving 7 rows). Without spire1, cvdRiskFactors is regenerated first. The
     * new ArrayList holds its own element references, so later structural changes to
     * cvdRiskFactors do not alter it. Any exception, such as a list shorter than 12, is printed,
     * and Sub2 keeps its previous value.
     */
    private void setCVDData2() {
        try {
            if (Constants.spire1) {
                Constants.cvdRiskFactorsSub2 = new ArrayList<>(Constants.cvdRiskFactors.subList(POSITION_FIVE, POSITION_TWELVE));
            } else {
                DataGenerator.generateCVDRiskFactors();
                Constants.cvdRiskFactorsSub2 = new ArrayList<>(Constants.cvdRiskFactors.subList(POSITION_FIVE, POSITION_TWELVE));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes the activity first, then clears state. When eligibleByAge is true and spire1 is
        // false, both Sub1 and full-list data are cleared; otherwise clearCVDRiskData runs twice.
        super.onBackPressed();
        if (Constants.eligibleByAge && !Constants.spire1) {
            Util.clearCVDRiskSub1Data();
        } else {
            Util.clearCVDRiskData();
        }

        Util.clearCVDRiskData();
        Constants.isQualifyingCVDRisk = false;
    }

    private void checkCriteria() {
        // Every ineligible path uses this same not-eligible string, whatever the spire flags.
        String nonEligible = getResources().getString(R.string.non_eligible_cvd_risk_spire1);
        Util.buildConclusionText(nonEligible);

    }

    /**
     * toolbar arrow icon,title,navigation title is configured over here
     */

    @Override
    protected void setToolbarProperties() {
        // Must run before setFont, which styles the toolbarTitle assigned here; onCreate calls
        // them in that order.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (Constants.eligibleByAge) {
            toolbarTitle.setText("CVD Risk Conditions");
        } else {
            toolbarTitle.setText("CVD Risk");
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));

        // The up arrow applies the same flag-based clearing as back, minus the second clear, then
        // finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.eligibleByAge && !Constants.spire1) {
                    Util.clearCVDRiskSub1Data();
                } else {
                    Util.clearCVDRiskData();
                }
                Constants.isQualifyingCVDRisk = false;
                CVDRiskActivity.this.finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        subject = (TextView) findViewById(R.id.subject);
        continueButton = (Button) findViewById(R.id.button_list_continue);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, subject, "FS Albert");
        Util.setButtonFont(CVDRiskActivity.this, continueButton, "FS Albert-Light");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three static lists so that restore can put them back into Constants when the
        // activity is recreated.
        outState.putParcelableArrayList("cvdRiskFactors", Constants.cvdRiskFactors);
        outState.putParcelableArrayList("cvdRiskFactorsSub1", Constants.cvdRiskFactorsSub1);
        outState.putParcelableArrayList("cvdRiskFactorsSub2", Constants.cvdRiskFactorsSub2);
        super.onSaveInstanceState(outState);
    }

    private void restore(Bundle savedInstanceState) {
        // getParcelableArrayList returns null for a missing key, so a bundle without these entries
        // would leave the lists null.
        Constants.cvdRiskFactors = savedInstanceState.getParcelableArrayList("cvdRiskFactors");
        Constants.cvdRiskFactorsSub1 = savedInstanceState.getParcelableArrayList("cvdRiskFactorsSub1");
        Constants.cvdRiskFactorsSub2 = savedInstanceState.getParcelableArrayList("cvdRiskFactorsSub2");

    }
}
