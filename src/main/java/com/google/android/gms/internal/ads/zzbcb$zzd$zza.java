/*
 * Protobuf enum with one constant, numbered 0. zzb returns it for 0 and null for any other number,
 * and the verifier accepts exactly the numbers zzb maps. zza returns a constant's number.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.Internal;

/** The type of an ad format. */
public enum zzbcb$zzd$zza {
    AD_FORMAT_TYPE_UNSPECIFIED(0);

    private static final Internal.EnumVerifier VERIFIER = number -> zzb(number) != null;
    private final int value;

    zzbcb$zzd$zza(int value) {
        this.value = value;
    }

    public final int zza() {
        return value;
    }

    public static zzbcb$zzd$zza zzb(int value) {
        switch (value) {
            case 0:
                return AD_FORMAT_TYPE_UNSPECIFIED;
            default:
                return null;
        }
    }

    public static Internal.EnumVerifier zze() {
        return VERIFIER;
    }
}
