package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzar. */
public final class zzbcb$zzar$zza extends zzhay<zzbcb$zzar, zzbcb$zzar$zza> {
    zzbcb$zzar$zza() {
        super(zzbcb$zzar.DEFAULT_INSTANCE);
    }
}
