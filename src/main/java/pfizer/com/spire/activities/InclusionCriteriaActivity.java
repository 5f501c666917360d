/*
 * Presents the inclusion criteria as a checklist whose state lives in the shared static list
 * Constants.inclusionCriteria, so other screens can read what is ticked here. Row taps and
 * checkbox changes both flip an item's checked flag, refresh the adapter, and enable or disable
 * the continue button; a per-row more button opens a details screen. Continue marks the user
 * eligible only when every item is ticked and moves on to the dose screen; otherwise a
 * confirmation dialog leads to the conclusion screen. Leaving by either back path clears the
 * shared criteria, and both lists are saved to and restored from the instance state bundle.
 */
package pfizer.com.spire.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.ItemListAdapter;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class InclusionCriteriaActivity extends BaseActivity implements View.OnClickListener{

    private TextView toolbarTitle, subject;
    private Button continueButton;
    private ItemListAdapter adapter;
    private ImageButton moreButton;
    /**
     * Stops the more button from opening the details screen twice before this activity resumes.
     * onResume clears the flag.
     */
    private boolean buttonClicked = false;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // The checkbox carries the row index as a tag under R.id.position, and that index
            // selects the matching item in the shared list.
            int position = (int) compoundButton.getTag(R.id.position);
            // The button is enabled first. Only on an uncheck does toggleButton get the chance to
            // disable it again, when no item is left ticked.
            Util.enableButton(getApplicationContext(),continueButton);
            if(b)
                Constants.inclusionCriteria.get(position).setChecked(true);
            else{
                Constants.inclusionCriteria.get(position).setChecked(false);
                toggleButton();
            }

            // Hands the updated list back to the adapter and redraws, so every row reflects the
            // new checked flags.
            adapter.setData(Constants.inclusionCriteria);
            adapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener moreBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!buttonClicked) {
                Intent intent = new Intent(InclusionCriteriaActivity.this, DetailsActivity.class);
                // The details screen receives the row index from the tag, a fixed value string and
                // the whole criteria list.
                intent.putExtra("position", (Integer) view.getTag(R.id.position));
                intent.putExtra("value","ageCriteria");
                intent.putParcelableArrayListExtra("items", Constants.inclusionCriteria);
                startActivity(intent);
                buttonClicked = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring here replaces the static lists before the adapter is created further down, so
        // the adapter is bound to the saved ticks.
        if(savedInstanceState != null){
            restore(savedInstanceState);
        }

        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View footerView = layoutinflater.inflate(R.layout.button_footer, null);
        // The footer is added with no data and as not selectable, so tapping it does not fire the
        // item listener below.
        listView.addFooterView(footerView, null, false);
        initialiseViews();
        setFont();

        // Continue starts disabled, and a tick from either listener enables it.
        Util.disableButton(getApplicationContext(),continueButton);

        // The heading text depends on whether the flow is in pre-screening or screening mode.
        if(Constants.preScreening)
            subject.setText(getResources().getString(R.string.inclusion_criteria_title));
        else
            subject.setText(getResources().getString(R.string.inclusion_criteria_title_screening));

        continueButton.setOnClickListener(this);
        adapter = new ItemListAdapter(this, Constants.inclusionCriteria, false);
        adapter.setCheckChangeListener(checkedChangeListener);
        adapter.setMoreBtnClickListener(moreBtnClickListener);
        listView.setAdapter(adapter);
        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.inclusion_criteria_ga));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Util.enableButton(getApplicationContext(),continueButton);

                // Row clicks mirror the checkbox listener. The position i indexes the shared list
                // directly, because the list has no header view.
                if (Constants.inclusionCriteria.get(i).isChecked()){
                    Constants.inclusionCriteria.get(i).setChecked(false);
                    toggleButton();
                }
                else
                    Constants.inclusionCriteria.get(i).setChecked(true);

                adapter.setData(Constants.inclusionCriteria);
                adapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId() == R.id.help_menu) {
            Intent intent = new Intent(this,HelpActivity.class);
            startActivity(intent);
            result = true;
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_list_continue:

                // Eligibility ends true only if every item is checked. For example, with three
                // items where the second is unchecked, the flag goes true at index 0, goes false
                // at index 1, and the loop stops. With an empty list the loop never runs and the
                // flag keeps its previous value.
                for(int i = 0; i < Constants.inclusionCriteria.size(); i++){
                    if(!Constants.inclusionCriteria.get(i).isChecked()) {
                        Constants.isEligible = false;
                        break;
                    }else{
                        Constants.isEligible = true;
                    }
                }

                if(Constants.isEligible){
                    Intent intent = new Intent(this, StatinDoseActivity.class);
                    // Set before the dose screen is started, so the flag is already in place when
                    // that screen is created.
                    Constants.isFirstTime = true;
                    startActivity(intent);
                }else
                    showAlert();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the more button once the user returns from the details screen or any other
        // screen.
        buttonClicked = false;
    }

    /**
     * Enables continue if at least one item is ticked and disables it otherwise, using
     * Constants.notChecked as a scratch flag. The scan sets it false on the first checked item,
     * and the enable branch resets it to true for the next call.
     */
    private void toggleButton(){

        for(int i = 0; i < Constants.inclusionCriteria.size(); i++){
            if(Constants.inclusionCriteria.get(i).isChecked()){
                Constants.notChecked = false;
                break;
            }
        }

        if(!Constants.notChecked) {
            Util.enableButton(getApplicationContext(),continueButton);
            Constants.notChecked = true;
        }
        else
            Util.disableButton(getApplicationContext(),continueButton);
    }


    /**
     * Picks the ineligibility message for the conclusion screen by testing the spire1 and spire2
     * flags in that order. A general message is used when neither flag is set.
     */
    private void checkCriteria(){

        if(Constants.spire1){
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_inclusion_criteria_spire1));
        }else if (Constants.spire2)
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_inclusion_criteria_spire1));
        else
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_text_inclusion_criteria_general));
    }

    private void showAlert(){

        // The dialog cannot be dismissed by back or by an outside touch. Cancel simply closes it
        // and leaves the user on this list.
        new AlertDialog.Builder(this)
                .setMessage("You have not selected all the inclusion criteria. Do you wish to continue?")
                .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The conclusion text is built before the conclusion screen starts.
                        checkCriteria();
                        Intent intent = new Intent(InclusionCriteriaActivity.this, ConclusionActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false).show();
    }

    @Override
    protected void setToolbarProperties(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Inclusion Criteria");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigating up clears the shared criteria before closing, just as the system back
                // does in onBackPressed.
                Util.clearInclusionCriteriaData();
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews(){
        continueButton = (Button)findViewById(R.id.button_list_continue);
        subject = (TextView)findViewById(R.id.subject);
    }

    @Override
    protected void setFont(){
        // toolbarTitle is assigned in setToolbarProperties, which onCreate calls before this
        // method runs.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setButtonFont(this, continueButton,"FS Albert-Light");
        Util.setTextFont(this, subject, "FS Albert");
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The clearing runs after super.onBackPressed finishes the activity, so the shared data is
        // reset on this path too.
        Util.clearInclusionCriteriaData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Both shared lists are written to the bundle, so that restore can put them back into
        // Constants after recreation.
        outState.putParcelableArrayList("inclusionCriteria",Constants.inclusionCriteria);
        outState.putParcelableArrayList("ageCriteria",Constants.ageCriteria);
        super.onSaveInstanceState(outState);
    }

    private void restore(Bundle savedInstanceState){
        // Replaces the static lists with the saved copies. onCreate calls this only when a saved
        // bundle exists.
        Constants.inclusionCriteria = savedInstanceState.getParcelableArrayList("inclusionCriteria");
        Constants.ageCriteria = savedInstanceState.getParcelableArrayList("ageCriteria");
    }

}
