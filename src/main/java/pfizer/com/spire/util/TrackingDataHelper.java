/*
 * Records a screen view in Google Analytics: each call builds a new Tracker from the app_tracker
 * XML config, sets the screen name and sends one app-view hit.
 */
package pfizer.com.spire.util;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pfizer.com.spire.R;

public class TrackingDataHelper extends Application {

    public static void trackViewInfo(Context context, String screenName) {
        Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
