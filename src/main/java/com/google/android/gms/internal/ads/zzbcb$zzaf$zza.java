package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzaf. */
public final class zzbcb$zzaf$zza extends GeneratedMessageLite.Builder<zzbcb$zzaf, zzbcb$zzaf$zza> {
    /**
     * No setters, so it yields the default or a prototype's copy.
     */
    zzbcb$zzaf$zza() {
        super(zzbcb$zzaf.DEFAULT_INSTANCE);
    }
}
