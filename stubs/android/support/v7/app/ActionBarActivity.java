/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves.
 * It hands the toolbar on to the framework's Activity.setActionBar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
