/*
 * Picks the screen the app opens on after a four-second delay. It uses a status reply from
 * MMDUtilityService or, when none arrived, the copy of an earlier reply cached in the "Spire"
 * shared preferences. onCreate starts the service and schedules a delayed runnable; onSuccess
 * stores the reply in response, and the runnable reads whatever is there when it fires.
 * validateJsonData saves the reply's flags with the current time and routes from them, while
 * fetchFromSPrefToNavigate routes from the saved values. Recall, decommission, an outdated version
 * or saved data older than fifteen days lead to AlertActivity; otherwise launchApplicationActivity
 * chooses the next screen.
 */
package pfizer.com.spire.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pfizer.com.spire.R;
import pfizer.com.spire.service.DataGenerator;
import pfizer.com.spire.service.MMDUtilityService;
import pfizer.com.spire.util.RootUtil;
import pfizer.com.spire.util.TrackingDataHelper;

public class SplashScreen extends ActionBarActivity implements MMDUtilityService.IMMDUtilityServiceListener {
    /**
     * Name of the private preferences file that every read and write in this activity shares, so
     * cached server flags survive between launches.
     */
    private static final String APP_PREF = "Spire";
    /**
     * Delay in milliseconds before the runnable in showNextActivity decides where to go; the
     * service reply only counts if it has arrived by then.
     */
    private static final int SPLASH_TIMEOUT = 4000;
    private static final boolean byPassMMDUtility = false;
    /**
     * Holds the pending navigation runnable so onBackPressed can cancel it.
     */
    private Handler handler;
    /**
     * Raw reply handed to onSuccess; it stays null if no successful reply is reported before the
     * delay ends.
     */
    private String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the activity is not the root of its task, for example when it is launched again
        // over a running task, it closes at once instead of routing a second time.
        if (!isTaskRoot()) {
            finish();
        } else if (RootUtil.isDeviceRooted()) {
            // The dialog can only be left through OK, which closes the activity, so on a rooted
            // device no service call or navigation happens.
            new AlertDialog.Builder(this).setMessage("Application is not supported on rooted device.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SplashScreen.this.finish();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
        } else {
            TrackingDataHelper.trackViewInfo(getApplicationContext(), getApplication().getResources().getString(R.string.splash_ga));
            // The service is started before the delay is scheduled so its reply has the full four
            // seconds to land in response.
            new MMDUtilityService(getApplicationContext(), this).execute();
            showNextActivity();
        }
    }

    private void showNextActivity() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DataGenerator.generate();
                // Null means no successful reply yet; an empty string is treated the same way, so
                // both fall back to the cached preferences.
                if (response == null || response.isEmpty())
                    fetchFromSPrefToNavigate();
                else {
                    validateJsonData(response);
                }
                // Closes the splash whatever branch ran, including when validateJsonData caught a
                // JSONException and started nothing.
                finish();
            }
        }, SPLASH_TIMEOUT);
    }

    /**
     * Routes a user who passed the status checks: logged in with the disclaimer shown goes to
     * WelcomeActivity on the first run and to VisitSelectionActivity afterwards. Any other
     * combination goes to LoginActivity, including the defaults on a fresh install (false, false,
     * true).
     */
    private void launchApplicationActivity() {
        SharedPreferences sp = getSharedPreferences(APP_PREF, MODE_PRIVATE);
        boolean loginSuccessful = sp.getBoolean("loginSuccessful", false);
        boolean disclaimerShown = sp.getBoolean("disclaimerShown", false);
        boolean firstTimeRun = sp.getBoolean("firstTimeRun", true);

        if (loginSuccessful && disclaimerShown && !firstTimeRun) {
            Intent intent = new Intent(this, VisitSelectionActivity.class);
            startActivity(intent);
            finish();
        } else if (loginSuccessful && disclaimerShown && firstTimeRun) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Offline routing from values saved by an earlier validateJsonData. The staleness check runs
     * first, so once the cache is older than fifteen days even a recalled app shows the timeStamp
     * alert. Recall takes precedence over decommission.
     */
    public void fetchFromSPrefToNavigate() {
        SharedPreferences settings = getSharedPreferences(APP_PREF, MODE_PRIVATE);
        Boolean recall = settings.getBoolean("recalled", false);
        Boolean deCommissioned = settings.getBoolean("decommissioned", false);
        // Defaults to the installed version, so with no saved minimum the comparison below finds
        // the versions equal and does not block.
        String serverMinVersionSharedPref = settings.getString("minVersion",getCurrentVersion());

        // With no saved timeStamp the stored value reads as 0, so a first launch without a reply
        // lands here with the timeStamp extra set to true.
        if (hasCrossedConnectionThreshHoldTime()) {
            Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
            intent.putExtra("timeStamp", true);
            startActivity(intent);
            finish();
        } else if (deCommissioned || recall) {
            if (recall) {
                Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                intent.putExtra("recalled", true);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                intent.putExtra("decommissioned", true);
                startActivity(intent);
                finish();
            }
        } else {
            if(isCurrVerLower(getCurrentVersion(),serverMinVersionSharedPref)){
                Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                intent.putExtra("appId", true);
                startActivity(intent);
                finish();
            }else {
                launchApplicationActivity();
                finish();
            }
        }
    }

    /**
     * Parses the live reply. Only a reply containing "appId" drives routing directly. Its
     * recalled, decommissioned and minVersion values are saved with the current time before
     * routing, so later offline launches can repeat the same decision.
     */
    public void validateJsonData(String jsonResponse) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonResponse);
            if (jsonObj.has("appId")) {
                // A missing recalled, decommissioned or minVersion key throws JSONException before
                // anything is saved, so no preference changes and no activity starts.
                boolean recall = (boolean) jsonObj.get("recalled");
                boolean decommissioned = jsonObj.getBoolean("decommissioned");
                String versionNameFromServer = jsonObj.getString("minVersion");
                saveSharedPreferences("recalled", recall);
                saveSharedPreferences("decommissioned", decommissioned);
                saveSharedPreferences("minVersion", versionNameFromServer);
                // Stored as epoch milliseconds; hasCrossedConnectionThreshHoldTime measures its
                // fifteen-day window from this value, and because apply updates the in-memory
                // preferences at once, the threshold check further down reads this fresh value and
                // does not fire on this path.
                saveSharedPreferences("timeStamp", new Date().getTime());
                if (decommissioned || recall) {
                    if (recall) {
                        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                        intent.putExtra("recalled", true);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                        intent.putExtra("decommissioned", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Here the version check comes before the staleness check, the reverse of the
                    // offline order.
                    if(isCurrVerLower(getCurrentVersion(),versionNameFromServer)){
                        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                        intent.putExtra("appId", true);
                        startActivity(intent);
                        finish();
                    }else if (hasCrossedConnectionThreshHoldTime()) {
                        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                        intent.putExtra("timeStamp", false);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        launchApplicationActivity();
                        finish();
                    }
                }
            } else {
                // A reply without "appId" is not used. Within fifteen days of the last saved reply
                // the cached values decide; otherwise the timeStamp alert opens with false.
                if (!hasCrossedConnectionThreshHoldTime()) {
                    fetchFromSPrefToNavigate();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                    intent.putExtra("timeStamp", false);
                    startActivity(intent);
                    finish();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted version strings part by part as integers, padding the shorter one with "0"
     * parts. Example: current "1.2" against server "1.2.1" pads to 1.2.0, and the third part 0 < 1
     * returns true. "1.10" against "1.9" returns false because 10 > 9. A part that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    private boolean isCurrVerLower(String currentVersion, String serverVersion) {
        int i ;
        String  currVersMut[], serverVersMut[], currVersnew[], serverVersNew[];
        currVersMut = currentVersion.split("\\.");
        serverVersMut = serverVersion.split("\\.");
        if (currVersMut.length == serverVersMut.length) {
            for (i = 0; i < currVersMut.length; i++) {
                // The first unequal part decides the result; equal parts move on to the next one.
                if (Integer.valueOf(currVersMut[i]).equals(Integer.valueOf(serverVersMut[i]))) {
                    continue;
                } else if (Integer.valueOf(currVersMut[i]) < Integer.valueOf(serverVersMut[i])) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if(currVersMut.length < serverVersMut.length) {
            // Copies the current parts and fills the missing trailing positions with "0" so both
            // arrays have the server's length.
            currVersnew = new String[serverVersMut.length];
            for(i= 0; i< serverVersMut.length; i++) {
                if (i < currVersMut.length) {
                    currVersnew[i] = currVersMut[i];
                } else {
                    currVersnew[i] = "0";
                }
            }
            for(i=0; i<serverVersMut.length; i++){
                if(Integer.valueOf(currVersnew[i]).equals(Integer.valueOf(serverVersMut[i]))){
                    continue;
                }else if(Integer.valueOf(currVersnew[i]) < Integer.valueOf(serverVersMut[i])){
                        return true;
                }else {
                    return false;
                }
             }
        }else if(currVersMut.length > serverVersMut.length) {
            // Same padding as above, applied to the server parts up to the current version's
            // length.
            serverVersNew = new String[currVersMut.length];
            for(i=0; i<currVersMut.length; i++){
                if(i<serverVersMut.length){
                    serverVersNew[i] = serverVersMut[i];
                }else {
                    serverVersNew[i] = "0";
                }
            }
            for(i=0; i<currVersMut.length; i++){
                if(Integer.valueOf(currVersMut[i]).equals(Integer.valueOf(serverVersNew[i])))
                {
                    continue;
                }else if(Integer.valueOf(currVersMut[i]) < Integer.valueOf(serverVersNew[i])){
                    return true;
                }else {
                    return false;
                }
            }
        }
        // Reached only when every part matches after padding, so "1.2" and "1.2.0" count as equal
        // and return false.
        return false; //ambigous case . Equals
    }

    /**
     * All three overloads use apply, which updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    public void saveSharedPreferences(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(APP_PREF, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveSharedPreferences(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(APP_PREF, MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void saveSharedPreferences(String key, Long value) {
        SharedPreferences.Editor editor = getSharedPreferences(APP_PREF, MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public String getCurrentVersion() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * True once more than fifteen days (1,296,000,000 ms) have passed since the saved timeStamp.
     * An absent timeStamp reads as 0, so the difference is the full time since the epoch and the
     * result is true.
     */
    public boolean hasCrossedConnectionThreshHoldTime(){
        SharedPreferences settings = getSharedPreferences(APP_PREF, MODE_PRIVATE);
        long days_15 = 1000L*60*60*24*15;
        Date currentDate = new Date();
        long oldTime = settings.getLong("timeStamp", 0);
        Date sharedPrefDate = new Date(oldTime);

        long timeDiff = currentDate.getTime() - sharedPrefDate.getTime();

        if(timeDiff > days_15){
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(String response) {
        // Only stores the reply. It is acted on when the delayed runnable fires, and a reply
        // arriving after that is ignored.
        this.response = response;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onBackPressed() {
        // Cancels the pending navigation runnable so backing out of the splash does not open
        // another screen four seconds later.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
