/*
 * Lets the user pick male or female for the contraception requirements. A tap on either radio
 * button immediately opens ContraceptionMaleActivity or ContraceptionFemaleActivity, and there is
 * no separate continue step. The other radio is unchecked on each tap.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ContraceptionSelectionActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView toolbarTitle;
    private RadioButton maleButton, femaleButton;
    private TextView subject, male, female;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contraception_selection);
        setToolbarProperties();
        initialiseViews();
        setFont();
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        subject.setText(getResources().getString(R.string.contraception_subject));
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.contraception_requirements_selection_ga));
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            // Tapping female opens the female checklist. Unchecking male first ensures only the
            // tapped radio shows as selected when the user comes back.
            case R.id.female: {
                maleButton.setChecked(false);
                intent = new Intent(this, ContraceptionFemaleActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.male: {
                // Mirrors the female case: clears female so only male shows as selected on return.
                femaleButton.setChecked(false);
                intent = new Intent(this, ContraceptionMaleActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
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
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        subject = (TextView) findViewById(R.id.contraception_subject);
        maleButton = (RadioButton) findViewById(R.id.male);
        femaleButton = (RadioButton) findViewById(R.id.female);
        // The male and female labels are looked up only so setFont can style them.
        male = (TextView) findViewById(R.id.male_text);
        female = (TextView) findViewById(R.id.female_text);
    }

    @Override
    protected void setFont() {
        // Needs setToolbarProperties to have run first, because that method assigns toolbarTitle.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setTextFont(this, subject, "FS Albert");
        Util.setTextFont(this, male, "FS Albert");
        Util.setTextFont(this, female, "FS Albert");

    }
}
