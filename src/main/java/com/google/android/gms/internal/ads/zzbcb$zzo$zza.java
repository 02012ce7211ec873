package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzo. */
public final class zzbcb$zzo$zza extends zzhay<zzbcb$zzo, zzbcb$zzo$zza> {
    zzbcb$zzo$zza() {
        super(zzbcb$zzo.DEFAULT_INSTANCE);
    }
}
