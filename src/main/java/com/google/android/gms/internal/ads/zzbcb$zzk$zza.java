package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzk. */
public final class zzbcb$zzk$zza extends zzhay<zzbcb$zzk, zzbcb$zzk$zza> {
    zzbcb$zzk$zza() {
        super(zzbcb$zzk.DEFAULT_INSTANCE);
    }
}
