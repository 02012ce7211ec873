package com.google.android.gms.internal.ads;

/** Read access to AdSignalOptions. */
public interface zzbcb$zzbk {
    zzbcb$zzaw zzb();

    boolean zzi();

    zzbcb$zzq zza();

    boolean zzj();
}
