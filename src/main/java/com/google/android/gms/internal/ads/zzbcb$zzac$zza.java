package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of FlagValue. */
public final class zzbcb$zzac$zza extends GeneratedMessageLite.Builder<FlagValue, zzbcb$zzac$zza> {
    /**
     * Package-private; starts from the default FlagValue.
     */
    zzbcb$zzac$zza() {
        super(FlagValue.DEFAULT_INSTANCE);
    }

    /**
     * Both setters copy a built message before writing, and return this.
     */
    public zzbcb$zzac$zza setMode(zzbcb$zzq value) {
        copyOnWrite();
        instance.setMode(value);
        return this;
    }

    public zzbcb$zzac$zza setValue(zzbcb$zzap value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
    }
}
