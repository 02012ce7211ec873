package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzi extends GeneratedMessageLite<zzbcb$zzi, zzbcb$zzi$zza> {
    private static volatile Parser<zzbcb$zzi> PARSER;
    static final zzbcb$zzi DEFAULT_INSTANCE = new zzbcb$zzi();

    static {
        registerDefaultInstance(zzbcb$zzi.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzi() {
    }

    public static zzbcb$zzi$zza zze(zzbcb$zzi prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzi zzg() {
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
                return new zzbcb$zzi();
            case 4:
                return new zzbcb$zzi$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzi> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzi.class) {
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
