package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of AdFormatSpec. */
public final class AdFormatSpecBuilder extends GeneratedMessageLite.Builder<AdFormatSpec, AdFormatSpecBuilder> {
    /**
     * Package-private; starts from an empty message.
     */
    AdFormatSpecBuilder() {
        super(AdFormatSpec.DEFAULT_INSTANCE);
    }

    /**
     * copyOnWrite copies the message first if it was already built, so earlier build() results
     * stay unchanged.
     */
    public AdFormatSpecBuilder setInner(zzbcb$zzal innerValue) {
        copyOnWrite();
        instance.setInner(innerValue);
        return this;
    }

    public AdFormatSpecBuilder setFormat(zzbcb$zzd$zza formatValue) {
        copyOnWrite();
        instance.setFormat(formatValue);
        return this;
    }
}
