package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzg. */
public final class zzbcb$zzg$zza extends zzhay<zzbcb$zzg, zzbcb$zzg$zza> {
    zzbcb$zzg$zza() {
        super(zzbcb$zzg.DEFAULT_INSTANCE);
    }
}
