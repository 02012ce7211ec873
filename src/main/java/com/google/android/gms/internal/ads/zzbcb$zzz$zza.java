/*
 * Offers no setters of its own; it starts from zzbcb$zzz's shared default instance.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzz. */
public final class zzbcb$zzz$zza extends GeneratedMessageLite.Builder<zzbcb$zzz, zzbcb$zzz$zza> {
    zzbcb$zzz$zza() {
        super(zzbcb$zzz.DEFAULT_INSTANCE);
    }
}
