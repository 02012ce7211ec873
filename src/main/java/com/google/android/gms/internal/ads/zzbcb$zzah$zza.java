/*
 * Builder for zzbcb$zzah, started from that message's shared DEFAULT_INSTANCE and adding no
 * setters of its own.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzah. */
public final class zzbcb$zzah$zza extends GeneratedMessageLite.Builder<zzbcb$zzah, zzbcb$zzah$zza> {
    zzbcb$zzah$zza() {
        super(zzbcb$zzah.DEFAULT_INSTANCE);
    }
}
