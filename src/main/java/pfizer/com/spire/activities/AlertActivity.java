/*
 * Shows a warning screen whose heading and message come from whichever extra the launching intent
 * carries. The extras are tested in a fixed order (decommissioned, recalled, appId, timeStamp),
 * and only the first one present is used. With none of them, the layout's own text stays. The
 * toolbar shows a fixed title indented by a margin scaled to screen density.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class AlertActivity extends BaseActivity {

    private TextView toolbarTitle,tvAlertMsg,tvAlertHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        setToolbarProperties();
        initialiseViews();
        setFont();
        TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.warning_ga));

        Intent intent = getIntent();
        // Only the presence of each key matters; their values are never read.
        if (intent.hasExtra("decommissioned")) {
            tvAlertHeading.setText(getResources().getString(R.string.app_decommisioned_title));
            tvAlertMsg.setText(getResources().getString(R.string.app_decommisioned));
        }
        else if (intent.hasExtra("recalled")) {
            tvAlertHeading.setText(getResources().getString(R.string.app_recalled_title));
            tvAlertMsg.setText(getResources().getString(R.string.app_recalled));
        }
       else if(intent.hasExtra("appId")){
            tvAlertHeading.setText(getResources().getString(R.string.newer_version_title));
            tvAlertMsg.setText(getResources().getString(R.string.newer_version_available));
        }
        else if(intent.hasExtra("timeStamp")){
            tvAlertHeading.setText(getResources().getString(R.string.not_connected_title));
            tvAlertMsg.setText(getResources().getString(R.string.not_connected_to_internet));
        }
    }

    @Override
    /**
     * Change toolbar properties
     */
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title font is set here because setFont only styles the two message views.
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        setPadding();
        toolbarTitle.setText("Warning");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    /**
     * Converts 50 density-independent pixels to pixels, adding 0.5 before truncating so the result
     * rounds. At density 2.0 this gives 100.5, which becomes a 100-pixel left margin.
     */
    private void setPadding(){
        Resources r = getResources();
        float scale = r.getDisplayMetrics().density;
        int left = (int) (50 * scale + 0.5f);
        // Fresh layout params replace whatever the title had in the layout, so its width and
        // height become wrap_content.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        params.setMargins(left,0,0,0);
        toolbarTitle.setLayoutParams(params);
    }

    @Override
    protected void initialiseViews() {
        tvAlertMsg = (TextView) findViewById(R.id.alert_error_text_tv);
        tvAlertHeading = (TextView) findViewById(R.id.alert_error_heading_tv);
    }


    @Override
    protected void setFont(){
        Util.setTextFont(this, tvAlertHeading, "FS Albert-Bold");
        Util.setTextFont(this, tvAlertMsg, "FS Albert-Light");
    }

}
