/*
 * Holds ten fields that are set one by one and read back only through toString, because there are
 * no getters.
 */
package call.handler.model;

/**
 * Coarse, analytics-only description of one call update, filled by CallAnalyzer.
 */
public class CallRecord {
    /**
     * Every field except type and inContacts is a String and stays null until its setter runs.
     */
    private String numberMatch;
    private String globalNumberLength;
    private String source;
    private String matchedNumberLength;
    private String numberVisible;
    /**
     * type defaults to 0 and inContacts to false when never set, so toString cannot tell an unset
     * value from a real 0 or false.
     */
    private int type;
    private String typeName;
    private boolean inContacts;
    private String startDelay;
    private String endDelay;

    /**
     * Every field starts at its default; setters can run in any order and any number of times, and
     * the last value wins.
     */
    public CallRecord() {
    }

    public void setNumberMatch(String numberMatch) {
        this.numberMatch = numberMatch;
    }

    public void setGlobalNumberLength(String globalNumberLength) {
        this.globalNumberLength = globalNumberLength;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMatchedNumberLength(String matchedNumberLength) {
        this.matchedNumberLength = matchedNumberLength;
    }

    public void setNumberVisible(String numberVisible) {
        this.numberVisible = numberVisible;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setInContacts(boolean inContacts) {
        this.inContacts = inContacts;
    }

    public void setStartDelay(String startDelay) {
        this.startDelay = startDelay;
    }

    public void setEndDelay(String endDelay) {
        this.endDelay = endDelay;
    }

    @Override
    public String toString() {
        // Unset strings print as "null", and the text is rebuilt from all ten fields on each call.
        return "CallRecord{numberMatch=" + numberMatch + ", globalNumberLength=" + globalNumberLength
                + ", source=" + source + ", matchedNumberLength=" + matchedNumberLength
                + ", numberVisible=" + numberVisible + ", type=" + type + ", typeName=" + typeName
                + ", inContacts=" + inContacts + ", startDelay=" + startDelay + ", endDelay=" + endDelay + '}';
    }
}
