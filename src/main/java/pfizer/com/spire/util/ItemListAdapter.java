/*
 * Binds Item objects to list rows. Each row shows an HTML-formatted title, a checkbox in
 * multi-choice mode or a radio button in single-choice mode, an optional subtitle, and a more
 * button when a description exists. Rows are recycled through MyViewHolder, and the three
 * listeners are attached once, when a row is first inflated. Each control carries its row position
 * under tag R.id.position, so a shared listener can find its Item. Items with a null or empty
 * title keep their slot but render nothing.
 */
package pfizer.com.spire.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import pfizer.com.spire.R;
import pfizer.com.spire.model.Item;

public class ItemListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Item> items;
    private boolean singleChoice;
    private View.OnClickListener moreBtnClickListener;
    private View.OnClickListener radioBtnClickListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * The list is held by reference, so checked states changed on those Items show up on the next
     * bind.
     */
    public ItemListAdapter(Context context, ArrayList<Item> item, boolean singleChoice) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = item;
        this.singleChoice = singleChoice;
    }

    /**
     * Only rows inflated after this call get the listener, because initialiseViews attaches
     * listeners at inflation; the same holds for the other two setters.
     */
    public void setMoreBtnClickListener(View.OnClickListener moreBtnClickListener) {
        this.moreBtnClickListener = moreBtnClickListener;
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setRadioBtnClickListener(View.OnClickListener radioBtnClickListener) {
        this.radioBtnClickListener = radioBtnClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_common, null);
            mViewHolder = new MyViewHolder();
            initialiseViews(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        // showViews first makes the controls visible, and the branches below narrow that down for
        // the current mode and text.
        if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")) {
            showViews(mViewHolder);
            // On the CVD risk lists the third row (position 2) gets fixed HTML text instead of its
            // item title.
            if (Constants.isQualifyingCVDRisk && !Constants.isAdditionalCVDRisk && position == 2
                    && (items == Constants.cvdRiskFactors || items == Constants.cvdRiskFactorsSub1)) {
                // Lists are matched by identity (==), not by content, so a copy of those lists
                // gets its normal title; Html.fromHtml renders the entities and the sup tag as
                // formatting.
                mViewHolder.title.setText(Html.fromHtml("Chronic kidney disease eGFR &#8805; 30 and &#8804; 60" +
                        " mL/min/1.73m<sup><small>2</small></sup> [MDRD]"));
            } else {
                // Reassigns the holder's title to the same view found by id; titles are parsed as
                // HTML, so characters like < and & in them act as markup.
                mViewHolder.title = textView(convertView, R.id.title, items.get(position).getTitle());
            }
            if (singleChoice) {
                mViewHolder.radioButton.setVisibility(View.VISIBLE);
                mViewHolder.checkBox.setVisibility(View.GONE);
                // The position is tagged again on every bind because a recycled view may now show
                // a different row.
                mViewHolder.radioButton.setTag(R.id.position, position);
                mViewHolder.radioButton.setChecked(items.get(position).isChecked());
            } else {
                mViewHolder.radioButton.setVisibility(View.GONE);
                mViewHolder.checkBox.setVisibility(View.VISIBLE);
                // setChecked on a CheckBox fires the checked-change listener when the state flips,
                // so the tag is set first and a recycled row reports its new position.
                mViewHolder.checkBox.setTag(R.id.position, position);
                mViewHolder.checkBox.setChecked(items.get(position).isChecked());
            }
            // The more button gets the position tag only when shown; a hidden one keeps its old
            // tag.
            if (items.get(position).getDescription() != null && !items.get(position).getDescription().equals("")) {
                mViewHolder.moreBtn.setVisibility(View.VISIBLE);
                mViewHolder.moreBtn.setTag(R.id.position, position);
            } else {
                mViewHolder.moreBtn.setVisibility(View.GONE);
            }
            if (items.get(position).getShortDescription() != null && !items.get(position).getShortDescription().equals("")) {
                mViewHolder.subTitle.setVisibility(View.VISIBLE);
                mViewHolder.subTitle.setText(items.get(position).getShortDescription());
            } else {
                mViewHolder.subTitle.setVisibility(View.GONE);
            }

        } else {
            hideViews(mViewHolder);
        }
        return convertView;
    }

    private TextView textView(View v, int resId, String text) {
        TextView tv = (TextView) v.findViewById(resId);
        tv.setText(Html.fromHtml(text));
        return tv;
    }

    private ImageButton imageButton(View v, int resId) {
        ImageButton imageButton = (ImageButton) v.findViewById(resId);
        return imageButton;
    }

    private CheckBox checkBox(View v, int resId) {
        CheckBox checkbox = (CheckBox) v.findViewById(resId);
        return checkbox;
    }

    private RadioButton radioButton(View v, int resId) {
        RadioButton radioButton = (RadioButton) v.findViewById(resId);
        return radioButton;
    }

    public void setData(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Caches one row's child views in the row's tag, so rebinding avoids repeated findViewById.
     */
    private class MyViewHolder {
        CheckBox checkBox;
        RadioButton radioButton;
        TextView title;
        TextView subTitle;
        ImageButton moreBtn;
    }

    /**
     * Called once per inflated row. It attaches the current listeners and loads the light font
     * from the fonts asset folder for the title and subtitle, creating a new Typeface each time.
     */
    private void initialiseViews(MyViewHolder viewHolder, View view) {
        viewHolder.checkBox = checkBox(view, R.id.checkbox);
        viewHolder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
        viewHolder.radioButton = radioButton(view, R.id.radio_button);
        viewHolder.radioButton.setOnClickListener(radioBtnClickListener);
        viewHolder.moreBtn = imageButton(view, R.id.more_button);
        viewHolder.moreBtn.setOnClickListener(moreBtnClickListener);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.subTitle = (TextView) view.findViewById(R.id.sub_title);
        Util.setTextFont(context, viewHolder.title, "FS Albert-Light");
        Util.setTextFont(context, viewHolder.subTitle, "FS Albert-Light");
    }

    private void hideViews(MyViewHolder viewHolder) {
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.subTitle.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.radioButton.setVisibility(View.GONE);
        viewHolder.moreBtn.setVisibility(View.GONE);
    }

    /**
     * Sets the multi-choice default; getView then switches the checkbox and radio button according
     * to singleChoice, and hides the subtitle or more button when its text is empty.
     */
    private void showViews(MyViewHolder viewHolder) {
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.subTitle.setVisibility(View.VISIBLE);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        viewHolder.radioButton.setVisibility(View.GONE);
        viewHolder.moreBtn.setVisibility(View.VISIBLE);
    }
}
