package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzaw extends GeneratedMessageLite<zzbcb$zzaw, zzbcb$zzaw$zza> {
    private static volatile Parser<zzbcb$zzaw> PARSER;
    static final zzbcb$zzaw DEFAULT_INSTANCE = new zzbcb$zzaw();

    static {
        registerDefaultInstance(zzbcb$zzaw.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzaw() {
    }

    public static zzbcb$zzaw$zza zze(zzbcb$zzaw prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzaw zzg() {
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
                return new zzbcb$zzaw();
            case 4:
                return new zzbcb$zzaw$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzaw> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzaw.class) {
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
