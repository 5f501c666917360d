/*
 * Global mutable state shared across screens: the Item lists filled by DataGenerator and the
 * boolean prescreening flags, all static.
 */
package pfizer.com.spire.util;

import java.util.ArrayList;

import pfizer.com.spire.model.Item;

public class Constants {

    public static ArrayList<Item> inclusionCriteria;
    public static ArrayList<Item> ageCriteria;
    public static ArrayList<Item> statinDose;
    public static ArrayList<Item> nonStatinDose;
    public static ArrayList<Item> alternativeStatin;
    public static ArrayList<Item> ldlcValues;
    public static ArrayList<Item> cvdEvents;
    public static ArrayList<Item> cvdRiskFactors;
    /**
     * Not assigned by DataGenerator; Util.clearData skips these two while they are null.
     */
    public static ArrayList<Item> cvdRiskFactorsSub1;
    public static ArrayList<Item> cvdRiskFactorsSub2;
    public static ArrayList<Item> contraceptionRequirements;
    public static ArrayList<Item> exclusionCriteria;


    /**
     * Util.clearData does not reset isEligible, preScreening or lessThanFive; it resets the other
     * flags here.
     */
    public static boolean isEligible = false;
    public static boolean preScreening = false;
    public static boolean isNonStatinDose = false;
    public static boolean isAlternativeStatin = false;
    public static boolean isBackgroundStatin = false;

    public static boolean isQualifyingCVDRisk = false;
    public static boolean isAdditionalCVDRisk = false;

    public static boolean spire1 = false;
    public static boolean spire2 = false;
    public static boolean lessThanFive = false;

    public static boolean eligibleByAge = false;


    /**
     * Util.clearData sets both of these to true, so after a reset isFirstTime no longer matches
     * its initial value.
     */
    public static boolean isFirstTime = false;
    public static boolean notChecked = true;
}
