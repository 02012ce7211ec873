/*
 * Builder for zzbcb$zzaw, started from its shared DEFAULT_INSTANCE and adding no setters beyond
 * the inherited ones.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzaw. */
public final class zzbcb$zzaw$zza extends GeneratedMessageLite.Builder<zzbcb$zzaw, zzbcb$zzaw$zza> {
    zzbcb$zzaw$zza() {
        super(zzbcb$zzaw.DEFAULT_INSTANCE);
    }
}
