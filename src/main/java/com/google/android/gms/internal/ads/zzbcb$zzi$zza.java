package com.google.android.gms.internal.ads;

/** Builder of zzbcb$zzi. */
public final class zzbcb$zzi$zza extends zzhay<zzbcb$zzi, zzbcb$zzi$zza> {
    zzbcb$zzi$zza() {
        super(zzbcb$zzi.DEFAULT_INSTANCE);
    }
}
