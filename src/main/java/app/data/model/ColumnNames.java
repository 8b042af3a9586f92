/*
 * Holds the names of the number, ads and effect columns as strings.
 */
package app.data.model;

public class ColumnNames {
    public static String NUMBER_COLUMN = "number";
    public static String ADS_COLUMN = "ads";
    public static String EFFECT_COLUMN = "effect";
}
