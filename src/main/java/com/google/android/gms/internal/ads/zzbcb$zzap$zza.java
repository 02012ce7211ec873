package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzap. */
public final class zzbcb$zzap$zza extends zzhay<zzbcb$zzap, zzbcb$zzap$zza> {
    zzbcb$zzap$zza() {
        super(zzbcb$zzap.DEFAULT_INSTANCE);
    }
}
