/*
 * Static helpers shared by the screens: reading a stream into text, parsing a JSON array into Item
 * objects with Gson, applying asset fonts, resetting prescreening answers and styling buttons as
 * enabled or disabled. clearData returns the session to a fresh state. It resets most flags in
 * Constants and unchecks every Item in the loaded lists through the clear methods below. The class
 * also keeps a single conclusion string between screens.
 */
package pfizer.com.spire.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pfizer.com.spire.R;
import pfizer.com.spire.model.Item;

public class Util {

    /**
     * Null until buildConclusionText is first called.
     */
    private static String conclusionText;

    /**
     * Uses the default charset and appends a newline after every line read, so "a\r\nb" becomes
     * "a\nb\n". A read error is logged and the text read so far is returned, and the stream is
     * closed either way.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Expects a JSON array of objects matching Item's fields. The TypeToken carries the List<Item>
     * type past erasure, and Gson builds an ArrayList for it. An empty string yields null, and
     * malformed JSON throws JsonSyntaxException.
     */
    public static ArrayList<Item> parsePrescreeningDetails(String response) {
        Type collectionType = new TypeToken<List<Item>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(response, collectionType);
    }


    /**
     * Loads fonts/<fontType>.otf from assets and creates a new Typeface on every call; a missing
     * file makes createFromAsset throw.
     */
    public static void setTextFont(Context context, TextView textView, String fontType) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType + ".otf");
        textView.setTypeface(font);
    }

    /**
     * Same lookup as setTextFont, applied to a Button.
     */
    public static void setButtonFont(Context context, Button button, String fontType) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType + ".otf");
        button.setTypeface(font);
    }

    /**
     * Needs every list except cvdRiskFactorsSub1 and cvdRiskFactorsSub2 to be non-null, or the
     * clear loops throw NullPointerException; ageCriteria is left unchanged.
     */
    public static void clearData() {
        Constants.isBackgroundStatin = false;
        Constants.isFirstTime = true;
        Constants.notChecked = true;
        Constants.eligibleByAge = false;
        Constants.isQualifyingCVDRisk = false;
        Constants.isAdditionalCVDRisk = false;
        Constants.spire1 = false;
        Constants.spire2 = false;
        Constants.isNonStatinDose = false;
        Constants.isAlternativeStatin = false;
        clearInclusionCriteriaData();
        clearStatinDoseData();
        clearNonStatinDoseData();
        clearAlternativeStatinData();
        clearLDLCData();
        clearCVDEventsData();
        clearCVDRiskData();
        if (Constants.cvdRiskFactorsSub1 != null) {
            clearCVDRiskSub1Data();
        }
        if (Constants.cvdRiskFactorsSub2 != null) {
            clearCVDRiskSub2Data();
        }
        clearContraceptionFemaleData();
        clearExclusionCriteriaData();
    }

    /**
     * Stores the string as given; getConclusionText returns that same reference.
     */
    public static void buildConclusionText(String conclusion) {
        conclusionText = conclusion;
    }

    public static String getConclusionText() {
        return conclusionText;
    }

    /**
     * Each clear method unchecks every Item of one list in place; an empty list is a no-op and a
     * null list throws.
     */
    public static void clearInclusionCriteriaData() {
        for (int i = 0; i < Constants.inclusionCriteria.size(); i++) {
            Constants.inclusionCriteria.get(i).setChecked(false);
        }
    }

    public static void clearStatinDoseData() {
        for (int i = 0; i < Constants.statinDose.size(); i++) {
            Constants.statinDose.get(i).setChecked(false);
        }
    }

    public static void clearNonStatinDoseData() {
        for (int i = 0; i < Constants.nonStatinDose.size(); i++) {
            Constants.nonStatinDose.get(i).setChecked(false);
        }
    }

    public static void clearAlternativeStatinData() {
        for (int i = 0; i < Constants.alternativeStatin.size(); i++) {
            Constants.alternativeStatin.get(i).setChecked(false);
        }
    }

    public static void clearLDLCData() {
        for (int i = 0; i < Constants.ldlcValues.size(); i++) {
            Constants.ldlcValues.get(i).setChecked(false);
        }
    }

    public static void clearCVDEventsData() {
        for (int i = 0; i < Constants.cvdEvents.size(); i++) {
            Constants.cvdEvents.get(i).setChecked(false);
        }
    }

    public static void clearCVDRiskData() {
        for (int i = 0; i < Constants.cvdRiskFactors.size(); i++) {
            Constants.cvdRiskFactors.get(i).setChecked(false);
        }
    }

    public static void clearCVDRiskSub1Data() {
        for (int i = 0; i < Constants.cvdRiskFactorsSub1.size(); i++) {
            Constants.cvdRiskFactorsSub1.get(i).setChecked(false);
        }
    }

    public static void clearCVDRiskSub2Data() {
        for (int i = 0; i < Constants.cvdRiskFactorsSub2.size(); i++) {
            Constants.cvdRiskFactorsSub2.get(i).setChecked(false);
        }
    }

    public static void clearContraceptionFemaleData() {
        for (int i = 0; i < Constants.contraceptionRequirements.size(); i++) {
            Constants.contraceptionRequirements.get(i).setChecked(false);
        }
    }

    public static void clearExclusionCriteriaData() {
        for (int i = 0; i < Constants.exclusionCriteria.size(); i++) {
            Constants.exclusionCriteria.get(i).setChecked(false);
        }
    }

    /**
     * Below API 16 (JELLY_BEAN), setBackground does not exist, so setBackgroundDrawable is used
     * there.
     */
    public static void enableButton(Context context, Button button) {
        button.setEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_bg));
        } else {
            button.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
        }
        button.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * The disabled look reuses the pressed background with dark gray text; the version branch
     * matches enableButton.
     */
    public static void disableButton(Context context, Button button) {
        button.setEnabled(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_bg_pressed));
        } else {
            button.setBackground(context.getResources().getDrawable(R.drawable.button_bg_pressed));
        }
        button.setTextColor(context.getResources().getColor(R.color.dark_gray));
    }
}
