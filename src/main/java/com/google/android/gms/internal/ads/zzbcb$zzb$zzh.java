/*
 * Declares one int getter and five boolean getters, and no setters.
 */
package com.google.android.gms.internal.ads;

/** Read access to zzbcb$zzb$zzg. */
public interface zzbcb$zzb$zzh {
    int zza();

    boolean zzh();

    boolean zzi();

    boolean zzj();

    boolean zzk();

    boolean zzl();
}
