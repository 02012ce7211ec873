package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzal extends GeneratedMessageLite<zzbcb$zzal, zzbcb$zzal$zza> {
    private static volatile Parser<zzbcb$zzal> PARSER;
    static final zzbcb$zzal DEFAULT_INSTANCE = new zzbcb$zzal();

    static {
        registerDefaultInstance(zzbcb$zzal.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzal() {
    }

    public static zzbcb$zzal$zza zzd(zzbcb$zzal prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzal zzf() {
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
                return new zzbcb$zzal();
            case 4:
                return new zzbcb$zzal$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzal> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzal.class) {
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
