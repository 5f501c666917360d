/*
 * Shows a help screen with two text blocks from string resources, a "Help" toolbar whose back
 * arrow finishes the activity, and one screen-view tracking event per create. onCreate branches on
 * Constants.preScreening and then Constants.spire1 to pick the strings for help1 and help2.
 */
package pfizer.com.spire.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class HelpActivity extends BaseActivity {

    private TextView help1;
    private TextView help2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setToolbarProperties();
        // initialiseViews binds help1 and help2, so it must come before setFont and the setText
        // calls below.
        initialiseViews();
        setFont();

        if (Constants.preScreening) {
            help1.setText(getResources().getString(R.string.inclusion_criteria_details1_spire1));
            help2.setText(getResources().getString(R.string.inclusion_criteria_details2));
        } else {
            if (Constants.spire1) {
                help1.setText(getResources().getString(R.string.inclusion_criteria_details1_spire1));
                help2.setText(getResources().getString(R.string.inclusion_criteria_details2));
            } else {
                help1.setText(getResources().getString(R.string.inclusion_criteria_details1_spire1));
                help2.setText(getResources().getString(R.string.inclusion_criteria_details2));
            }
        }

        // Logs the screen name from help_ga through TrackingDataHelper on each create, including
        // after recreation.
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.help_ga));
    }

    @Override
    protected void setToolbarProperties() {
        // setTitle("") suppresses the toolbar's default title so only the custom bold TextView
        // shows "Help".
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");

        toolbarTitle.setText("Help");
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initialiseViews() {

        help1 = (TextView) findViewById(R.id.help1);
        help2 = (TextView) findViewById(R.id.help2);

    }

    @Override
    protected void setFont() {
        String fontName = "FS Albert-Light";
        Util.setTextFont(this, help1, fontName);
        Util.setTextFont(this, help2, fontName);


    }
}
