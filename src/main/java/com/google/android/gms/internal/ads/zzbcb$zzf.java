/*
 * Interface of 24 accessor methods. There are two List getters, each with an int method and an
 * index-taking getter of the same element type, and object getters alternating with boolean
 * methods. It ends with zzc, which returns the zzbcb$zza$zza enum.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

/** Read access to AdSignals. */
public interface zzbcb$zzf {
    List<AdFormatSpec> zzal();

    int zza();

    AdFormatSpec zzab(int index);

    boolean zzas();

    zzbcb$zzg zzac();

    boolean zzat();

    zzbcb$zzi zzad();

    boolean zzav();

    zzbcb$zzk zzae();

    boolean zzap();

    zzbcb$zzq zzaf();

    boolean zzao();

    zzbcb$zzx zzag();

    boolean zzaq();

    zzbcb$zzz zzah();

    boolean zzar();

    FlagValue zzai();

    boolean zzau();

    zzbcb$zzah zzaj();

    List<zzbcb$zzat> zzam();

    int zzb();

    zzbcb$zzat zzak(int index);

    boolean zzan();

    zzbcb$zza$zza zzc();
}
