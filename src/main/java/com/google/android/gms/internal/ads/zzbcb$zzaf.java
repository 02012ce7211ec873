package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** A message the ad signals hold; its content is kept as unknown fields. */
public final class zzbcb$zzaf extends GeneratedMessageLite<zzbcb$zzaf, zzbcb$zzaf$zza> {
    private static volatile Parser<zzbcb$zzaf> PARSER;
    static final zzbcb$zzaf DEFAULT_INSTANCE = new zzbcb$zzaf();

    static {
        registerDefaultInstance(zzbcb$zzaf.class, DEFAULT_INSTANCE);
    }

    private zzbcb$zzaf() {
    }

    public static zzbcb$zzaf$zza zzj(zzbcb$zzaf prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static zzbcb$zzaf zzl() {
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
                return new zzbcb$zzaf();
            case 4:
                return new zzbcb$zzaf$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<zzbcb$zzaf> parser = PARSER;
                if (parser == null) {
                    synchronized (zzbcb$zzaf.class) {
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
