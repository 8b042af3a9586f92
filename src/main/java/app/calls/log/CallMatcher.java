/*
 * Decides whether a recording belongs to a call: the timestamps must be strictly less than 5000
 * apart, the numbers must be equal after PhoneNormalizer.normalize, and the call types must match.
 */
package app.calls.log;

import app.call.helpers.PhoneNormalizer;

import id.caller.viewcaller.data.database.Recording;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class CallMatcher {

  @Inject
  public CallMatcher() {
  }

  public boolean matchesCall(String callerNumber, long callTimestamp, int callType,
      Recording recording) {
    // Because of abs the order does not matter: a gap of 4999 matches, 5000 does not.
    return Math.abs(callTimestamp - recording.getDate()) < 5000
        && PhoneNormalizer.normalize(recording.getNumber()).equals(PhoneNormalizer.normalize(callerNumber))
        && callType == recording.getType();
  }
}
