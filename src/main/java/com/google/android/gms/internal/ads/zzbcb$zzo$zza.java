/*
 * Builder for zzbcb$zzo, started from its shared DEFAULT_INSTANCE, with only the inherited builder
 * methods.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of zzbcb$zzo. */
public final class zzbcb$zzo$zza extends GeneratedMessageLite.Builder<zzbcb$zzo, zzbcb$zzo$zza> {
    zzbcb$zzo$zza() {
        super(zzbcb$zzo.DEFAULT_INSTANCE);
    }
}
