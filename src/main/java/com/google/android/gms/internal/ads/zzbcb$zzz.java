package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzz extends GeneratedMessageLite<zzbcb$zzz, zzbcb$zzz$zza> {
    private static volatile Parser<zzbcb$zzz> PARSER;
    static final zzbcb$zzz DEFAULT_INSTANCE = new zzbcb$zzz();

    static {
        registerDefaultInstance(zzbcb$zzz.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzz() {
    }

    public static zzbcb$zzz$zza zze(zzbcb$zzz prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzz zzg() {
        return DEFAULT_INSTANCE;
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
                return new zzbcb$zzz();
            case 4:
                return new zzbcb$zzz$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzz> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzz.class) {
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
