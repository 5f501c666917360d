/*
 * Shows the detail screen for one criterion, chosen by three intent extras: a source tag
 * ("value"), an index ("position") and the parceled item list ("items"). onCreate sets the toolbar
 * title from the selected item, binds the views and applies fonts. It then branches on the tag and
 * index. The age entry fills three rows from Constants.ageCriteria, and the risk entry splits its
 * description at periods into up to two bullets. Exclusion indices 9, 1, 2 and 21 get fixed text,
 * and any other item shows its description as one padded block. showViews and hideViews switch a
 * shared group of bullets and rows on or off, and each branch then sets its own extra views.
 */
package pfizer.com.spire.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pfizer.com.spire.R;
import pfizer.com.spire.model.Item;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.Util;

public class DetailsActivity extends BaseActivity {

    private TextView detailsTitle;
    private TextView details1;
    private TextView details2;
    private TextView details2_sub;
    private TextView details3;
    private TextView details4;
    private TextView details5;
    private ImageView bullet3;
    private ImageView bullet4;
    private ImageView bullet4_sub;
    private ImageView bullet5;
    private ImageView bullet6;
    private ImageView bullet7;
    private TextView toolbarTitle;
    /**
     * Index in the item list that, together with the "ageCriteria" tag, selects the age layout.
     */
    private static final int AGE_POSITION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        String from = getIntent().getStringExtra("value");
        // A missing extra yields -1, which itemList.get rejects, so callers must pass "position"
        // together with "items".
        int position = getIntent().getIntExtra("position", -1);
        ArrayList<Item> itemList = getIntent().getParcelableArrayListExtra("items");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        // Html.fromHtml lets titles carry markup; the same title is set again on detailsTitle once
        // the views are bound.
        toolbarTitle.setText(Html.fromHtml(itemList.get(position).getTitle()));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // toolbarTitle is bound above and the body views are bound here, so setFont must come
        // after both or it would style unbound views.
        initialiseViews();
        setFont();
        detailsTitle.setText(Html.fromHtml(itemList.get(position).getTitle()));
        // Needs both the tag and index 2; the same index under another tag falls through to the
        // later branches. The text comes from the first three entries of Constants.ageCriteria,
        // not from itemList.
        if (from != null && from.equalsIgnoreCase("ageCriteria") && position == AGE_POSITION) {
            showViews();
            bullet4_sub.setVisibility(View.VISIBLE);
            details2_sub.setVisibility(View.VISIBLE);
            details3.setVisibility(View.GONE);
            bullet5.setVisibility(View.GONE);
            details1.setText(Constants.ageCriteria.get(0).getDescription());
            details2.setText(Constants.ageCriteria.get(1).getDescription());
            details2_sub.setText(Constants.ageCriteria.get(2).getDescription());
        } else if (from != null && from.equalsIgnoreCase("CVDRiskCriteria")) {
            Log.i("Spire", ">> " + from);
            // showViews turns the shared rows and bullets on first, and this branch then hides
            // details3 and bullet5 again.
            showViews();
            details3.setVisibility(View.GONE);
            bullet5.setVisibility(View.GONE);
            String desc = itemList.get(position).getDescription();
            // split takes a regex, so the period is escaped, and trailing empty pieces are
            // dropped. For "A. B." it yields ["A", " B"], so details1 shows "A" and details2 shows
            // " B."; a third sentence would not be shown.
            String[] des = desc.split("\\.");
            Log.i("Spire", ">> " + des.length);
            if (des.length > 1) {
                details1.setText(des[0]);
                details2.setText(des[1] + ".");
            } else if (des.length == 1) {
                // Converts 16 dp to pixels with rounding: at density 2.0, 16 * 2.0 + 0.5 = 32.5,
                // which truncates to 32.
                float scale = getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (16 * scale + 0.5f);
                details1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                details1.setText(des[0] + ".");
                details2.setVisibility(View.GONE);
                bullet3.setVisibility(View.GONE);
                bullet4.setVisibility(View.GONE);
            } else {
                details1.setVisibility(View.GONE);
                details2.setVisibility(View.GONE);
                hideViews();
            }
        } else {
            // Starts from the collapsed layout; each exclusion branch below turns on exactly the
            // bullets and rows it fills.
            hideViews();
            // Index 9 uses a fixed HTML string so the superscript unit renders; the list item's
            // description is not used here.
            if (from != null && (position == 9 && from.equalsIgnoreCase("exclusionCriteria"))) {
                float scale = getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (16 * scale + 0.5f);
                details1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                details1.setText(Html.fromHtml("Potential subjects with an eGFR of < 30 ml/min/1.73m<sup><small>2</small></sup> by MDRD formula at Visit 1."));
            } else if (from != null && (position == 1 && from.equalsIgnoreCase("exclusionCriteria"))) {
                // Four bullets are shown for four rows, with bullet3 to bullet6 lining up with
                // details1 to details4.
                bullet3.setVisibility(View.VISIBLE);
                bullet4.setVisibility(View.VISIBLE);
                bullet5.setVisibility(View.VISIBLE);
                bullet6.setVisibility(View.VISIBLE);
                details2.setVisibility(View.VISIBLE);
                details3.setVisibility(View.VISIBLE);
                details4.setVisibility(View.VISIBLE);
                details1.setText("A planned coronary (PCI or CABG) or other arterial revascularization.");
                details2.setText("Myocardial infarction, stroke, or any non-coronary arterial revascularization \u2264 30 days prior to screening.");
                details3.setText("Coronary revascularization \u2264 90 days prior to screening.");
                details4.setText("Subjects who have a CV event between V0 and V5" +
                        " (randomization)  may re-screen at a later date.");
            } else if (from != null && (position == 2 && from.equalsIgnoreCase("exclusionCriteria"))) {
                // Five rows here, so bullet7 and details5 are enabled as well; hideViews never
                // touches them.
                bullet3.setVisibility(View.VISIBLE);
                bullet4.setVisibility(View.VISIBLE);
                bullet5.setVisibility(View.VISIBLE);
                bullet6.setVisibility(View.VISIBLE);
                bullet7.setVisibility(View.VISIBLE);
                details2.setVisibility(View.VISIBLE);
                details3.setVisibility(View.VISIBLE);
                details4.setVisibility(View.VISIBLE);
                details5.setVisibility(View.VISIBLE);
                details1.setText("Participation in other studies involving small molecule investigational drug(s) (Phases 1-4) within 1 month, or five half-lives, of Visit 1, whichever is longer.");
                details2.setText("Participation in a cholesteryl ester transfer protein (CETP) inhibitor trial \u2264 1 year prior to screening.");
                details3.setText("Participation in a trial of any biological agents within 6 months or 5 half-lives, of Visit 1, whichever is longer.");
                details4.setText("If the blind of the prior study has been broken and the investigator provides documentation that the subject received placebo, the potential subject can be included, regardless of when participation occurred.");
                details5.setText("Prior exposure to PCSK9 inhibitor (investigational or marketed).");
            } else if (from != null && (position == 21 && from.equalsIgnoreCase("exclusionCriteria"))) {
                bullet3.setVisibility(View.VISIBLE);
                bullet4.setVisibility(View.VISIBLE);
                bullet5.setVisibility(View.VISIBLE);
                details2.setVisibility(View.VISIBLE);
                details3.setVisibility(View.VISIBLE);
                details1.setText("Subjects with cancer who are actively receiving chemotherapy.");
                details2.setText("Potential subjects with a prior history of malignancy should have thorough documentation of the malignancy type and the extent of disease.");
                details3.setText("Potential subjects considered at high risk of recurrence or the development of metastatic disease within the time frame of the conduct of the clinical trial should be excluded.");
            } else {
                // Fallback for every other tag and index, including a null tag: one padded
                // paragraph from the item's description.
                float scale = getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (16 * scale + 0.5f);
                details1.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                // Index 18's description is set as plain text, so any markup in it shows
                // literally; every other description is parsed as HTML.
                if (position == 18)
                    details1.setText(itemList.get(position).getDescription());
                else
                    details1.setText(Html.fromHtml(itemList.get(position).getDescription()));
            }
        }
    }

    /**
     * Body is empty; this screen's toolbar is configured inline in onCreate from the selected
     * item's title.
     */
    @Override
    protected void setToolbarProperties() {

    }

    @Override
    protected void initialiseViews() {

        details1 = (TextView) findViewById(R.id.details1);
        detailsTitle = (TextView) findViewById(R.id.details_title);
        details2 = (TextView) findViewById(R.id.details2);
        details3 = (TextView) findViewById(R.id.details3);
        bullet3 = (ImageView) findViewById(R.id.bullet3);
        bullet4 = (ImageView) findViewById(R.id.bullet4);
        bullet5 = (ImageView) findViewById(R.id.bullet5);
        details4 = (TextView) findViewById(R.id.details4);
        bullet6 = (ImageView) findViewById(R.id.bullet6);
        details5 = (TextView) findViewById(R.id.details5);
        bullet7 = (ImageView) findViewById(R.id.bullet7);
        details2_sub = (TextView) findViewById(R.id.details2_sub);
        bullet4_sub = (ImageView) findViewById(R.id.bullet4_sub);
    }

    @Override
    protected void setFont() {
        String fontNameBold = "FS Albert-Bold";
        String fontNameLight = "FS Albert-Light";
        String fontNameRegular = "FS Albert";
        Util.setTextFont(this, toolbarTitle, fontNameBold);
        Util.setTextFont(this, details1, fontNameLight);
        Util.setTextFont(this, details2, fontNameLight);
        Util.setTextFont(this, details3, fontNameLight);
        Util.setTextFont(this, details4, fontNameLight);
        Util.setTextFont(this, details5, fontNameLight);
        Util.setTextFont(this, details2_sub, fontNameLight);
        Util.setTextFont(this, detailsTitle, fontNameRegular);
    }

    /**
     * Collapses rows two to four and bullets three to six, leaving details1 as the only body row;
     * details5, bullet7 and the sub-row views are left as they are.
     */
    private void hideViews() {
        details2.setVisibility(View.GONE);
        details3.setVisibility(View.GONE);
        bullet3.setVisibility(View.GONE);
        bullet4.setVisibility(View.GONE);
        bullet5.setVisibility(View.GONE);
        details4.setVisibility(View.GONE);
        bullet6.setVisibility(View.GONE);
    }

    /**
     * Reveals rows two and three and bullets three to five; details4, details5 and their bullets
     * are not affected, so branches that need them enable them separately.
     */
    private void showViews() {
        details2.setVisibility(View.VISIBLE);
        details3.setVisibility(View.VISIBLE);
        bullet3.setVisibility(View.VISIBLE);
        bullet4.setVisibility(View.VISIBLE);
        bullet5.setVisibility(View.VISIBLE);
    }

}
