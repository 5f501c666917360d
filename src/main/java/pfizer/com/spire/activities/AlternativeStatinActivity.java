/*
 * Shows a checklist backed by the shared list Constants.alternativeStatin and decides eligibility
 * from it. Row taps and checkbox changes both edit that list in place, keep the entry at index 3
 * exclusive of the others, and refresh the adapter. Continue sets Constants.isEligible when at
 * least two entries are checked and index 3 is not. An eligible result goes to SummaryActivity or
 * QualifyingCVDActivity, depending on Constants.preScreening; otherwise the flow goes to
 * ConclusionActivity with an ineligible text. Back navigation clears the list and resets
 * Constants.isAlternativeStatin, and saved instance state carries the list across recreation.
 */
package pfizer.com.spire.activities;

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
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.CustomTypefaceSpan;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class AlternativeStatinActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarTitle,subject;
    private Button continueButton;
    private ItemListAdapter adapter;
    /**
     * Index of the exclusive entry. The clearing loops below stop before the last index, so this
     * entry keeps its check only while it is the final one, as in a four-entry list.
     */
    private static final int NONE_OF_THE_ABOVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before the adapter is built, binds the adapter to the restored list.
        if(null != savedInstanceState){
            restore(savedInstanceState);
        }
        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        // Flag kept in shared Constants; both exit paths reset it to false.
        Constants.isAlternativeStatin = true;
        final ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater inflater= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View footerView= inflater.inflate(R.layout.button_footer, null, false);
        // Added before setAdapter, as ListView on older platform versions requires.
        listView.addFooterView(footerView, null, false);
        initialiseViews();
        // Must follow setToolbarProperties and initialiseViews, which assign the views it styles.
        setFont();
        Util.disableButton(getApplicationContext(), continueButton);
        String subjectValue = getResources().getString(R.string.alternative_statin);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/FS Albert-Bold.otf");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(subjectValue);
            // Characters from offset 111 up to 213 of the heading are drawn with the bold
            // typeface. The string resource must be at least 213 characters long, or setSpan
            // throws IndexOutOfBoundsException.
            stringBuilder.setSpan(new CustomTypefaceSpan("", font), 111, 213,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        subject.setText(stringBuilder);
        continueButton.setOnClickListener(this);
        adapter = new ItemListAdapter(this, Constants.alternativeStatin,false);
        adapter.setCheckChangeListener(checkedChangeListener);
        listView.setAdapter(adapter);

        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.alternative_statins_exception_ga));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Continue is enabled first; unchecking the only checked entry lets toggleButton
                // disable it again.
                Util.enableButton(getApplicationContext(), continueButton);
                if (Constants.alternativeStatin.get(position).isChecked() == true) {
                    Constants.alternativeStatin.get(position).setChecked(false);
                    toggleButton();
                } else {
                    Constants.alternativeStatin.get(position).setChecked(true);
                    // Example with four entries: with 0 and 2 checked, tapping 3 unchecks 0 to 2;
                    // tapping 1 while 3 is checked leaves 1 checked and 3 unchecked.
                    if(position == NONE_OF_THE_ABOVE){
                        for (int i=0;i<Constants.alternativeStatin.size()-1;i++)
                        {
                            Constants.alternativeStatin.get(i).setChecked(false);
                        }
                    }else{
                        if(Constants.alternativeStatin.get(NONE_OF_THE_ABOVE).isChecked())
                            Constants.alternativeStatin.get(NONE_OF_THE_ABOVE).setChecked(false);
                    }
                }
                // Redraws every row, since the exclusive rule may have changed rows other than the
                // tapped one.
                adapter.setData(Constants.alternativeStatin);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Handles the row checkboxes with the same rules as the row tap handler, taking the row index
     * from the tag stored under R.id.position.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag(R.id.position);
            Util.enableButton(getApplicationContext(), continueButton);
            if(isChecked)
            {
                Constants.alternativeStatin.get(position).setChecked(true);
                if(position == NONE_OF_THE_ABOVE){
                    for (int i=0;i<Constants.alternativeStatin.size()-1;i++)
                    {
                        Constants.alternativeStatin.get(i).setChecked(false);
                    }
                }else{
                    if(Constants.alternativeStatin.get(NONE_OF_THE_ABOVE).isChecked())
                        Constants.alternativeStatin.get(NONE_OF_THE_ABOVE).setChecked(false);
                }

            }
            else
            {
                Constants.alternativeStatin.get(position).setChecked(false);
                toggleButton();
            }
            adapter.setData(Constants.alternativeStatin);
            adapter.notifyDataSetChanged();
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.button_list_continue:
                int counter=0;
                for(int i = 0; i < Constants.alternativeStatin.size(); i++){
                    if(Constants.alternativeStatin.get(i).isChecked()){
                        counter++;
                    }
                }

                // Example: entries 0 and 2 checked give counter 2 and eligibility; entry 0 alone,
                // or any selection that includes index 3, is ineligible.
                if(counter >= 2 && Constants.alternativeStatin.get(NONE_OF_THE_ABOVE).isChecked() == false ){
                    Constants.isEligible = true;
                }
                else
                {
                    Constants.isEligible = false;
                }

                if (Constants.isEligible)
                {
                    // In pre-screening mode an eligible result ends at a summary that receives the
                    // checked list; otherwise the flow continues to QualifyingCVDActivity.
                    if(Constants.preScreening){

                        Util.buildConclusionText(getResources().getString(R.string.eligible_text));
                        Intent intent = new Intent(this, SummaryActivity.class);
                        intent.putExtra("exception", "Exceptions");
                        intent.putParcelableArrayListExtra("items", Constants.alternativeStatin);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, QualifyingCVDActivity.class);
                        startActivity(intent);
                    }

                }
                else
                {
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
        // super finishes the activity first; the flag reset and list clear then run on the way
        // out.
        super.onBackPressed();
        Constants.isAlternativeStatin = false;
        Util.clearAlternativeStatinData();
    }

    /**
     * Enables continue when any entry is checked. It relies on Constants.notChecked being true on
     * entry; the enable branch resets it to true so later calls start from the same state.
     */
    private void toggleButton()
    {
        for (int i=0; i<Constants.alternativeStatin.size(); i++)
        {
            if(Constants.alternativeStatin.get(i).isChecked() == true){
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

    /**
     * Picks the ineligible conclusion text by flag: spire1 is tested first, then spire2, and a
     * general text is used when neither is set.
     */
    private void checkCriteria(){
        if(Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exception_spire1));
        } else if(Constants.spire2){
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exception_spire1));
        }else{
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_background_statin_exceptions_general));
        }
    }

    @Override
    /**
     * Change toolbar properties
     */
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Exceptions");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // The back arrow runs the same clean-up as onBackPressed before calling finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.clearAlternativeStatinData();
                Constants.isAlternativeStatin = false;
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
    protected void setFont(){
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, subject, "FS Albert");
        Util.setButtonFont(this, continueButton, "FS Albert-Light");
    }

    @Override
    /**
     * save Instance State
     */
    public void onSaveInstanceState( Bundle outState ) {
        // Saves the shared list so restore can put it back into Constants when the activity is
        // recreated.
        outState.putParcelableArrayList("alternativeStatin", Constants.alternativeStatin);
        super.onSaveInstanceState(outState);
    }

    /**
     * restore data
     * @param savedInstanceState
     */
    private void restore(Bundle savedInstanceState){
        // Replaces the shared list reference, so code reading Constants sees the restored list
        // from then on.
        Constants.alternativeStatin = savedInstanceState.getParcelableArrayList("alternativeStatin");

    }
}
