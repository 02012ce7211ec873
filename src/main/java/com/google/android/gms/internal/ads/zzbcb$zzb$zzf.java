package com.google.android.gms.internal.ads;

/** Read access to zzbcb$zzb$zze. */
public interface zzbcb$zzb$zzf {
    /**
     * These return primitive types, so implementations give a value and never null.
     */
    int zza();

    boolean zzf();

    boolean zzg();

    boolean zzh();
}
