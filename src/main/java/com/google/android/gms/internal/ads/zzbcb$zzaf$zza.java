package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzaf. */
public final class zzbcb$zzaf$zza extends zzhay<zzbcb$zzaf, zzbcb$zzaf$zza> {
    zzbcb$zzaf$zza() {
        super(zzbcb$zzaf.DEFAULT_INSTANCE);
    }
}
