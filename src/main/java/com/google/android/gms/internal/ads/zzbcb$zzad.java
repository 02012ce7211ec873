package com.google.android.gms.internal.ads;

/** Read access to FlagValue. */
public interface zzbcb$zzad {
    boolean zzj();

    /**
     * zza returns the type setMode takes; zzh returns the type setValue takes.
     */
    zzbcb$zzq zza();

    boolean zzi();

    zzbcb$zzap zzh();
}
