/*
 * Offers no setters of its own; it starts from zzbcb$zzx's shared default instance.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzx. */
public final class zzbcb$zzx$zza extends GeneratedMessageLite.Builder<zzbcb$zzx, zzbcb$zzx$zza> {
    zzbcb$zzx$zza() {
        super(zzbcb$zzx.DEFAULT_INSTANCE);
    }
}
