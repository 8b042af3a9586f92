/*
 * Stateless singleton BiFunction that adds two Long values, so 4 and 1 give 5; a null argument
 * fails on unboxing.
 */
package com.eltaria.recorder.android9.dialer.core;

import io.reactivex.functions.BiFunction;

public final class LongSumFunction implements BiFunction<Long, Long, Long> {
    public static final LongSumFunction INSTANCE = new LongSumFunction();

    private LongSumFunction() {
    }

    @Override
    public final Long apply(Long count, Long one) {
        return count + one;
    }
}
