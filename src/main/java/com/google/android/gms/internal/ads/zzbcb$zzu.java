/*
 * Declares read-only accessors: typed message parts, a String, a ByteString, ints, a long read by
 * index next to a List<Long>, and twelve boolean queries.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import java.util.List;

/** Read access to AdRequestSignals. */
public interface zzbcb$zzu {
    AdSignals zze();

    zzbcb$zzb zzf();

    zzbcb$zzm zzg();

    zzbcb$zzo zzh();

    String zzah();

    ByteString zzag();

    zzbcb$zzq zzi();

    int zzb();

    zzbcb$zzab zzac();

    zzbcb$zzaf zzad();

    zzbcb$zzar zzae();

    int zzc();

    zzbcb$zzbl zzaf();

    int zza();

    long zzd(int index);

    List<Long> zzai();

    boolean zzaj();

    boolean zzak();

    boolean zzal();

    boolean zzam();

    boolean zzan();

    boolean zzao();

    boolean zzap();

    boolean zzaq();

    boolean zzar();

    boolean zzas();

    boolean zzat();

    boolean zzau();
}
