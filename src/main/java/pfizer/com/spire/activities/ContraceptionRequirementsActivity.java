/*
 * Shows the contraception requirement text with Agree and Disagree buttons. Agree continues to
 * ExclusionCriteriaActivity. Disagree sets Constants.isEligible to false, adds the ineligibility
 * reason to the conclusion text and opens ConclusionActivity. The first paragraph gets a bold span
 * over a fixed range of characters.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.CustomTypefaceSpan;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class ContraceptionRequirementsActivity extends BaseActivity implements
        View.OnClickListener {
    private Button buttonAgree, buttonDisagree;
    private TextView toolbarTitle;
    private TextView contraceptionDetails1, contraceptionDetails2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contraception_requirements);
        setToolbarProperties();
        initialiseViews();
        setFont();
        buttonAgree.setOnClickListener(this);
        buttonDisagree.setOnClickListener(this);
        String contraceptionDetails = getResources().getString(R.string.contraception_details1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                contraceptionDetails);
        // Loaded from the app assets on every onCreate. createFromAsset throws if the font file is
        // missing.
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/FS Albert-Bold.otf");
        // Bolds characters 28 to 50 (the end index is exclusive) of the resource string. setSpan
        // throws if the string is shorter than 51 characters, and the range must move if the
        // wording changes. With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the
        // bold style.
        stringBuilder.setSpan(new CustomTypefaceSpan("", font), 28, 51,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contraceptionDetails1.setText(stringBuilder);
        // The second paragraph reuses the male subject string resource.
        contraceptionDetails2.setText(getResources().getString(R.string.contraception_male_subject));
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.contraception_requirements_ga));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_agree: {

                intent = new Intent(this, ExclusionCriteriaActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.button_disagree: {
                // Has to be set before ConclusionActivity starts, because that screen reads it in
                // onCreate.
                Constants.isEligible = false;
                checkCriteria();
                intent = new Intent(this, ConclusionActivity.class);
                // Adds the extra "disagree" with the value 1 to the intent.
                intent.putExtra("disagree", 1);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Appends the ineligibility reason only when spire1 or spire2 is set. Both branches pass the
     * same resource. With neither flag set, nothing is appended and the conclusion keeps whatever
     * was built earlier.
     */
    private void checkCriteria() {
        if (Constants.spire1) {
            Util.buildConclusionText(getResources().getString(R.string.non_eligible_contraception_spire1));
        } else if (Constants.spire2) {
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
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        contraceptionDetails1 = (TextView) findViewById(R.id.contraception_details1);
        contraceptionDetails2 = (TextView) findViewById(R.id.contraception_details2);
        buttonAgree = (Button) findViewById(R.id.button_agree);
        // Both buttons are wired to onClick in onCreate, which tells them apart by view id.
        buttonDisagree = (Button) findViewById(R.id.button_disagree);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, contraceptionDetails1, "FS Albert-Light");
        Util.setTextFont(this, contraceptionDetails2, "FS Albert-Light");
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        Util.setButtonFont(this, buttonAgree, "FS Albert-Light");
        Util.setButtonFont(this, buttonDisagree, "FS Albert-Light");
    }
}
