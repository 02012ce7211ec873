package com.google.android.gms.internal.ads;

/** Read access to AdFormatSpec. */
public interface zzbcb$zze {
    zzbcb$zzal zzh();

    boolean zzi();

    zzbcb$zzd$zza zza();

    boolean zzj();
}
