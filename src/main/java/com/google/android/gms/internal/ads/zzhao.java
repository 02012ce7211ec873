package com.google.android.gms.internal.ads;

import com.google.protobuf.ExtensionRegistryLite;

/** Wraps protobuf's ExtensionRegistryLite, whose constructors are not public. */
public final class zzhao {
    final ExtensionRegistryLite zza;

    public zzhao(ExtensionRegistryLite registry) {
        zza = registry;
    }
}
