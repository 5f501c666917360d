/*
 * Follows the pre-screening visit from its information screen through the inclusion criteria, the
 * statin dose, the non-statin exceptions and the alternative and background statin questions, to
 * the summary and the conclusion. Each test opens a screen directly over the answer lists that
 * Constants holds, taps rows or buttons, then checks which screen the resulting intent starts and
 * what it shows. Answers chosen on one screen therefore remain visible to the next.
 */
package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pfizer.com.spire.activities.AlternativeStatinActivity;
import pfizer.com.spire.activities.BackgroundStatinActivity;
import pfizer.com.spire.activities.ConclusionActivity;
import pfizer.com.spire.activities.DetailsActivity;
import pfizer.com.spire.activities.HelpActivity;
import pfizer.com.spire.activities.InclusionCriteriaActivity;
import pfizer.com.spire.activities.NonStatinDoseActivity;
import pfizer.com.spire.activities.PreScreeningActivity;
import pfizer.com.spire.activities.StatinDoseActivity;
import pfizer.com.spire.activities.SummaryActivity;
import pfizer.com.spire.activities.VisitSelectionActivity;
import pfizer.com.spire.util.Constants;

public class PreScreeningTest extends ScreenTest {

    @Before
    public void preScreening() {
        Constants.preScreening = true;
    }

    @Test
    public void preScreeningInfoLeadsToInclusionCriteria() {
        PreScreeningActivity info = open(PreScreeningActivity.class);
        click(info, R.id.button_prescreening);
        InclusionCriteriaActivity inclusion = next(info, InclusionCriteriaActivity.class);
        assertEquals(string(R.string.inclusion_criteria_title), text(inclusion, R.id.subject));
    }

    @Test
    public void everyInclusionCriterionCheckedLeadsToStatinDose() {
        InclusionCriteriaActivity inclusion = open(InclusionCriteriaActivity.class);
        assertFalse(enabled(inclusion, R.id.button_list_continue));
        // Every row starts unchecked, so one tap per row checks the whole list.
        for (int i = 0; i < Constants.inclusionCriteria.size(); i++) {
            tapRow(inclusion, i);
        }
        assertTrue(enabled(inclusion, R.id.button_list_continue));
        click(inclusion, R.id.button_list_continue);
        next(inclusion, StatinDoseActivity.class);
        // Checking every criterion must also mark the subject eligible in Constants.
        assertTrue(Constants.isEligible);
    }

    @Test
    public void missingInclusionCriterionConcludesNotEligibleAfterConfirming() {
        InclusionCriteriaActivity inclusion = open(InclusionCriteriaActivity.class);
        // Only the first criterion is checked, and through its checkbox rather than the row.
        row(inclusion, 0).findViewById(R.id.checkbox).performClick();
        assertTrue(Constants.inclusionCriteria.get(0).isChecked());
        click(inclusion, R.id.button_list_continue);
        assertEquals("You have not selected all the inclusion criteria. Do you wish to continue?", dialogMessage());
        clickDialogOk();
        ConclusionActivity conclusion = next(inclusion, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_text_inclusion_criteria_general), text(conclusion, R.id.conclusion_text));
        // A not-eligible conclusion hides the LDL-C condition line that the eligible one fills.
        assertEquals(View.GONE, conclusion.findViewById(R.id.ldlc_condition_first).getVisibility());

        click(conclusion, R.id.home);
        // The shown-dialog list still holds the earlier confirmation, so a count of one means Home
        // on this not-eligible conclusion asks nothing more.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        next(conclusion, VisitSelectionActivity.class);
    }

    @Test
    public void helpMenuAndAgeDetailsOpenFromInclusionCriteria() {
        InclusionCriteriaActivity inclusion = open(InclusionCriteriaActivity.class);
        // The help menu item opens HelpActivity with the first inclusion-criteria help text.
        shadowOf(inclusion).clickMenuItem(R.id.help_menu);
        HelpActivity help = next(inclusion, HelpActivity.class);
        assertEquals(string(R.string.inclusion_criteria_details1_spire1), text(help, R.id.help1));

        // Row 2's more button must open details built from ageCriteria, showing its items 0 and 2
        // with the sub-detail line visible and the third block and sixth bullet hidden.
        row(inclusion, 2).findViewById(R.id.more_button).performClick();
        DetailsActivity details = next(inclusion, DetailsActivity.class);
        assertEquals(Constants.ageCriteria.get(0).getDescription(), text(details, R.id.details1));
        assertEquals(Constants.ageCriteria.get(2).getDescription(), text(details, R.id.details2_sub));
        assertEquals(View.VISIBLE, details.findViewById(R.id.details2_sub).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.details3).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.bullet6).getVisibility());
    }

    @Test
    public void statinDoseLeadsThroughSummaryToEligibleConclusionAndHome() {
        StatinDoseActivity statin = open(StatinDoseActivity.class);
        tapRow(statin, 0);
        assertEquals("Please make sure that there are no plans at the time of pre-screening to modify the dose "
                + "of statin for the duration of the trial.", dialogMessage());
        clickDialogOk();
        // Choosing row 1 after row 0 must not raise a second dialog, so the count stays at one.
        tapRow(statin, 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(statin, R.id.button_list_continue);

        SummaryActivity summary = next(statin, SummaryActivity.class);
        // The summary lists the chosen dose's title after a dash.
        assertEquals("- " + Constants.statinDose.get(1).getTitle(), text(summary, R.id.background_statin_value2));
        assertEquals(string(R.string.summary_background_statin), text(summary, R.id.summary_background_statin));
        click(summary, R.id.button_confirm);

        ConclusionActivity conclusion = next(summary, ConclusionActivity.class);
        assertEquals(string(R.string.eligible_text), text(conclusion, R.id.conclusion_text));
        assertEquals(string(R.string.ldlc_details1), text(conclusion, R.id.ldlc_condition_first));
        assertEquals(string(R.string.ldlc_details2), text(conclusion, R.id.ldlc_condition_third));

        click(conclusion, R.id.home);
        // Here Home disables itself and waits for the dialog's OK before opening the home screen,
        // which then finds the chosen dose cleared.
        assertFalse(enabled(conclusion, R.id.home));
        clickDialogOk();
        next(conclusion, VisitSelectionActivity.class);
        assertFalse(Constants.statinDose.get(1).isChecked());
    }

    @Test
    public void noStatinDoseLeadsToExceptions() {
        StatinDoseActivity statin = open(StatinDoseActivity.class);
        // The radio button of row 4 selects without any dialog, unlike row 0.
        row(statin, 4).findViewById(R.id.radio_button).performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        click(statin, R.id.button_list_continue);
        next(statin, NonStatinDoseActivity.class);
    }

    @Test
    public void eachExceptionRoutesToItsScreen() {
        // Each pair maps a tapped exception row to the screen that its continue must open; for
        // example, row 2 must open AlternativeStatinActivity.
        Object[][] routes = {{0, SummaryActivity.class}, {2, AlternativeStatinActivity.class},
                {3, BackgroundStatinActivity.class}, {4, ConclusionActivity.class}};
        for (Object[] route : routes) {
            NonStatinDoseActivity exceptions = open(NonStatinDoseActivity.class);
            tapRow(exceptions, (Integer) route[0]);
            click(exceptions, R.id.button_list_continue);
            // The cast is unchecked; every route[1] in the table above is an Activity class.
            Activity opened = next(exceptions, (Class<? extends Activity>) route[1]);
            if (opened instanceof SummaryActivity) {
                // Row 0 leads straight to the summary, which then lists that exception's title.
                assertEquals("- " + Constants.nonStatinDose.get(0).getTitle(), text(opened, R.id.background_statin_value2));
            } else if (opened instanceof ConclusionActivity) {
                assertEquals(string(R.string.non_eligible_text_background_statin_exceptions_general),
                        text(opened, R.id.conclusion_text));
            }
        }

        // A separate opening checks that row 1's more button shows that row's own description.
        NonStatinDoseActivity exceptions = open(NonStatinDoseActivity.class);
        row(exceptions, 1).findViewById(R.id.more_button).performClick();
        DetailsActivity details = next(exceptions, DetailsActivity.class);
        assertEquals(Constants.nonStatinDose.get(1).getDescription(), text(details, R.id.details1));
    }

    @Test
    public void twoStatinIntolerancesQualify() {
        AlternativeStatinActivity alternative = open(AlternativeStatinActivity.class);
        tapRow(alternative, 0);
        tapRow(alternative, 2);
        click(alternative, R.id.button_list_continue);
        SummaryActivity summary = next(alternative, SummaryActivity.class);
        // Intolerances are listed under one header line, each title on its own line after a dash.
        assertEquals("- Alternative statins due to\n  Intolerance to", text(summary, R.id.background_statin_value1));
        assertEquals("- " + Constants.alternativeStatin.get(0).getTitle() + "\n- " + Constants.alternativeStatin.get(2).getTitle(),
                text(summary, R.id.background_statin_value2));
        assertEquals(string(R.string.summary_background_statin_exceptions), text(summary, R.id.summary_background_statin));
    }

    @Test
    public void noneOfTheAboveExcludesTheStatinsAndOneIntoleranceIsNotEnough() {
        AlternativeStatinActivity alternative = open(AlternativeStatinActivity.class);
        // Tapping row 3 after row 0 unchecks row 0, and checking row 1 unchecks row 3, so row 3
        // excludes the statin rows in both directions.
        tapRow(alternative, 0);
        tapRow(alternative, 3);
        assertFalse(Constants.alternativeStatin.get(0).isChecked());
        row(alternative, 1).findViewById(R.id.checkbox).performClick();
        assertFalse(Constants.alternativeStatin.get(3).isChecked());
        // Only row 1 remains checked, and a single intolerance must lead to the not-eligible
        // conclusion.
        click(alternative, R.id.button_list_continue);
        ConclusionActivity conclusion = next(alternative, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_text_background_statin_exceptions_general), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void enterBelowTheLastRowPicksTheLastAnswer() {
        // Each screen is checked against the list that its rows are drawn from.
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(InclusionCriteriaActivity.class), Constants.inclusionCriteria);
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(StatinDoseActivity.class), Constants.statinDose);
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(NonStatinDoseActivity.class), Constants.nonStatinDose);
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(AlternativeStatinActivity.class), Constants.alternativeStatin);
    }

    @Test
    public void rhabdomyolysisAnswerDecidesTheBackgroundStatinException() {
        // Row 3 of the exceptions is checked beforehand, as tapping it on NonStatinDoseActivity
        // would leave it.
        Constants.nonStatinDose.get(3).setChecked(true);
        BackgroundStatinActivity background = open(BackgroundStatinActivity.class);
        // Continue stays disabled until yes or no is picked.
        assertFalse(enabled(background, R.id.button_continue));
        click(background, R.id.yes);
        click(background, R.id.button_continue);
        SummaryActivity summary = next(background, SummaryActivity.class);
        assertEquals("- Does the subject have a documented history of rhabdomyolysis attributed to a statin?",
                text(summary, R.id.background_statin_value3));
        assertTrue(text(summary, R.id.background_statin_value2).startsWith("- " + Constants.nonStatinDose.get(3).getTitle()));

        // The same screen is answered again with no, which must end on the not-eligible conclusion
        // instead.
        click(background, R.id.no);
        click(background, R.id.button_continue);
        ConclusionActivity conclusion = next(background, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_text_background_statin_exceptions_general), text(conclusion, R.id.conclusion_text));
    }
}
