package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzab. */
public final class zzbcb$zzab$zza extends GeneratedMessageLite.Builder<zzbcb$zzab, zzbcb$zzab$zza> {
    /**
     * No setters, so it yields the default or a prototype's copy.
     */
    zzbcb$zzab$zza() {
        super(zzbcb$zzab.DEFAULT_INSTANCE);
    }
}
