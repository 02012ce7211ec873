package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzar extends GeneratedMessageLite<zzbcb$zzar, zzbcb$zzar$zza> {
    private static volatile Parser<zzbcb$zzar> PARSER;
    static final zzbcb$zzar DEFAULT_INSTANCE = new zzbcb$zzar();

    static {
        registerDefaultInstance(zzbcb$zzar.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzar() {
    }

    public static zzbcb$zzar$zza zze(zzbcb$zzar prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzar zzg() {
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
                return new zzbcb$zzar();
            case 4:
                return new zzbcb$zzar$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzar> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzar.class) {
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
