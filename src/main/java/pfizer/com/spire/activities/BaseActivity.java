package pfizer.com.spire.activities;

import android.support.v7.app.ActionBarActivity;

/**
 * Base for the screens: each subclass sets up its toolbar, finds its views and applies fonts.
 */
public abstract class BaseActivity extends ActionBarActivity {

    /**
     * sets the toolbar
     */
    protected abstract void setToolbarProperties();

    /**
     * initialize views
     */
    protected abstract void initialiseViews();

    /**
     * sets the font of all text views
     */
    protected abstract void setFont();

}
