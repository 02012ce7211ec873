package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzo extends GeneratedMessageLite<zzbcb$zzo, zzbcb$zzo$zza> {
    private static volatile Parser<zzbcb$zzo> PARSER;
    static final zzbcb$zzo DEFAULT_INSTANCE = new zzbcb$zzo();

    static {
        registerDefaultInstance(zzbcb$zzo.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzo() {
    }

    public static zzbcb$zzo$zza zzc(zzbcb$zzo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzo zze() {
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
                return new zzbcb$zzo();
            case 4:
                return new zzbcb$zzo$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzo> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzo.class) {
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
