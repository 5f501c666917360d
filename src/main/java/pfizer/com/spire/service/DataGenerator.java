/*
 * Loads the bundled JSON asset files into the shared static Item lists in Constants, one list per
 * prescreening topic. Each loader passes an asset name to readFile, which opens the asset through
 * the application's asset manager, turns it into text with Util.convertStreamToString, parses it
 * with Util.parsePrescreeningDetails and returns the list for one Constants field. generate runs
 * all ten loaders in sequence. An asset that cannot be opened leaves its field null, while
 * malformed JSON is not caught here and propagates.
 */
package pfizer.com.spire.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pfizer.com.spire.model.Item;
import pfizer.com.spire.util.AppController;
import pfizer.com.spire.util.Constants;
import pfizer.com.spire.util.Util;

public class DataGenerator {

    /**
     * Does not assign cvdRiskFactorsSub1 or cvdRiskFactorsSub2; those two keep whatever value they
     * already had.
     */
    public static void generate() {
        generateInclusionCriteriaDetails();
        generateAgeCriteriaDetails();
        generateStatinDoseDetails();
        generateNonStatinDoseDetails();
        generateAlternativeStatins();
        generateLdlcValues();
        generateCVDEvents();
        generateCVDRiskFactors();
        generateContraceptionRequirements();
        generateExclusionCriteria();
    }

    /**
     * Returns null when opening the asset throws IOException; read errors are handled inside
     * convertStreamToString, which also closes the stream.
     */
    private static ArrayList<Item> readFile(String fileName) {
        ArrayList<Item> list;
        try {
            InputStream is = AppController.getInstance().getAssets().open(fileName);

            String response = Util.convertStreamToString(is);
            list = Util.parsePrescreeningDetails(response);
        } catch (IOException e1) {
            e1.printStackTrace();
            list = null;
        }
        return list;
    }

    private static void generateInclusionCriteriaDetails() {
        Constants.inclusionCriteria = readFile("inclusion_criteria.json");
    }

    private static void generateAgeCriteriaDetails() {
        Constants.ageCriteria = readFile("age_criteria.json");
    }

    private static void generateStatinDoseDetails() {
        Constants.statinDose = readFile("statin_dose.json");
    }

    private static void generateNonStatinDoseDetails() {
        Constants.nonStatinDose = readFile("non_statin_dose.json");
    }

    private static void generateAlternativeStatins() {
        Constants.alternativeStatin = readFile("alternative_statins.json");
    }

    private static void generateLdlcValues() {
        Constants.ldlcValues = readFile("ldlc_values.json");
    }

    private static void generateCVDEvents() {
        Constants.cvdEvents = readFile("cvd_events.json");
    }

    public static void generateCVDRiskFactors() {
        Constants.cvdRiskFactors = readFile("cvd_risk_factors.json");
    }

    private static void generateContraceptionRequirements() {
        Constants.contraceptionRequirements = readFile("contraception_requirements_female.json");
    }

    private static void generateExclusionCriteria() {
        Constants.exclusionCriteria = readFile("exclusion_criteria.json");
    }

    /**
     * True once the inclusion criteria list has been assigned a non-null value; the other nine
     * lists are not checked.
     */
    public static boolean isDataAvailable() {
        return Constants.inclusionCriteria != null;
    }
}
