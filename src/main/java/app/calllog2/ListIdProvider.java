package app.calllog2;

import e.a.b_2;

import java.util.List;

/**
 * Takes the ids as a list; empty or duplicate ids are left to the implementer.
 */
public interface ListIdProvider {
   b_2 findByIds(List<Long> ids);
}
