/*
 * Interface of ten accessor methods: two return objects, three return int and five return boolean.
 */
package com.google.android.gms.internal.ads;

/** Read access to zzbcb$zzba. */
public interface zzbcb$zzbb {
    zzbcb$zzq zzd();

    zzbcb$zzaw zze();

    int zza();

    int zzb();

    int zzc();

    boolean zzr();

    boolean zzs();

    boolean zzt();

    boolean zzu();

    boolean zzv();
}
