package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzab extends GeneratedMessageLite<zzbcb$zzab, zzbcb$zzab$zza> {
    private static volatile Parser<zzbcb$zzab> PARSER;
    static final zzbcb$zzab DEFAULT_INSTANCE = new zzbcb$zzab();

    static {
        registerDefaultInstance(zzbcb$zzab.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzab() {
    }

    public static zzbcb$zzab$zza zzc(zzbcb$zzab prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzab zzi() {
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
                return new zzbcb$zzab();
            case 4:
                return new zzbcb$zzab$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzab> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzab.class) {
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
