/*
 * Sets up a read-only screen: a custom toolbar with its own bold title text and a back arrow that
 * closes the screen, then a text view for the hepatitis table drawn in a light font. onCreate runs
 * the overridden hooks in a fixed order after the layout is inflated, because each of them looks
 * up views in that layout.
 */
package pfizer.com.spire.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.Util;

/**
 * Shows the hepatitis B and C screening table, opened from the hepatitis screen's "view table"
 * link.
 */
public class HepatitisTableActivity extends BaseActivity {

    private TextView hepatitisTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hepatitis_table);
        setToolbarProperties();
        // Runs before setFont, which styles the hepatitisTable field that this call assigns; in
        // the other order setFont would receive null.
        initialiseViews();
        setFont();
    }

    @Override
    protected void setToolbarProperties() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        toolbarTitle.setText("Hepatitis Table");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing pops this screen and returns to whichever screen started it.
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews() {
        hepatitisTable = (TextView) findViewById(R.id.hepatitis_table);
    }

    @Override
    protected void setFont() {
        Util.setTextFont(this, hepatitisTable, "FS Albert-Light");
    }
}
