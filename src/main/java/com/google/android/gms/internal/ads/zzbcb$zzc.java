package com.google.android.gms.internal.ads;

import java.util.List;

/** Read access to zzbcb$zzb. */
public interface zzbcb$zzc {
    int zza();

    zzbcb$zzb$zza zzb(int index);

    List<zzbcb$zzb$zza> zzl();
}
