package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzal. */
public final class zzbcb$zzal$zza extends zzhay<zzbcb$zzal, zzbcb$zzal$zza> {
    zzbcb$zzal$zza() {
        super(zzbcb$zzal.DEFAULT_INSTANCE);
    }
}
