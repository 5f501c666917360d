/*
 * Presents the statin-dose options in Constants.statinDose as a single-choice list and routes on
 * Continue according to the chosen row. A selection can come from a row tap or from the adapter's
 * radio buttons; both go through changeSelectedState, which records the position in a static field
 * and checks only that row in the shared list. Continue opens NonStatinDoseActivity for "none of
 * the above", SummaryActivity marked eligible in pre-screening, and QualifyingCVDActivity
 * otherwise. The list is saved to and restored from the instance state, and both back paths clear
 * it through Util.clearStatinDoseData.
 */
package pfizer.com.spire.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.CustomTypefaceSpan;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class StatinDoseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position of the "none of the above" row in Constants.statinDose.
     */
    private static final int NONE_OF_THE_ABOVE = 4;
    private Button continueButton;
    private ItemListAdapter adapter;
    /**
     * Static, so the last chosen position outlives this activity instance; it starts at 0 and is
     * only updated through changeSelectedState.
     */
    private static int STATIN_DOSE_POSITION;
    private TextView toolbarTitle, subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring before setContentView puts the saved list back into Constants.statinDose
        // before the adapter is built from it.
        if (null != savedInstanceState)
            restore(savedInstanceState);
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.button_footer, null, false);
        // Added as non-selectable, so taps on the footer holding the Continue button do not reach
        // the item click listener as a row position.
        listView.addFooterView(view, null, false);
        initialiseViews();
        setFont();
        // Continue starts disabled and is enabled once a row is chosen.
        Util.disableButton(getApplicationContext(),continueButton);
        String subjectValue = getResources().getString(R.string.statin_dose_details);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/FS Albert-Bold.otf");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(subjectValue);
        // Applies the bold face from character 139 up to 181 of the subject string; if that string
        // is shorter than 181 characters, setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(new CustomTypefaceSpan("", font), 139, 181, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        subject.setText(stringBuilder);
        continueButton.setOnClickListener(this);
        adapter = new ItemListAdapter(this, Constants.statinDose, true);
        adapter.setRadioBtnClickListener(radioBtnClickListener);
        listView.setAdapter(adapter);
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.background_statins_ga));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Util.enableButton(getApplicationContext(),continueButton);
                changeSelectedState(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_list_continue:
                // Position 4 is checked before the pre-screening flag, so "none of the above"
                // leads to NonStatinDoseActivity in both modes.
                if (STATIN_DOSE_POSITION == NONE_OF_THE_ABOVE) {
                    Intent intent = new Intent(this, NonStatinDoseActivity.class);
                    startActivity(intent);
                } else if (Constants.preScreening) {
                    // Sets the shared eligibility flag and builds the conclusion text before
                    // SummaryActivity reads them.
                    Constants.isEligible = true;
                    Util.buildConclusionText(getResources().getString(R.string.eligible_text));
                    Intent intent = new Intent(this, SummaryActivity.class);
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
        super.onBackPressed();
        // Back discards the shared statin dose answers, matching what the toolbar back arrow does.
        Util.clearStatinDoseData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Records the position and marks exactly that row checked, every other row unchecked; for
     * example, choosing 2 unchecks rows 0, 1, 3 and 4. On the first choice other than "none of the
     * above" while Constants.isFirstTime holds, an information dialog for the current screening
     * mode is shown once and the flag is cleared.
     */
    private void changeSelectedState(int position) {
        STATIN_DOSE_POSITION = position;
        if (Constants.isFirstTime && position != NONE_OF_THE_ABOVE) {
            Util.disableButton(getApplicationContext(),continueButton);
            if (Constants.preScreening) {
                showAlertPreScreening();
            } else {
                showAlertScreening();
            }
            Constants.isFirstTime = false;
        }
        Util.enableButton(getApplicationContext(), continueButton);
        for (int i = 0; i < Constants.statinDose.size(); i++) {
            if (i == position)
                Constants.statinDose.get(position).setChecked(true);
            else
                Constants.statinDose.get(i).setChecked(false);
        }
        // Hands the updated list to the adapter and redraws it so the radio buttons reflect the
        // new choice.
        adapter.setData(Constants.statinDose);
        adapter.notifyDataSetChanged();
    }

    private void showAlertPreScreening() {
        new AlertDialog.Builder(this).setMessage("Please make sure that there are no plans at the time of pre-screening to modify the dose of statin for the duration of the trial.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Util.enableButton(getApplicationContext(), continueButton);
            }
        }).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).show();
    }

    private void showAlertScreening() {
        new AlertDialog.Builder(this).setMessage("Please make sure that there are no plans at the time of screening to modify the dose of statin for the duration of the trial.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Util.enableButton(getApplicationContext(), continueButton);
            }
        }).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).show();
    }


    /**
     * Radio buttons inside rows report their row through the tag stored under R.id.position. The
     * cast unboxes an Integer, so a missing tag throws NullPointerException.
     */
    private View.OnClickListener radioBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            changeSelectedState((int) view.getTag(R.id.position));
        }
    };

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Background Statins");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar arrow clears the answers the same way onBackPressed does, then
                // closes the screen.
                Util.clearStatinDoseData();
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
        Util.setTextFont(this,toolbarTitle,"FS Albert-Bold");
        Util.setTextFont(this,subject,"FS Albert");
        Util.setButtonFont(this,continueButton,"FS Albert-Light");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The shared list is saved with the screen so restore can put the selection back after the
        // activity is recreated.
        outState.putParcelableArrayList("statinDose", Constants.statinDose);
        super.onSaveInstanceState(outState);
    }

    private void restore(Bundle savedInstanceState) {
        Constants.statinDose = savedInstanceState.getParcelableArrayList("statinDose");
    }
}
