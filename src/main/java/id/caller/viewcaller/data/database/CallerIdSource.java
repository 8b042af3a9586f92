package id.caller.viewcaller.data.database;

import e.a.b_2;
import e.a.m;

import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.List;

/**
 * Caller-ID cache. Find and both inserts run on the calling thread; delete returns b_2.
 */
public interface CallerIdSource {

  m<List<CallerIdEntity>> observeCallerIds();

  CallerIdEntity findCallerId(String number);

  void insertCallerId(CallerIdEntity person);

  boolean insertCallerIds(List<CallerIdEntity> persons);

  b_2 deleteCallerId(CallerIdEntity person);

}
