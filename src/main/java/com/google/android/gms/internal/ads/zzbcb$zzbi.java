package com.google.android.gms.internal.ads;

/** Read access to zzbcb$zzat. */
public interface zzbcb$zzbi {
}
