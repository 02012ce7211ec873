package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzat. */
public final class zzbcb$zzat$zza extends zzhay<zzbcb$zzat, zzbcb$zzat$zza> {
    zzbcb$zzat$zza() {
        super(zzbcb$zzat.DEFAULT_INSTANCE);
    }
}
