package com.google.android.gms.internal.ads;

import com.google.protobuf.AbstractMessageLite;
import java.util.List;

/** Reaches AbstractMessageLite's addAll for the messages' repeated fields. */
@SuppressWarnings("rawtypes")
public abstract class zzgzb extends AbstractMessageLite {
    private zzgzb() {
    }

    public static <T> void zzaQ(Iterable<T> values, List<? super T> list) {
        addAll(values, list);
    }
}
