/*
 * Shows the shared list Constants.cvdEvents as checkable items and routes the user when Continue
 * is pressed. A row tap and a checkbox change go through the same rules: the item at
 * NONE_OF_THE_ABOVE excludes the others, and unchecking an item re-evaluates whether Continue
 * stays enabled. On Continue, a checked "none of the above" makes the user ineligible and opens
 * the conclusion screen. Otherwise Constants.lessThanFive chooses between the childbearing
 * potential screen and regenerating Constants.cvdRiskFactors for the CVD risk screen. The list is
 * saved in onSaveInstanceState and written back into Constants before the adapter is built.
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

import pfizer.com.spire.R;
import pfizer.com.spire.service.DataGenerator;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class CVDEventActivity extends BaseActivity implements View.OnClickListener {

    private TextView subject;
    private Button continueButton;
    private TextView toolbarTitle;
    private ItemListAdapter adapter;
    /**
     * This is the index of the exclusive item in cvdEvents. The clearing loops clear every index
     * below size - 1, so they leave only the last entry untouched.
     */
    private final static int NONE_OF_THE_ABOVE = 4;
    /**
     * Stops the details button from starting DetailsActivity more than once. onResume resets it
     * when this screen comes back to the front.
     */
    private boolean buttonClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved list is written into Constants.cvdEvents before the adapter is created from
        // it, so a recreated activity keeps its checks.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();

        ListView listView = (ListView)findViewById(R.id.list_inclusion_criteria);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.button_footer, null, false);
        // The footer is added with isSelectable false, so it takes no item clicks. initialiseViews
        // runs only after this, so its lookups can reach views inside the footer.
        listView.addFooterView(footerView, null, false);

        initialiseViews();
        setFont();
        Util.disableButton(getApplicationContext(), continueButton);

        subject.setText(getResources().getString(R.string.cvd_event_title));
        continueButton.setOnClickListener(this);

        // The adapter shows Constants.cvdEvents itself. Both listeners change that list, then call
        // setData and notifyDataSetChanged to redraw it.
        adapter = new ItemListAdapter(CVDEventActivity.this, Constants.cvdEvents, false);
        adapter.setCheckChangeListener(checkedChangeListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);

        TrackingDataHelper.trackViewInfo(getApplicationContext(),
                getApplication().getResources().getString(R.string.cvd_event_ga));

        // A row tap toggles its item. For example, with items 0 to 4 and item 2 checked, tapping 4
        // checks it and clears 0 to 3. Tapping 1 afterwards checks 1 and clears 4.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Continue is enabled first; the uncheck path then calls toggleButton, which can
                // disable it again if nothing is left checked.
                Util.enableButton(getApplicationContext(), continueButton);
                if (Constants.cvdEvents.get(position).isChecked()) {
                    Constants.cvdEvents.get(position).setChecked(false);
                    toggleButton();
                } else {
                    Constants.cvdEvents.get(position).setChecked(true);
                    if (position == NONE_OF_THE_ABOVE) {
                        for (int i = 0; i < Constants.cvdEvents.size() - 1; i++) {
                            Constants.cvdEvents.get(i).setChecked(false);
                        }
                    } else {
                        if (Constants.cvdEvents.get(NONE_OF_THE_ABOVE).isChecked()) {
                            Constants.cvdEvents.get(NONE_OF_THE_ABOVE).setChecked(false);
                        }
                    }
                }
                adapter.setData(Constants.cvdEvents);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        buttonClicked = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_list_continue:
                // The exclusive item takes priority. Any other selection goes either to the
                // childbearing potential screen when lessThanFive is set or to the CVD risk
                // screen.
                if (Constants.cvdEvents.get(NONE_OF_THE_ABOVE).isChecked()) {
                    Constants.isEligible = false;
                    checkCriteria();
                    Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                    startActivity(conclusionIntent);
                } else {
                    if(!Constants.lessThanFive) {
                        if (Constants.spire1) {
                            // cvdRiskFactors is regenerated on each Continue before the entry at
                            // index NONE_OF_THE_ABOVE is removed. Outside spire1, updateOptions
                            // also retitles one entry.
                            DataGenerator.generateCVDRiskFactors();
                            Constants.cvdRiskFactors.remove(NONE_OF_THE_ABOVE);
                        } else {
                            DataGenerator.generateCVDRiskFactors();
                            Constants.cvdRiskFactors.remove(NONE_OF_THE_ABOVE);
                            updateOptions();
                        }
                        Log.i("Spire", "Event Size >> " + Constants.cvdRiskFactors.size());
                        Intent cvdRiskFactorIntent = new Intent(this, CVDRiskActivity.class);
                        startActivity(cvdRiskFactorIntent);
                    } else {
                        Intent lessThanFiveIntent = new Intent(this, ChildbearingPotentialActivity.class);
                        startActivity(lessThanFiveIntent);
                    }
                }
                break;

        }
    }

    private void updateOptions() {
        for (int i = 0; i < Constants.cvdRiskFactors.size(); i++) {
            // Only the risk factor whose id is 24 gets the merged title; every other entry keeps
            // its generated title.
            if (Constants.cvdRiskFactors.get(i).getId() == 24) {
                Constants.cvdRiskFactors.get(i).setTitle(getString(R.string.cvd_risk_options_merged));
            }
        }
    }

    /**
     * Uses Constants.notChecked as a scratch flag. The loop sets it to false on the first checked
     * item; in that case Continue is enabled and the flag goes back to true. If no item is
     * checked, the flag is left unchanged, and if it is true Continue is disabled. For example,
     * unchecking the only checked item leaves notChecked true and disables Continue.
     */
    private void toggleButton() {
        for (int i = 0; i < Constants.cvdEvents.size(); i++) {
            if (Constants.cvdEvents.get(i).isChecked()) {
                Constants.notChecked = false;
                break;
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
     * The back key clears every check so the list starts blank next time; the toolbar back icon
     * uses Util.clearCVDEventsData instead.
     */
    public void onBackPressed() {
        super.onBackPressed();
        for (int i = 0; i < Constants.cvdEvents.size(); i++) {
            Constants.cvdEvents.get(i).setChecked(false);
        }
    }

    /**
     * Both branches build the conclusion text from non_eligible_cvd_event_spire1.
     */
    private void checkCriteria() {
        if (Constants.spire1) {
        Util.buildConclusionText(getResources().getString(R.string.non_eligible_cvd_event_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_cvd_event_spire1));
        }
    }

    /**
     * Gets the row index from the R.id.position tag that the adapter sets. The (Integer) cast
     * unboxes that tag, so a view without it would throw.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (Integer) buttonView.getTag(R.id.position);
            Util.enableButton(getApplicationContext(), continueButton);

            if (isChecked) {
                Constants.cvdEvents.get(position).setChecked(true);
                if (position == NONE_OF_THE_ABOVE) {
                    for (int i = 0; i < Constants.cvdEvents.size() - 1; i++) {
                        Constants.cvdEvents.get(i).setChecked(false);
                    }
                } else {
                    if (Constants.cvdEvents.get(NONE_OF_THE_ABOVE).isChecked()) {
                        Constants.cvdEvents.get(NONE_OF_THE_ABOVE).setChecked(false);
                    }
                }
            } else {
                Constants.cvdEvents.get(position).setChecked(false);
                toggleButton();
            }
            adapter.setData(Constants.cvdEvents);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Opens the details screen for the tapped row, passing its R.id.position tag as the "position"
     * extra. buttonClicked blocks repeat taps until onResume.
     */
    private View.OnClickListener moreBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!buttonClicked) {
                Intent detailsIntent = new Intent(CVDEventActivity.this, DetailsActivity.class);
                detailsIntent.putExtra("position", (Integer) v.getTag(R.id.position));
                startActivity(detailsIntent);
                buttonClicked = true;
            }
        }
    };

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
                // The toolbar back icon clears the event data through Util before finishing.
                Util.clearCVDEventsData();
                finish();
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
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
        Util.setTextFont(this, subject, "FS Albert");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The list is saved under "cvdEvents", which is the same key that restore reads.
        bundle.putParcelableArrayList("cvdEvents", Constants.cvdEvents);
        super.onSaveInstanceState(bundle);
    }

    private void restore(Bundle bundle) {
        Constants.cvdEvents = bundle.getParcelableArrayList("cvdEvents");
    }
}
