package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzm. */
public final class zzbcb$zzm$zza extends zzhay<zzbcb$zzm, zzbcb$zzm$zza> {
    zzbcb$zzm$zza() {
        super(zzbcb$zzm.DEFAULT_INSTANCE);
    }
}
