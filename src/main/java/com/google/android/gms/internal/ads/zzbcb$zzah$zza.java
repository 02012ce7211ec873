package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzah. */
public final class zzbcb$zzah$zza extends zzhay<zzbcb$zzah, zzbcb$zzah$zza> {
    zzbcb$zzah$zza() {
        super(zzbcb$zzah.DEFAULT_INSTANCE);
    }
}
