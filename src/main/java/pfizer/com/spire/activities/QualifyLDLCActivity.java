/*
 * Shows a single-choice list of LDL-C options taken from the shared `Constants.ldlcValues` list
 * and turns the choice into the global `spire1`/`spire2` flags before moving on to the eligibility
 * screen. `onCreate` builds the list with a footer that holds the Continue button, which stays
 * disabled until a row or its radio button is tapped. Both kinds of tap go through
 * `changeSelectedState`, which rewrites every item's checked flag and refreshes the inner adapter.
 * The chosen row index travels to `EligibilityActivity` as the "value" extra. The list is saved to
 * and restored from the instance-state bundle, and leaving by system back or by the toolbar clears
 * the LDL-C data through `Util`.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import pfizer.com.spire.R;
import pfizer.com.spire.model.Item;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class QualifyLDLCActivity extends BaseActivity implements View.OnClickListener{

    private LDLCListAdapter adapter;
    private TextView toolbarTitle;
    private TextView subject;
    private Button continueButton;

    private final static int SPIRE1_POSITION = 0;
    /**
     * Static, so the last chosen row index is shared by every instance and outlives this one; it
     * keeps its earlier value (0 at first) until a row is picked.
     */
    private static int LDLC_POSITION;
    private static final String LDLC_VALUES = "ldlcValues";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring before the adapter is built matters, because the adapter is given whatever
        // list `Constants.ldlcValues` refers to at that moment.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }

        setContentView(R.layout.activity_inclusion_criteria);
        setToolbarProperties();
        ListView listView = (ListView) findViewById(R.id.list_inclusion_criteria);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.button_footer, null, false);
        // The footer is added as not selectable, so taps on it are not delivered to the item click
        // listener, and it is added before `setAdapter` as older platform versions require.
        listView.addFooterView(footerView, null, false);
        initialiseViews();
        setFont();
        subject.setText(getResources().getString(R.string.ldlc_title));
        Util.disableButton(getApplicationContext(),continueButton);

        continueButton.setOnClickListener(this);
        adapter = new LDLCListAdapter(QualifyLDLCActivity.this, Constants.ldlcValues, true);
        // This must come before `setAdapter`, because each row's holder attaches the listener only
        // once, when the row is first inflated; rows made earlier would keep no listener.
        adapter.setRadioBtnClickListener(radioBtnClickListener);

        listView.setAdapter(adapter);

        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.qualifying_ldlc_level_ga));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              changeSelectedState(position);
            }
        });
    }

    /**
     * Example: tapping row 2 stores 2 in `LDLC_POSITION`, enables Continue, sets `spire1` false
     * and `spire2` true, checks item 2 and unchecks the rest. Only position 0 selects `spire1`,
     * and any other row selects `spire2`.
     */
    private void changeSelectedState(int position)
    {
        LDLC_POSITION=position;
        Util.enableButton(getApplicationContext(),continueButton);
        if(position == SPIRE1_POSITION)
        {
            Constants.spire1 =true;
            Constants.spire2=false;

        }
        else
        {
            Constants.spire1 =false;
            Constants.spire2=true;
        }
        // Unchecking every other item keeps exactly one option checked, which is what makes the
        // list behave as single choice.
        for(int j=0; j<Constants.ldlcValues.size();j++)
        {
            if (j==position) {
                Constants.ldlcValues.get(position).setChecked(true);
            } else {
                Constants.ldlcValues.get(j).setChecked(false);
            }
        }
        // `setData` receives the same shared list, and `notifyDataSetChanged` makes `getView` run
        // again so the visible radio buttons show the new checked flags.
        adapter.setData(Constants.ldlcValues);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_list_continue:
                Intent intent = new Intent(QualifyLDLCActivity.this, EligibilityActivity.class);
                intent.putExtra("value", LDLC_POSITION);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing happens after `super`, so it runs whether or not the activity is finishing.
        Util.clearLDLCData();
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Qualifying LDL-C level");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Util.clearLDLCData();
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
        Util.setTextFont(this,toolbarTitle,"FS Albert-Bold");
        Util.setTextFont(this,subject,"FS Albert");
        Util.setButtonFont(this,continueButton,"FS Albert-Light");
    }

    /**
     * Binds the shared `Item` list to rows; each radio button's checked state is redrawn from
     * `Item.isChecked` on every bind, not kept in the view.
     */
    private class LDLCListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Item> items;
        private boolean singleChoice;

        public LDLCListAdapter(Context context, ArrayList<Item> item, boolean singleChoice){
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = item;
            this.singleChoice = singleChoice;
        }

        private View.OnClickListener radioBtnClickListener;

        public void setRadioBtnClickListener(View.OnClickListener radioBtnClickListener){
            this.radioBtnClickListener = radioBtnClickListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the click handlers here rely on position only.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder mViewHolder;
            // Rows are recycled: a new row is inflated and its holder is stored as the tag only
            // when no view is offered for reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_qualifying_ldlc, null);
                mViewHolder = new MyViewHolder();
                initialiseViews(mViewHolder, view);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) view.getTag();
            }
            // The position tag is reset on every bind because a recycled row may have shown a
            // different position before; the radio click listener reads it back.
            mViewHolder.radioButton.setTag(R.id.position, i);
            mViewHolder.radioButton.setChecked(items.get(i).isChecked());

            // Titles are split on line breaks. Any title other than "None of the above" (compared
            // ignoring case) must have at least three parts, since part 2 is read. For example
            // "A\nx\nB" shows "A" and "B", and the middle part is not shown.
            String[] temp = items.get(i).getTitle().split("\n");
            if(temp[0].equalsIgnoreCase("None of the above")){
                hideViews(mViewHolder);
                mViewHolder.spireText1 =( textView(view, R.id.ldlc_spire_text1, temp[0]) );
            }else{
                // `showViews` is needed because a recycled row may have been hidden by an earlier
                // "None of the above" bind.
                showViews(mViewHolder);
                mViewHolder.spireText1 =( textView(view, R.id.ldlc_spire_text1, temp[0]) );
                mViewHolder.spireText2 =( textView(view, R.id.ldlc_spire_text2, temp[2]) );
            }

            return view;
        }

        private TextView textView(View v, int resId, String text) {
            TextView tv = (TextView) v.findViewById(resId);
            tv.setText(text);
            return tv;
        }

        private RadioButton radioButton(View v, int resId) {
            RadioButton radioButton = (RadioButton) v.findViewById(resId);
            return radioButton;
        }

        public void setData(ArrayList<Item> items){
            this.items = items;

        }

        private void initialiseViews(MyViewHolder viewHolder, View view) {
            viewHolder.radioButton = radioButton(view, R.id.radio_spire);
            viewHolder.radioButton.setOnClickListener(radioBtnClickListener);
            viewHolder.spireText1 = (TextView) view.findViewById(R.id.ldlc_spire_text1);
            viewHolder.spireText2 = (TextView) view.findViewById(R.id.ldlc_spire_text2);
            viewHolder.orText = (TextView) view.findViewById(R.id.or_spire);
            Util.setTextFont(context,viewHolder.spireText1,"FS Albert-Light");
            Util.setTextFont(context,viewHolder.spireText2,"FS Albert-Light");
            Util.setTextFont(context,viewHolder.orText,"FS Albert-Light");

        }

        private void hideViews(MyViewHolder viewHolder){
            viewHolder.orText.setVisibility(View.GONE);
            viewHolder.spireText2.setVisibility(View.GONE);
        }

        private void showViews(MyViewHolder viewHolder){
            viewHolder.spireText1.setVisibility(View.VISIBLE);
            viewHolder.spireText2.setVisibility(View.VISIBLE);
            viewHolder.orText.setVisibility(View.VISIBLE);
        }

        private class MyViewHolder  {
            RadioButton radioButton;
            TextView spireText1;
            TextView spireText2;
            TextView orText;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shared list so that `restore` can put it back into `Constants` when the
        // activity is recreated; this depends on `Item` being `Parcelable`.
        outState.putParcelableArrayList(LDLC_VALUES, Constants.ldlcValues);
        super.onSaveInstanceState(outState);
    }

    private void restore(Bundle savedInstanceState) {
        Constants.ldlcValues = savedInstanceState.getParcelableArrayList(LDLC_VALUES);
    }

    /**
     * A field initializer, so the listener exists before `onCreate` passes it to the adapter; it
     * reads the position tag set in `getView`.
     */
    private View.OnClickListener radioBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeSelectedState((Integer) v.getTag(R.id.position));
        }
    };
}
