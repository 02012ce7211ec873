package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzb$zza. */
public final class zzbcb$zzb$zza$zza extends zzhay<zzbcb$zzb$zza, zzbcb$zzb$zza$zza> {
    zzbcb$zzb$zza$zza() {
        super(zzbcb$zzb$zza.DEFAULT_INSTANCE);
    }
}
