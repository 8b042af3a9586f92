package com.eltaria.recorder.android9.dialer.core;

import e.a.x.c_2;

public final class LongSumFunction implements c_2<Long, Long, Long> {
    public static final LongSumFunction INSTANCE = new LongSumFunction();

    private LongSumFunction() {
    }

    @Override
    public final Long a(Long count, Long one) {
        CallStateStream.access$2200(count, one);
        return count;
    }
}
