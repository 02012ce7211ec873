package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of AdSignalOptions. */
public final class AdSignalOptionsBuilder extends GeneratedMessageLite.Builder<AdSignalOptions, AdSignalOptionsBuilder> {
    /**
     * Package-private; starts from an empty message.
     */
    AdSignalOptionsBuilder() {
        super(AdSignalOptions.DEFAULT_INSTANCE);
    }

    public AdSignalOptionsBuilder setInner(zzbcb$zzaw inner) {
        copyOnWrite();
        instance.setInner(inner);
        return this;
    }

    /**
     * Whatever the parameter is called, it is passed to instance.setFormat. copyOnWrite protects
     * built copies.
     */
    public AdSignalOptionsBuilder setFormat(zzbcb$zzq refreshPolicy) {
        copyOnWrite();
        instance.setFormat(refreshPolicy);
        return this;
    }
}
