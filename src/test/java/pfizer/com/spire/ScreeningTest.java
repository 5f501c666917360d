/*
 * Follows the screening visit: the LDL-C level, the qualifying event question, the event or risk
 * lists, childbearing potential and contraception, the exclusion criteria, the hepatitis screens,
 * the summary and the conclusions. Private helpers reach a screen by answering the earlier ones as
 * a user would, because several screens read study flags and lists that only those answers set in
 * Constants. Many tests keep answering on one screen after it has started another and check each
 * new intent with next, so the lists accumulate taps within a test.
 */
package pfizer.com.spire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;

import pfizer.com.spire.activities.AdditionalCVDRiskActivity;
import pfizer.com.spire.activities.CVDEventActivity;
import pfizer.com.spire.activities.CVDRiskActivity;
import pfizer.com.spire.activities.ChildbearingPotentialActivity;
import pfizer.com.spire.activities.ConclusionActivity;
import pfizer.com.spire.activities.ContraceptionFemaleActivity;
import pfizer.com.spire.activities.ContraceptionMaleActivity;
import pfizer.com.spire.activities.ContraceptionRequirementsActivity;
import pfizer.com.spire.activities.ContraceptionSelectionActivity;
import pfizer.com.spire.activities.DetailsActivity;
import pfizer.com.spire.activities.EligibilityActivity;
import pfizer.com.spire.activities.ExclusionCriteriaActivity;
import pfizer.com.spire.activities.HepatitisActivity;
import pfizer.com.spire.activities.HepatitisTableActivity;
import pfizer.com.spire.activities.InclusionCriteriaActivity;
import pfizer.com.spire.activities.QualifyLDLCActivity;
import pfizer.com.spire.activities.QualifyingCVDActivity;
import pfizer.com.spire.activities.SummaryActivity;
import pfizer.com.spire.activities.VisitSelectionActivity;
import pfizer.com.spire.util.Constants;

public class ScreeningTest extends ScreenTest {

    /** Picks the LDL-C row as the user does, which sets the study flags. */
    private void qualifyLdlc(int row) {
        // Tapping the row is what sets the study flags; row 0 is shown to set spire1 and clear
        // spire2.
        QualifyLDLCActivity ldlc = open(QualifyLDLCActivity.class);
        tapRow(ldlc, row);
    }

    private CVDEventActivity cvdEvents(int timing) {
        QualifyingCVDActivity cvd = open(QualifyingCVDActivity.class);
        // Answering yes shows the timing choices, and picking one of them starts the events list.
        click(cvd, R.id.yes_cvd);
        click(cvd, timing);
        return next(cvd, CVDEventActivity.class);
    }

    private CVDRiskActivity riskConditions() {
        QualifyingCVDActivity cvd = open(QualifyingCVDActivity.class);
        click(cvd, R.id.no_cvd);
        // No prior event plus yes to the subject question starts the risk-condition list.
        click(cvd, R.id.yes_subject);
        return next(cvd, CVDRiskActivity.class);
    }

    private CVDRiskActivity riskFactorsAfterOldEvent() {
        // More than five years ago, with event row 0, leads to the risk-factor list for old
        // events.
        CVDEventActivity events = cvdEvents(R.id.more_than_five);
        tapRow(events, 0);
        click(events, R.id.button_list_continue);
        return next(events, CVDRiskActivity.class);
    }

    /**
     * Builds the row through the adapter and reads its title view, so it also works for rows that
     * are off screen.
     */
    private static String rowTitle(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void qualifyingLdlcLevelLeadsToInclusionCriteria() {
        QualifyLDLCActivity ldlc = open(QualifyLDLCActivity.class);
        assertFalse(enabled(ldlc, R.id.button_list_continue));
        // The radio button of row 1 sets spire2; tapping row 0 afterwards replaces it and leaves
        // only spire1.
        row(ldlc, 1).findViewById(R.id.radio_spire).performClick();
        assertTrue(Constants.spire2);
        tapRow(ldlc, 0);
        assertTrue(Constants.spire1 && !Constants.spire2);
        click(ldlc, R.id.button_list_continue);
        EligibilityActivity eligibility = next(ldlc, EligibilityActivity.class);
        assertEquals(string(R.string.spire1_eligible), text(eligibility, R.id.conclusion_text));
        // On an eligible result the home button is relabelled Continue and leads on to the
        // inclusion criteria with the screening title.
        assertEquals("Continue", text(eligibility, R.id.home));
        click(eligibility, R.id.home);
        InclusionCriteriaActivity inclusion = next(eligibility, InclusionCriteriaActivity.class);
        assertEquals(string(R.string.inclusion_criteria_title_screening), text(inclusion, R.id.subject));
    }

    @Test
    public void noQualifyingLdlcLevelIsNotEligible() {
        QualifyLDLCActivity ldlc = open(QualifyLDLCActivity.class);
        tapRow(ldlc, 2);
        click(ldlc, R.id.button_list_continue);
        EligibilityActivity eligibility = next(ldlc, EligibilityActivity.class);
        assertEquals(string(R.string.non_eligible_ldlc), text(eligibility, R.id.conclusion_text));
        click(eligibility, R.id.home);
        next(eligibility, VisitSelectionActivity.class);
        // Leaving through home clears the chosen level.
        assertFalse(Constants.ldlcValues.get(2).isChecked());
    }

    @Test
    public void qualifyingEventTimingTitlesTheEvents() {
        QualifyingCVDActivity cvd = open(QualifyingCVDActivity.class);
        // The timing group stays hidden until yes is answered.
        assertEquals(View.GONE, cvd.findViewById(R.id.event_radio_group).getVisibility());
        click(cvd, R.id.yes_cvd);
        assertEquals(View.VISIBLE, cvd.findViewById(R.id.event_radio_group).getVisibility());
        click(cvd, R.id.less_than_five);
        CVDEventActivity events = next(cvd, CVDEventActivity.class);
        // Within five years, each event title carries its time window and a sub-title line.
        assertEquals("Myocardial infarction (MI) > 30 days and ≤ 5 years before Visit 1", rowTitle(events, 0));
        assertEquals(View.VISIBLE, row(events, 0).findViewById(R.id.sub_title).getVisibility());

        // The same question screen is answered again without reopening it; more than five years
        // gives plain titles and hides the sub-title.
        click(cvd, R.id.more_than_five);
        events = next(cvd, CVDEventActivity.class);
        assertEquals("Myocardial infarction", rowTitle(events, 0));
        assertEquals(View.GONE, row(events, 0).findViewById(R.id.sub_title).getVisibility());
    }

    @Test
    public void noQualifyingEventAsksAboutHighRisk() {
        qualifyLdlc(0);
        QualifyingCVDActivity cvd = open(QualifyingCVDActivity.class);
        click(cvd, R.id.no_cvd);
        assertEquals(string(R.string.spire2_subject_text), text(cvd, R.id.subject_text));
        click(cvd, R.id.yes_subject);
        CVDRiskActivity risk = next(cvd, CVDRiskActivity.class);
        assertEquals(string(R.string.cvd_risk_condition_title), text(risk, R.id.subject));
        // Constants.cvdRiskFactorsSub1 starts null in every test, so reaching this screen is what
        // fills it with five conditions.
        assertEquals(5, Constants.cvdRiskFactorsSub1.size());
        assertTrue(rowTitle(risk, 2).startsWith("Chronic kidney disease eGFR"));

        // Answering no to the subject question instead ends on the not-eligible conclusion.
        click(cvd, R.id.no_subject);
        ConclusionActivity conclusion = next(cvd, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_cvd_event_spire1), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void cvdEventsRouteByTimingAndNoneOfTheAbove() {
        qualifyLdlc(1);
        CVDEventActivity recent = cvdEvents(R.id.less_than_five);
        tapRow(recent, 0);
        // Row 4 acts as none of the above: tapping it unchecks row 0, and continuing concludes not
        // eligible.
        tapRow(recent, 4);
        assertFalse(Constants.cvdEvents.get(0).isChecked());
        click(recent, R.id.button_list_continue);
        ConclusionActivity conclusion = next(recent, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_cvd_event_spire1), text(conclusion, R.id.conclusion_text));
        // Tapping a real event afterwards unchecks row 4 and leads on to childbearing potential.
        tapRow(recent, 1);
        assertFalse(Constants.cvdEvents.get(4).isChecked());
        click(recent, R.id.button_list_continue);
        next(recent, ChildbearingPotentialActivity.class);

        // An old event opens the full risk-factor list of eleven rows under the diabetes title,
        // and its row 1 shows a merged option text.
        CVDRiskActivity risk = riskFactorsAfterOldEvent();
        assertEquals(string(R.string.cvd_event_risk_title_diabetes), text(risk, R.id.subject));
        assertEquals(11, Constants.cvdRiskFactors.size());
        assertEquals(string(R.string.cvd_risk_options_merged), rowTitle(risk, 1));
    }

    @Test
    public void spire1RiskConditionsAreCounted() {
        qualifyLdlc(0);
        CVDRiskActivity risk = riskConditions();
        // Reading each tap as flipping its row, the checked conditions run rows 0 to 2, then 0 and
        // 1, both reaching childbearing potential; then 0 and 3, which opens additional risk
        // factors without a position extra; then 0 alone, which opens them under the diabetes
        // title.
        tapRow(risk, 0);
        tapRow(risk, 1);
        tapRow(risk, 2);
        click(risk, R.id.button_list_continue);
        next(risk, ChildbearingPotentialActivity.class);
        tapRow(risk, 2);
        click(risk, R.id.button_list_continue);
        next(risk, ChildbearingPotentialActivity.class);
        tapRow(risk, 1);
        tapRow(risk, 3);
        click(risk, R.id.button_list_continue);
        assertFalse(next(risk, AdditionalCVDRiskActivity.class).getIntent().hasExtra("position"));
        tapRow(risk, 3);
        click(risk, R.id.button_list_continue);
        AdditionalCVDRiskActivity additional = next(risk, AdditionalCVDRiskActivity.class);
        assertEquals(string(R.string.cvd_event_title_diabetes_additional_risk_factors), text(additional, R.id.subject));
        // Row 4 is none of the above: it unchecks row 0 and leads to the not-eligible conclusion.
        tapRow(risk, 4);
        assertFalse(Constants.cvdRiskFactorsSub1.get(0).isChecked());
        click(risk, R.id.button_list_continue);
        ConclusionActivity conclusion = next(risk, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_cvd_risk_spire1), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void spire2RiskConditionsAreCounted() {
        // Reading each tap as flipping its row, row 3 alone opens the additional risk factors
        // without a position extra, row 0 alone opens them with position 0, and rows 0 and 2 reach
        // childbearing potential.
        qualifyLdlc(1);
        CVDRiskActivity risk = riskConditions();
        tapRow(risk, 3);
        click(risk, R.id.button_list_continue);
        assertFalse(next(risk, AdditionalCVDRiskActivity.class).getIntent().hasExtra("position"));
        tapRow(risk, 3);
        tapRow(risk, 0);
        click(risk, R.id.button_list_continue);
        assertEquals(0, next(risk, AdditionalCVDRiskActivity.class).getIntent().getIntExtra("position", -1));
        tapRow(risk, 2);
        click(risk, R.id.button_list_continue);
        next(risk, ChildbearingPotentialActivity.class);
    }

    @Test
    public void riskFactorsAfterAnOldEventNeedTwo() {
        qualifyLdlc(1);
        CVDRiskActivity risk = riskFactorsAfterOldEvent();
        // A single risk factor after an old event is not enough; adding row 6 makes two and
        // reaches childbearing potential.
        tapRow(risk, 0);
        click(risk, R.id.button_list_continue);
        ConclusionActivity conclusion = next(risk, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_cvd_risk_spire1), text(conclusion, R.id.conclusion_text));
        tapRow(risk, 6);
        click(risk, R.id.button_list_continue);
        next(risk, ChildbearingPotentialActivity.class);
        // Row 10 is none of the above and unchecks row 0.
        tapRow(risk, 10);
        assertFalse(Constants.cvdRiskFactors.get(0).isChecked());

        // Row 5's details split its text into a first line and a second line that keeps its
        // leading space, with the third block hidden.
        row(risk, 5).findViewById(R.id.more_button).performClick();
        DetailsActivity details = next(risk, DetailsActivity.class);
        assertEquals("hsCRP above 2 mg/L at screening", text(details, R.id.details1));
        assertEquals(" The subject must have no acute infection at the time.", text(details, R.id.details2));
        assertEquals(View.GONE, details.findViewById(R.id.details3).getVisibility());
    }

    @Test
    public void additionalRiskFactorsAreCounted() {
        qualifyLdlc(0);
        CVDRiskActivity risk = riskConditions();
        tapRow(risk, 0);
        click(risk, R.id.button_list_continue);
        AdditionalCVDRiskActivity additional = next(risk, AdditionalCVDRiskActivity.class);
        // The additional list's rows are drawn from cvdRiskFactorsSub2, which is filled on
        // reaching this screen.
        assertEquals(Constants.cvdRiskFactorsSub2.get(2).getTitle(), rowTitle(additional, 2));
        // One additional factor concludes not eligible and two reach childbearing potential; row
        // 6, none of the above, then unchecks row 1 and concludes not eligible again.
        tapRow(additional, 1);
        click(additional, R.id.button_list_continue);
        next(additional, ConclusionActivity.class);
        tapRow(additional, 2);
        click(additional, R.id.button_list_continue);
        next(additional, ChildbearingPotentialActivity.class);
        tapRow(additional, 6);
        assertFalse(Constants.cvdRiskFactorsSub2.get(1).isChecked());
        click(additional, R.id.button_list_continue);
        next(additional, ConclusionActivity.class);

        // Opened without the risk screen's intent, this screen shows the general subject, and a
        // single factor is enough.
        AdditionalCVDRiskActivity oneNeeded = open(AdditionalCVDRiskActivity.class);
        assertEquals(string(R.string.cvd_event_additional_risk_factors), text(oneNeeded, R.id.subject));
        tapRow(oneNeeded, 0);
        click(oneNeeded, R.id.button_list_continue);
        next(oneNeeded, ChildbearingPotentialActivity.class);
    }

    @Test
    public void enterBelowTheLastRowPicksTheLastAnswer() {
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(QualifyLDLCActivity.class), Constants.ldlcValues);
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(CVDEventActivity.class), Constants.cvdEvents);
        assertEnterBelowTheLastRowPicksTheLastAnswer(open(ContraceptionFemaleActivity.class), Constants.contraceptionRequirements);
        // The risk-condition lists start null, so those screens are reached through the answers
        // that fill them rather than opened directly.
        qualifyLdlc(0);
        CVDRiskActivity risk = riskConditions();
        assertEnterBelowTheLastRowPicksTheLastAnswer(risk, Constants.cvdRiskFactorsSub1);
        // Checking row 0 then leads to the additional risk factors, whose list is checked in the
        // same way.
        tapRow(risk, 0);
        click(risk, R.id.button_list_continue);
        assertEnterBelowTheLastRowPicksTheLastAnswer(next(risk, AdditionalCVDRiskActivity.class), Constants.cvdRiskFactorsSub2);
    }

    @Test
    public void childbearingPotentialLeadsToTheContraceptionRequirements() {
        qualifyLdlc(0);
        ChildbearingPotentialActivity childbearing = open(ChildbearingPotentialActivity.class);
        // Continue stays disabled until yes or no is chosen.
        assertFalse(enabled(childbearing, R.id.button_continue));
        click(childbearing, R.id.yes);
        click(childbearing, R.id.button_continue);
        ContraceptionRequirementsActivity requirements = next(childbearing, ContraceptionRequirementsActivity.class);
        assertEquals(string(R.string.contraception_details1), text(requirements, R.id.contraception_details1));
        // Agreeing to the requirements leads to the exclusion criteria; disagreeing on the same
        // screen concludes not eligible.
        click(requirements, R.id.button_agree);
        next(requirements, ExclusionCriteriaActivity.class);
        click(requirements, R.id.button_disagree);
        ConclusionActivity conclusion = next(requirements, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_contraception_spire1), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void noChildbearingPotentialLeadsToTheMaleOrFemaleRequirements() {
        qualifyLdlc(0);
        riskConditions();
        ChildbearingPotentialActivity childbearing = open(ChildbearingPotentialActivity.class);
        click(childbearing, R.id.no);
        click(childbearing, R.id.button_continue);
        ContraceptionSelectionActivity selection = next(childbearing, ContraceptionSelectionActivity.class);
        // Choosing male opens a screen with male preselected, and its continue leads to the
        // exclusion criteria.
        click(selection, R.id.male);
        ContraceptionMaleActivity male = next(selection, ContraceptionMaleActivity.class);
        assertEquals(R.id.male, ((RadioGroup) male.findViewById(R.id.radio_group_male)).getCheckedRadioButtonId());
        click(male, R.id.button_continue);
        next(male, ExclusionCriteriaActivity.class);

        click(selection, R.id.female);
        ContraceptionFemaleActivity female = next(selection, ContraceptionFemaleActivity.class);
        assertEquals(View.VISIBLE, female.findViewById(R.id.radio_group_female).getVisibility());
        assertEquals(Constants.contraceptionRequirements.get(2).getTitle(), rowTitle(female, 2));
        // Female requirement row 3 concludes not eligible; tapping row 0 then unchecks it and
        // leads to the exclusion criteria.
        tapRow(female, 3);
        click(female, R.id.button_list_continue);
        ConclusionActivity conclusion = next(female, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_contraception_spire1), text(conclusion, R.id.conclusion_text));
        tapRow(female, 0);
        assertFalse(Constants.contraceptionRequirements.get(3).isChecked());
        click(female, R.id.button_list_continue);
        next(female, ExclusionCriteriaActivity.class);
    }

    @Test
    public void exclusionCriteriaNeedEveryAnswer() {
        qualifyLdlc(0);
        ExclusionCriteriaActivity exclusion = open(ExclusionCriteriaActivity.class);
        // Continue stays disabled until each of the first 25 rows has a No; checking it before
        // each click shows that no earlier answer enables it.
        for (int i = 0; i < 25; i++) {
            assertFalse(enabled(exclusion, R.id.button_list_continue));
            row(exclusion, i).findViewById(R.id.no_exclusion).performClick();
        }
        assertTrue(enabled(exclusion, R.id.button_list_continue));
        click(exclusion, R.id.button_list_continue);
        next(exclusion, SummaryActivity.class);
        // Changing row 3 to Yes afterwards makes one exclusion, which concludes not eligible.
        row(exclusion, 3).findViewById(R.id.yes_exclusion).performClick();
        click(exclusion, R.id.button_list_continue);
        ConclusionActivity conclusion = next(exclusion, ConclusionActivity.class);
        assertEquals(string(R.string.non_eligible_exclusion_spire1), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void exclusionDetailsAndTheHepatitisScreen() {
        // These are the expected first detail lines, matched by index to the rows below; the last
        // one is read from row 18's own description.
        String[] firstLines = {"A planned coronary (PCI or CABG) or other arterial revascularization.",
                "Participation in other studies involving small molecule investigational drug(s) (Phases 1-4) "
                        + "within 1 month, or five half-lives, of Visit 1, whichever is longer.",
                "Potential subjects with an eGFR of < 30 ml/min/1.73m2 by MDRD formula at Visit 1.",
                "Subjects with cancer who are actively receiving chemotherapy.",
                Constants.exclusionCriteria.get(18).getDescription()};
        int[] rows = {1, 2, 9, 21, 18};
        for (int i = 0; i < rows.length; i++) {
            // Each row's more button is pressed on a newly opened screen.
            ExclusionCriteriaActivity exclusion = open(ExclusionCriteriaActivity.class);
            row(exclusion, rows[i]).findViewById(R.id.more_button_exclusion).performClick();
            DetailsActivity details = next(exclusion, DetailsActivity.class);
            assertEquals(firstLines[i], text(details, R.id.details1));
        }

        ExclusionCriteriaActivity exclusion = open(ExclusionCriteriaActivity.class);
        // Row 17's more button opens the hepatitis screen instead of plain details, and that
        // screen's table title opens the table screen.
        row(exclusion, 17).findViewById(R.id.more_button_exclusion).performClick();
        HepatitisActivity hepatitis = next(exclusion, HepatitisActivity.class);
        assertTrue(text(hepatitis, R.id.note).startsWith("Note"));
        click(hepatitis, R.id.table_title);
        HepatitisTableActivity table = next(hepatitis, HepatitisTableActivity.class);
        assertEquals(string(R.string.hepatitis_table), text(table, R.id.hepatitis_table));
    }

    @Test
    public void summaryShowsTheScreeningAnswersAndConcludesEligible() {
        qualifyLdlc(0);
        // Event rows 0 and 2 are checked within five years; the summary is then opened directly
        // and reads these answers from Constants.
        CVDEventActivity events = cvdEvents(R.id.less_than_five);
        tapRow(events, 0);
        tapRow(events, 2);
        SummaryActivity summary = open(SummaryActivity.class);
        // The level title is split on newlines: its first line appears after a dash and its third
        // line without one.
        String[] level = Constants.ldlcValues.get(0).getTitle().split("\n");
        assertEquals("- " + level[0], text(summary, R.id.qualify_ldlc_value1));
        assertEquals(level[2], text(summary, R.id.qualify_ldlc_value3));
        // Chosen events are joined by a blank line, and the risk section is hidden when an event
        // qualified.
        assertEquals("- " + Constants.cvdEvents.get(0).getTitle() + "\n\n- " + Constants.cvdEvents.get(2).getTitle(),
                text(summary, R.id.qualifying_cvd_event_value2));
        assertEquals(View.GONE, summary.findViewById(R.id.qualifying_cvd_risk).getVisibility());
        click(summary, R.id.button_confirm);
        ConclusionActivity conclusion = next(summary, ConclusionActivity.class);
        assertEquals(string(R.string.spire1_eligible_final), text(conclusion, R.id.conclusion_text));
    }

    @Test
    public void spire2SummaryShowsTheRiskConditionsAndConcludesEligible() {
        qualifyLdlc(1);
        CVDRiskActivity risk = riskConditions();
        // With no prior event, the summary says so and lists the chosen risk conditions instead,
        // again joined by a blank line.
        tapRow(risk, 0);
        tapRow(risk, 1);
        SummaryActivity summary = open(SummaryActivity.class);
        assertEquals("\t- No prior CVD Event", text(summary, R.id.qualifying_cvd_event_value1));
        assertEquals("- " + Constants.cvdRiskFactorsSub1.get(0).getTitle() + "\n\n- " + Constants.cvdRiskFactorsSub1.get(1).getTitle(),
                text(summary, R.id.qualifying_cvd_risk_value2));
        click(summary, R.id.button_confirm);
        ConclusionActivity conclusion = next(summary, ConclusionActivity.class);
        // The eligible spire2 path concludes with the same final text as spire1.
        assertEquals(string(R.string.spire1_eligible_final), text(conclusion, R.id.conclusion_text));
    }
}
