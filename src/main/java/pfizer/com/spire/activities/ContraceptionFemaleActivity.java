/*
 * Shows a female checklist of contraception requirements backed by the shared static list
 * Constants.contraceptionRequirements, which an ItemListAdapter displays. Tapping a checkbox and
 * tapping a row apply the same rule: the entry at index 3 ("none of the above") excludes all other
 * entries. The continue button starts disabled and is enabled or disabled as checks change.
 * Continue with index 3 checked marks the subject ineligible and opens the conclusion; otherwise
 * it goes to the exclusion criteria. The list is stored in the instance state and put back on
 * recreation.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ContraceptionFemaleActivity extends BaseActivity implements
        View.OnClickListener {
    private Button continueButton;
    private TextView toolbarTitle;
    private ItemListAdapter adapter;
    private RadioGroup radioGroupSelected;
    private View view;
    private TextView subject;
    /**
     * Index of the "none of the above" entry in Constants.contraceptionRequirements.
     */
    private static final int NONE_OF_THE_ABOVE = 3;

    /**
     * Attached to the adapter's checkboxes. Each checkbox carries its list index as a tag under
     * R.id.position, and the listener reads it from there.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final int listPosition = (Integer) buttonView.getTag(R.id.position);
            // Any change enables continue first. The unchecking branch then calls toggleButton,
            // which disables it again if nothing is left checked.
            Util.enableButton(getApplicationContext(), continueButton);
            if (isChecked) {
                Constants.contraceptionRequirements.get(listPosition).setChecked(true);
                if (listPosition == NONE_OF_THE_ABOVE) {
                    // Clears every entry except the last. With a four-entry list, checking index 3
                    // clears indices 0, 1 and 2. This only leaves NONE_OF_THE_ABOVE set when index
                    // 3 is the last entry.
                    for (int j = 0; j < Constants.contraceptionRequirements.size() - 1; j++) {
                        Constants.contraceptionRequirements.get(j).setChecked(false);//Setting all false to others apart from none of the above
                    }
                } else {
                    // Checking any other entry drops "none of the above", so it is never checked
                    // together with another entry.
                    if (Constants.contraceptionRequirements.get(NONE_OF_THE_ABOVE).isChecked()) {
                        Constants.contraceptionRequirements.get(NONE_OF_THE_ABOVE).setChecked(false);//Setting None of the above to false if any other check is true
                    }
                }
            } else {
                Constants.contraceptionRequirements.get(listPosition).setChecked(false);
                toggleButton();
            }
            // Pushes the list back and redraws so the checkboxes show the entries this rule
            // cleared, not only the one that was tapped.
            adapter.setData(Constants.contraceptionRequirements);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before the adapter is built at onCreate's end lets the adapter receive the
        // saved list rather than the old static one.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        final ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflater.inflate(R.layout.button_footer, null, false);
        listView.addFooterView(footerView, null, false);
        initialiseViews();
        setFont();
        // The layout is shared with another screen, so the radio group and its divider are shown
        // here, and the female radio is preset to match the choice made on the previous screen.
        radioGroupSelected.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        radioGroupSelected.check(R.id.female);
        // Continue stays disabled until the first check or row tap.
        Util.disableButton(getApplicationContext(), continueButton);
        subject.setText(getResources().getString(R.string.female_subject));
        continueButton.setOnClickListener(this);
        adapter = new ItemListAdapter(this, Constants.contraceptionRequirements, false);
        adapter.setCheckChangeListener(checkedChangeListener);
        listView.setAdapter(adapter);
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.contraception_requirements_female_ga));
        // A row tap toggles the entry's checked state. It keeps the same exclusivity rule as the
        // checkbox listener, so the two stay in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                continueButton.setEnabled(true);
                final int listPosition = position;
                Util.enableButton(getApplicationContext(), continueButton);
                if (Constants.contraceptionRequirements.get(listPosition).isChecked()) {
                    Constants.contraceptionRequirements.get(listPosition).setChecked(false);
                    toggleButton();
                } else {
                    Constants.contraceptionRequirements.get(listPosition).setChecked(true);
                    if (listPosition == NONE_OF_THE_ABOVE) {
                        for (int j = 0; j < Constants.contraceptionRequirements.size() - 1; j++) {
                            Constants.contraceptionRequirements.get(j).setChecked(false);//Setting all false to others apart from none of the above
                        }
                    } else {
                        if (Constants.contraceptionRequirements.get(NONE_OF_THE_ABOVE).isChecked()) {
                            Constants.contraceptionRequirements.get(NONE_OF_THE_ABOVE).setChecked(false);//Setting None of the above to false if any other check is true
                        }
                    }
                }
                adapter.setData(Constants.contraceptionRequirements);
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_list_continue: {
                // The only exit from this checklist that marks the subject ineligible is "none of
                // the above".
                if(Constants.contraceptionRequirements.get(NONE_OF_THE_ABOVE).isChecked()){
                    // ConclusionActivity reads isEligible to hide its condition lines and to skip
                    // the home confirmation.
                    Constants.isEligible = false;
                    checkCriteria();
                    intent = new Intent(this, ConclusionActivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(this, ExclusionCriteriaActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets continue to match whether any entry is checked. Constants.notChecked acts as a scratch
     * flag: it is set false when a checked entry is found and reset to true right after enabling.
     * Because of that reset, a list with nothing checked leaves it true and the button is
     * disabled. Example: if only entry 2 was checked and is then unchecked, the scan finds nothing
     * and continue is disabled.
     */
    private void toggleButton() {
        for (int i = 0; i < Constants.contraceptionRequirements.size(); i++) {
            if (Constants.contraceptionRequirements.get(i).isChecked()) {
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
     * Every checkmark is cleared after leaving through the system Back. The toolbar back arrow
     * resets through Util.clearContraceptionFemaleData instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        for (int i = 0; i < Constants.contraceptionRequirements.size(); i++) {
            Constants.contraceptionRequirements.get(i).setChecked(false);
        }

    }

    /**
     * Adds the ineligibility reason to the conclusion text. Both branches pass the same resource.
     */
    private void checkCriteria() {
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_contraception_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_contraception_spire1));
        }
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Contraception Requirements");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.clearContraceptionFemaleData();
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        radioGroupSelected = (RadioGroup) findViewById(R.id.radio_group_female);
        view = findViewById(R.id.view2);
        continueButton = (Button) findViewById(R.id.button_list_continue);
        subject = (TextView) findViewById(R.id.subject);

    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
        Util.setTextFont(this, subject, "FS Albert");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The list is saved under a key that restore() reads back, so both must use the same
        // string.
        savedInstanceState.putParcelableArrayList("contraceptionRequirements", Constants.contraceptionRequirements);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void restore(Bundle savedInstanceState) {
        // Replaces the static list reference with the saved copy, so every later reader of
        // Constants.contraceptionRequirements sees the restored selections.
        Constants.contraceptionRequirements = savedInstanceState.getParcelableArrayList("contraceptionRequirements");

    }
}
