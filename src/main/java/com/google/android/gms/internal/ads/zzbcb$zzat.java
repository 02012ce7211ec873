package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzat extends GeneratedMessageLite<zzbcb$zzat, zzbcb$zzat$zza> implements zzbcb$zzbi {
    private static volatile Parser<zzbcb$zzat> PARSER;
    static final zzbcb$zzat DEFAULT_INSTANCE = new zzbcb$zzat();

    static {
        registerDefaultInstance(zzbcb$zzat.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzat() {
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
                return new zzbcb$zzat();
            case 4:
                return new zzbcb$zzat$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzat> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzat.class) {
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
