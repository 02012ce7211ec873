package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzx. */
public final class zzbcb$zzx$zza extends zzhay<zzbcb$zzx, zzbcb$zzx$zza> {
    zzbcb$zzx$zza() {
        super(zzbcb$zzx.DEFAULT_INSTANCE);
    }
}
