/*
 * Builder for zzbcb$zzbl, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzbl. */
public final class zzbcb$zzbl$zza extends GeneratedMessageLite.Builder<zzbcb$zzbl, zzbcb$zzbl$zza> {
    zzbcb$zzbl$zza() {
        super(zzbcb$zzbl.DEFAULT_INSTANCE);
    }
}
