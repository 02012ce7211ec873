package com.google.android.gms.internal.ads;

/** Read access to zzbcb$zzb$zza. */
public interface zzbcb$zzb$zzb {
}
