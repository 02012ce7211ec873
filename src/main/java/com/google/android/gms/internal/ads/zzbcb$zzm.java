package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzm extends GeneratedMessageLite<zzbcb$zzm, zzbcb$zzm$zza> {
    private static volatile Parser<zzbcb$zzm> PARSER;
    static final zzbcb$zzm DEFAULT_INSTANCE = new zzbcb$zzm();

    static {
        registerDefaultInstance(zzbcb$zzm.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzm() {
    }

    public static zzbcb$zzm$zza zzd(zzbcb$zzm prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzm zzf() {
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
                return new zzbcb$zzm();
            case 4:
                return new zzbcb$zzm$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzm> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzm.class) {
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
