package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzbl. */
public final class zzbcb$zzbl$zza extends zzhay<zzbcb$zzbl, zzbcb$zzbl$zza> {
    zzbcb$zzbl$zza() {
        super(zzbcb$zzbl.DEFAULT_INSTANCE);
    }
}
