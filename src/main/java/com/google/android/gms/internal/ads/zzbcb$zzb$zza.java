package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzb$zza extends GeneratedMessageLite<zzbcb$zzb$zza, zzbcb$zzb$zza$zza>
        implements zzbcb$zzb$zzb {
    private static volatile Parser<zzbcb$zzb$zza> PARSER;
    static final zzbcb$zzb$zza DEFAULT_INSTANCE = new zzbcb$zzb$zza();

    static {
        registerDefaultInstance(zzbcb$zzb$zza.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzb$zza() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case 3:
                return new zzbcb$zzb$zza();
            case 4:
                return new zzbcb$zzb$zza$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzb$zza> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzb$zza.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
