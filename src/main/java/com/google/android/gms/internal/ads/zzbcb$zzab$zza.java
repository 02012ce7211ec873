package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzab. */
public final class zzbcb$zzab$zza extends zzhay<zzbcb$zzab, zzbcb$zzab$zza> {
    zzbcb$zzab$zza() {
        super(zzbcb$zzab.DEFAULT_INSTANCE);
    }
}
