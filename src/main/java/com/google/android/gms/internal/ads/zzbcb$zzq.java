/*
 * Protobuf enum of two constants numbered 0 and 1000. Because of the gap, zzb returns null for
 * every number in between, such as 1 or 999. The verifier passes exactly 0 and 1000, and zza gives
 * a constant's number.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;

/** A flag state the ad signals use. */
public enum zzbcb$zzq {
    ENUM_FALSE(0),
    ENUM_UNKNOWN(1000);

    private static final Internal.EnumVerifier VERIFIER = number -> zzb(number) != null;
    private final int value;

    zzbcb$zzq(int value) {
        this.value = value;
    }

    public final int zza() {
        return value;
    }

    public static zzbcb$zzq zzb(int value) {
        switch (value) {
            case 0:
                return ENUM_FALSE;
            case 1000:
                return ENUM_UNKNOWN;
            default:
                return null;
        }
    }

    public static Internal.EnumVerifier zze() {
        return VERIFIER;
    }
}
