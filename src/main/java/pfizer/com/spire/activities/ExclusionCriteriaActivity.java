/*
 * Presents the exclusion questions as a list of yes/no rows backed by the shared
 * Constants.exclusionCriteria, writing each answer straight into its Item. Answers are counted per
 * row in checkedValues, and the continue button in the list footer is enabled once 25 distinct
 * rows are answered. Continue sets Constants.isEligible from whether any row is marked yes, then
 * opens the summary or the conclusion screen. A row's more button opens a detail screen for that
 * index; buttonClicked blocks repeat taps until the activity resumes.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import pfizer.com.spire.R;
import pfizer.com.spire.model.Item;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.CustomTypefaceSpan;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ExclusionCriteriaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of distinct answered rows needed before continue is enabled.
     */
    private static final int MAX_EXCLUSION_LIST = 25;
    /**
     * Row index that opens HepatitisActivity instead of the generic detail screen.
     */
    private static final int POSITION_SEVENTEEN = 17;
    private Button continueButton;
    private TextView toolbarTitle, subject;
    private ExclusionListAdapter adapter;
    /**
     * Row indices answered in this instance; as a set, answering the same row twice counts once.
     * It is not saved with the instance state.
     */
    private Set<Integer> checkedValues;
    /**
     * Set on the first more-button tap and cleared in onResume, so only one detail screen opens
     * per visit.
     */
    private boolean buttonClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the adapter is built so the list passed to it is the restored one;
        // checkedValues still starts empty, so rows show no selection after recreation.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }

        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        checkedValues = new HashSet<Integer>();
        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The continue button lives in this footer, so initialiseViews is called only after the
        // footer is attached to the list.
        View footer = li.inflate(R.layout.button_footer, null, false);
        listView.setClickable(false);
        listView.addFooterView(footer);

        initialiseViews();
        setFont();

        // Starts disabled; only checkedChangeListener turns it on.
        Util.disableButton(getApplicationContext(), continueButton);

        String data = getResources().getString(R.string.exclusion_criteria_title);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(data);
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/FS Albert-Bold.otf");

        // Bold face over characters 51 to 53 and 95 to 96 of the title resource; setSpan throws if
        // these offsets pass the end of the text, so they must move with any change to that
        // string.
        spannableString.setSpan(new CustomTypefaceSpan("", fontBold), 51, 54,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new CustomTypefaceSpan("", fontBold), 95, 97,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        subject.setText(spannableString);

        continueButton.setOnClickListener(this);

        // Passes the shared list itself, so setChecked calls in the listener change the same Items
        // that the continue check reads.
        adapter = new ExclusionListAdapter(this, getWindow().getDecorView().findViewById(android.R.id.content),
                Constants.exclusionCriteria);

        adapter.setCheckChangeListener(checkedChangeListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);

        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.exclusion_criteria_ga));
    }

    @Override
    protected void onResume() {
        super.onResume();
        buttonClicked = false;

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_list_continue:
                // Each unchecked item sets the flag to true until the first checked one sets it to
                // false and stops the loop. For example, answers [no, yes, no] give true, then
                // false, and the loop ends. With an empty list the flag keeps its earlier value.
                for (int i = 0; i < Constants.exclusionCriteria.size(); i++) {

                    if (Constants.exclusionCriteria.get(i).isChecked()) {
                        Constants.isEligible = false;
                        break;
                    } else {
                        Constants.isEligible = true;
                    }

                }

                if (Constants.isEligible) {

                    Intent intent = new Intent(this, SummaryActivity.class);
                    startActivity(intent);
                } else {
                    // The non-eligible conclusion text is prepared through Util before the
                    // conclusion screen opens.
                    checkCriteria();
                    Intent intent = new Intent(this, ConclusionActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both exits, the back key here and the toolbar arrow, call
        // Util.clearExclusionCriteriaData.
        super.onBackPressed();
        Util.clearExclusionCriteriaData();
        finish();
    }

    private void checkCriteria() {
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_exclusion_spire1));
        } else {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_exclusion_spire1));
        }
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Exclusion Criteria");
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.clearExclusionCriteriaData();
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
        String fontNameBold = "FS Albert-Bold";
        String fontNameRegular = "FS Albert";

        Util.setTextFont(this, toolbarTitle, fontNameBold);
        Util.setTextFont(this, subject, fontNameRegular);
        Util.setButtonFont(this, continueButton, "FS Albert-Light");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the shared list, including each Item's checked flag, so restore can put it back
        // into Constants before the adapter is rebuilt.
        savedInstanceState.putParcelableArrayList("exclusionCriteria", Constants.exclusionCriteria);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void restore(Bundle savedInstanceState) {
        Constants.exclusionCriteria = savedInstanceState.getParcelableArrayList("exclusionCriteria");
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int value) {

            // getView sets this tag before any programmatic check, so it is present when the
            // callback fires.
            int position = (Integer) radioGroup.getTag(R.id.position);

            // Any other id, such as -1 when the group is cleared, leaves the Item untouched but
            // still marks the row answered.
            if (value == R.id.yes_exclusion) {
                Constants.exclusionCriteria.get(position).setChecked(true);
            } else if (value == R.id.no_exclusion) {
                Constants.exclusionCriteria.get(position).setChecked(false);
            }

            checkedValues.add(position);

            // Tested after every change; once enabled, the button is not disabled again here.
            if (checkedValues.size() == MAX_EXCLUSION_LIST) {
                Util.enableButton(getApplicationContext(), continueButton);
            }

        }

    };

    private View.OnClickListener moreBtnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!buttonClicked) {
                // Row index stored as a tag in getView; DetailsActivity branches on this same
                // index.
                int position = (Integer) v.getTag(R.id.position);
                if (position == POSITION_SEVENTEEN) {
                    Intent intent = new Intent(ExclusionCriteriaActivity.this, HepatitisActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ExclusionCriteriaActivity.this, DetailsActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("value", "exclusionCriteria");
                    intent.putParcelableArrayListExtra("items", Constants.exclusionCriteria);
                    startActivity(intent);
                }
                buttonClicked = true;
            }
        }

    };

    private class ExclusionListAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        View view;
        private ArrayList<Item> items;
        private RadioGroup.OnCheckedChangeListener checkedChangeListener;
        private View.OnClickListener moreBtnClickListener;

        public ExclusionListAdapter(Context context, View view, ArrayList<Item> items) {
            this.context = context;
            this.view = view;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        public void setCheckChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
        }

        public void setMoreBtnClickListener(View.OnClickListener moreBtnClickListener) {
            this.moreBtnClickListener = moreBtnClickListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets fresh listeners and tags.
            View listItem = inflater.inflate(R.layout.activity_exclusion_criteria, null);
            TextView listTitle = (TextView) listItem.findViewById(R.id.title_exclusion);
            ImageButton moreButton = (ImageButton) listItem.findViewById(R.id.more_button_exclusion);
            RadioGroup radioGroup = (RadioGroup) listItem.findViewById(R.id.radioGroup5);

            moreButton.setOnClickListener(moreBtnClickListener);
            radioGroup.setOnCheckedChangeListener(checkedChangeListener);

            Util.setTextFont(context, listTitle, "FS Albert-Light");
            listTitle.setText(items.get(position).getTitle());
            // Tags are set before radioGroup.check because check fires checkedChangeListener,
            // which reads the tag; that callback then re-adds the position and writes back the
            // same checked value.
            radioGroup.setTag(R.id.position, position);
            moreButton.setTag(R.id.position, position);

            // Only rows already answered get a selection; unanswered rows have neither button
            // checked.
            if (checkedValues.contains(position)) {
                if (items.get(position).isChecked()) {
                    radioGroup.check(R.id.yes_exclusion);
                } else {
                    radioGroup.check(R.id.no_exclusion);
                }

            }

            return listItem;
        }
    }

}
