package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzz. */
public final class zzbcb$zzz$zza extends zzhay<zzbcb$zzz, zzbcb$zzz$zza> {
    zzbcb$zzz$zza() {
        super(zzbcb$zzz.DEFAULT_INSTANCE);
    }
}
