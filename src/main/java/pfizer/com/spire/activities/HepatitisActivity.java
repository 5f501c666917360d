/*
 * Shows a static information screen about two hepatitis topics. After the layout is set, the
 * toolbar, text views and fonts are configured in that order. A note gets a bold prefix, and an
 * underlined label opens a separate table screen. A screen-view tracking event is sent once each
 * time the activity is created.
 */
package pfizer.com.spire.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import pfizer.com.spire.R;
import pfizer.com.spire.util.TrackingDataHelper;
import pfizer.com.spire.util.Util;

public class HepatitisActivity extends BaseActivity {

    private TextView hepatitisBTitle, hepatitisBDetails, tableTitle, note,
            hepatitisCTitle, hepatitisCDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolbarProperties and initialiseViews, since both look
        // up views in it. setFont in turn needs the fields that initialiseViews fills.
        setContentView(R.layout.activity_hepatitis);
        setToolbarProperties();
        initialiseViews();
        setFont();
        String note_text = getResources().getString(R.string.note);
        SpannableStringBuilder str = new SpannableStringBuilder(note_text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 3 of the note string. The note resource must be at least four
        // characters long, or setSpan throws an index exception.
        str.setSpan(boldSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        note.setText(str);

        String table = getResources().getString(R.string.view_table);
        SpannableString content = new SpannableString(table);
        // Underlines the whole label, from 0 to its length, so it reads as a link; a flags value
        // of 0 gives the default span behaviour.
        content.setSpan(new UnderlineSpan(), 0, table.length(), 0);
        tableTitle.setText(content);
        tableTitle.setClickable(true);
        // Tapping the label opens the table screen on top of this one, and this activity stays on
        // the back stack beneath it.
        tableTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent_table = new Intent(HepatitisActivity.this, HepatitisTableActivity.class);
                startActivity(intent_table);
            }
        });

        TrackingDataHelper.trackViewInfo(getApplicationContext(),getApplication().getResources().getString(R.string.hepatitis_ga));
    }

    @Override
    protected void setToolbarProperties(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        Util.setTextFont(this, toolbarTitle, "FS Albert-Bold");
        // The fixed title goes into the custom title view. The toolbar's own title is blanked so
        // that the two titles do not show together.
        toolbarTitle.setText("Hepatitis");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only finishes this activity, which returns the user to whatever
                // screen launched it.
                finish();
            }
        });
    }

    @Override
    protected void initialiseViews(){
        hepatitisBTitle = (TextView)findViewById(R.id.hepatitis_title);
        hepatitisBDetails = (TextView)findViewById(R.id.hepatitis_details);
        tableTitle = (TextView)findViewById(R.id.table_title);
        note = (TextView)findViewById(R.id.note);
        hepatitisCTitle = (TextView)findViewById(R.id.hepatitisc_title);
        hepatitisCDetails = (TextView)findViewById(R.id.hepatitisc_details);
    }

    @Override
    protected void setFont(){
        Util.setTextFont(this, hepatitisBTitle, "FS Albert-Bold");
        Util.setTextFont(this, hepatitisBDetails, "FS Albert-Light");
        Util.setTextFont(this, tableTitle, "FS Albert-Bold");
        Util.setTextFont(this, note, "FS Albert-Light");
        Util.setTextFont(this, hepatitisCTitle, "FS Albert-Bold");
        Util.setTextFont(this, hepatitisCDetails, "FS Albert-Light");
    }

}
