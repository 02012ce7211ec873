/*
 * Six accessor methods: three return objects, one of them the zzbcb$zzq enum, and three return
 * boolean.
 */
package com.google.android.gms.internal.ads;

/** Read access to AdSignalsConfig. */
public interface zzbcb$zzbh {
    zzbcb$zzq zza();

    boolean zzp();

    zzbcb$zzap zzb();

    boolean zzo();

    zzbcb$zzaw zzc();

    boolean zzn();
}
