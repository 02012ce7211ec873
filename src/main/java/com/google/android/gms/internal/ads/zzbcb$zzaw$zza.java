package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzaw. */
public final class zzbcb$zzaw$zza extends zzhay<zzbcb$zzaw, zzbcb$zzaw$zza> {
    zzbcb$zzaw$zza() {
        super(zzbcb$zzaw.DEFAULT_INSTANCE);
    }
}
