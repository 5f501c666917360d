/*
 * Shows the end-user licence agreement from a bundled HTML asset and records the user's choice in
 * the app's private preferences. Agreeing sets disclaimerShown, then routes to the welcome screen
 * on a first run or to visit selection otherwise. Disagreeing, the toolbar arrow and the system
 * back all set loginSuccessful to false and return to the login screen. Each route finishes this
 * activity, so it does not stay on the back stack.
 */
package pfizer.com.spire.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class LicenseAgreementActivity extends BaseActivity implements View.OnClickListener {

    private Button buttonAgree, buttonDisagree;
    private TextView toolbarTitle;
    /**
     * Name of the preferences file used by every read and write in this class.
     */
    private static final String APP_PREF = "Spire";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_agreement);
        setToolbarProperties();
        initialiseViews();
        setFont();

        buttonAgree.setOnClickListener(this);
        buttonDisagree.setOnClickListener(this);

        WebView webView = (WebView)findViewById(R.id.webView);
        // Pinch zoom is enabled while the on-screen zoom buttons are hidden. Wide viewport
        // together with overview mode fits the page to the screen width when it loads.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        try {
            webView.loadUrl("file:///android_asset/eula.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.license_agreement_ga));
    }

    @Override
    protected void setToolbarProperties(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        Util.setTextFont(this, toolbarTitle,"FS Albert-Bold");
        toolbarTitle.setText("License Agreement");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreference = getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("loginSuccessful",false);
                // commit writes synchronously, so the flag is stored before the login screen
                // starts.
                editor.commit();
                Intent loginIntent = new Intent(LicenseAgreementActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews(){
        buttonAgree = findViewById(R.id.button_agree_discalimer);
        buttonDisagree = findViewById(R.id.button_disagree_discalimer);
    }

    @Override
    protected void setFont(){
        Util.setButtonFont(this, buttonAgree,"FS Albert-Light");
        Util.setButtonFont(this, buttonDisagree,"FS Albert-Light");
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed already finishes the activity, but the preference write and the
        // login launch below still run afterwards.
        super.onBackPressed();
        SharedPreferences sharedPreference = getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("loginSuccessful",false);
        editor.commit();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onClick(View view) {

        SharedPreferences sharedPreference = null;
        switch (view.getId()) {
            case R.id.button_agree_discalimer:
                sharedPreference = getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("disclaimerShown", true );
                editor.commit();
                // firstTimeRun defaults to true when the key was never written, so a fresh install
                // goes to the welcome screen.
                boolean firstTimeRun = sharedPreference.getBoolean("firstTimeRun", true);
                if(firstTimeRun){
                    Intent intent = new Intent(this,WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent preScreeningIntent = new Intent(this, VisitSelectionActivity.class);
                    startActivity(preScreeningIntent);
                    finish();
                }
                break;

            case R.id.button_disagree_discalimer:
                sharedPreference = getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreference.edit();
                // Disagreeing clears the login flag and sends the user back to the login screen,
                // the same as both back paths do.
                editor1.putBoolean("loginSuccessful",false);
                editor1.commit();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
                break;

            default:
                break;
        }
    }

}
