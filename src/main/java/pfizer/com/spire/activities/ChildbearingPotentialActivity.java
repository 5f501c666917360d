/*
 * Asks a yes/no question with a radio group and opens ContraceptionRequirementsActivity for "yes",
 * or ContraceptionSelectionActivity for any other selection. Continue starts disabled and is
 * enabled by the first radio selection. The screen keeps no shared state, and both the back and up
 * buttons simply finish it.
 */
package pfizer.com.spire.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ChildbearingPotentialActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup radioGroupChildbearingPotential;
    private Button continueButton;
    private TextView childbearingPotentialTitle;
    private TextView childbearingPotentialSubject;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childbearing_potential);
        // Runs before setFont, which styles the toolbarTitle this sets.
        setToolbarProperties();
        initialiseViews();
        setFont();
        continueButton.setOnClickListener(this);
        Util.disableButton(getApplicationContext(), continueButton);
        childbearingPotentialTitle.setText(getResources().getString(R.string.childbearing_potentail_title));
        childbearingPotentialSubject.setText(getResources().getString(R.string.childbearing_potential_subject));
        // Any selection enables Continue; nothing on this screen disables it again.
        radioGroupChildbearingPotential.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Util.enableButton(getApplicationContext(),continueButton);
            }
        });
        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.is_the_subject_of_childbearing_potential_ga));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // Only the yes button's id leads to ContraceptionRequirementsActivity; every other
                // id, including the no-selection value of -1, leads to
                // ContraceptionSelectionActivity.
                if (radioGroupChildbearingPotential.getCheckedRadioButtonId() == R.id.yes) {
                    Intent childbearingPotentialGroupWComplexIntent = new Intent(this, ContraceptionRequirementsActivity.class);
                    startActivity(childbearingPotentialGroupWComplexIntent);
                } else {
                    Intent childbearingPotentialGroupWithoutComplexIntent = new Intent(this, ContraceptionSelectionActivity.class);
                    startActivity(childbearingPotentialGroupWithoutComplexIntent);
                }


                break;

            default:
                break;
        }
    }

    /**
     * toolbar arrow icon,title,navigation title is configured over here
     */

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.is_subject_childbearing_potential));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes without clearing any stored answers, unlike the risk checklist's up
                // button.
                ChildbearingPotentialActivity.this.finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        childbearingPotentialTitle = (TextView) findViewById(R.id.childbearing_potential_title);
        childbearingPotentialSubject = (TextView) findViewById(R.id.childbearing_potential_subject);
        radioGroupChildbearingPotential = (RadioGroup) findViewById(R.id.radio_group_childbearing_potential);
        continueButton = (Button) findViewById(R.id.button_continue);

    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, childbearingPotentialTitle, "FS Albert");
        Util.setTextFont(this, childbearingPotentialSubject, "FS Albert-Light");
        Util.setButtonFont(ChildbearingPotentialActivity.this, continueButton, "FS Albert-Light");


    }
}
