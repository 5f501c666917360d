/*
 * Shows the male contraception requirement. onCreate sets up the toolbar, views and fonts, presets
 * the male radio and fills the subject text. Continue always moves on to ExclusionCriteriaActivity
 * and leaves the eligibility flags unchanged.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ContraceptionMaleActivity extends BaseActivity implements
        View.OnClickListener {
    private Button continueButton;
    private TextView toolbarTitle;
    private RadioGroup radioGroupSelected;
    private TextView subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contraception_male);
        setToolbarProperties();
        initialiseViews();
        setFont();
        continueButton.setOnClickListener(this);
        // Presets the male radio so the screen matches the choice made on the selection screen.
        radioGroupSelected.check(R.id.male);
        subject.setText(getResources().getString(R.string.contraception_male_subject));
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.contraception_requirements_male_ga));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_continue: {
                // No eligibility flag is changed here. The male path always goes on to the
                // exclusion criteria.
                intent = new Intent(this, ExclusionCriteriaActivity.class);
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
        // This works only because setToolbarProperties runs before initialiseViews in onCreate and
        // has already assigned toolbarTitle.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        continueButton = (Button) findViewById(R.id.button_continue);
        radioGroupSelected = (RadioGroup) findViewById(R.id.radio_group_male);
        subject = (TextView) findViewById(R.id.contraception_male_subject);

    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, subject, "FS Albert");
        // The continue button gets its font through setTextFont, while other screens use
        // setButtonFont for their buttons.
        Util.setTextFont(this, continueButton, "FS Albert-Light");
    }
}
