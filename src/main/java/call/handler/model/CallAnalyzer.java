/*
 * Builds a CallRecord of coarse, bucketed call attributes: digit counts go into "<2", "2-4" or
 * ">4", and elapsed times since start and end go into labelled ranges. Number equality checks and
 * the source label are computed only for outgoing calls. It holds no state, so one instance can
 * serve every call.
 */
package call.handler.model;

import com.eltaria.handler.di.CallHandling;

import javax.inject.Inject;

@CallHandling
public class CallAnalyzer {

    @Inject
    public CallAnalyzer() {
    }

    /**
     * subscriberNumber and matchedToNumber must be non-null, and globalNumber too for outgoing
     * calls, since equals and countDigits dereference them.
     */
    public CallRecord analyze(final String subscriberNumber,
                              final String matchedToNumber,
                              final String globalNumber,
                              final int type,
                              final boolean isInContacts,
                              final boolean isRegistered,
                              final boolean isMobile,
                              final long startTime,
                              final long endTime) {
        final CallRecord record = new CallRecord();
        // type 1 is an outgoing call (0 incoming, 2 missed)
        if (type == 1) {
            // Both equal gives "Both", only the global number equal gives "Extra", and any other
            // case gives "Common".
            record.setNumberMatch(describeMatch(subscriberNumber.equals(matchedToNumber),
                    subscriberNumber.equals(globalNumber)));
            record.setGlobalNumberLength(bucketCount(countDigits(globalNumber)));
            record.setSource(describeSource(type, isInContacts, isRegistered));
        }
        record.setMatchedNumberLength(bucketCount(countDigits(matchedToNumber)));
        // "false" only when the subscriber number is exactly "Private number".
        record.setNumberVisible(String.valueOf(!subscriberNumber.equals("Private number")));
        record.setMatchedNumberLength(bucketCount(countDigits(matchedToNumber)));
        record.setType(type);
        record.setTypeName(describeCallType(type));
        record.setInContacts(isInContacts);
        // The times are epoch milliseconds measured against the current clock, so the buckets
        // depend on when analyze runs.
        record.setStartDelay(bucketElapsed(startTime));
        record.setEndDelay(bucketElapsed(endTime));
        return record;
    }

    /**
     * Example: a time 5000 ms ago is not above 5000, but is above 2500, so it gives "2.5-5". A
     * time exactly 10000 ms ago gives ">10".
     */
    private String bucketElapsed(final long time) {
        final long duration = System.currentTimeMillis() - time;
        if (duration >= 10000L) {
            return ">10";
        }
        if (duration > 5000L) {
            return "5-10";
        }
        if (duration > 2500L) {
            return "2.5-5";
        }
        return "<2.5";
    }

    /**
     * Counts only digit characters, so "+1 (555) 01" counts 6.
     */
    private static int countDigits(final String value) {
        int count = 0;
        for (final char digit : value.toCharArray()) {
            if (Character.isDigit(digit)) {
                count++;
            }
        }
        return count;
    }

    private String describeCallType(final int type) {
        switch (type) {
            case 0: {
                return "Incoming";
            }
            case 1: {
                return "Outgoing";
            }
            case 2: {
                return "Missed";
            }
            default: {
                return "Unknown";
            }
        }
    }

    /**
     * Registered but not in contacts gives "Extra". Other combinations give "Common".
     */
    private String describeSource(final int type, final boolean isInContacts, final boolean isRegistered) {
        if (type == 0) {
            return "Common";
        }
        if (isInContacts && isRegistered) {
            return "Both";
        }
        if (isRegistered) {
            return "Extra";
        }
        return "Common";
    }

    private String describeMatch(final boolean matchedToOwn, final boolean matchedToOrig) {
        if (matchedToOwn && matchedToOrig) {
            return "Both";
        }
        if (matchedToOrig) {
            return "Extra";
        }
        return "Common";
    }

    /**
     * Example: 3 digits gives "2-4", 5 digits gives ">4", and 0 or 1 digit gives "<2".
     */
    private String bucketCount(final int count) {
        if (count > 4) {
            return ">4";
        }
        if (count > 1) {
            return "2-4";
        }
        return "<2";
    }

}
