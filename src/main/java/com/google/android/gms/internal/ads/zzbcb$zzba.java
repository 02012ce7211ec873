package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class zzbcb$zzba extends GeneratedMessageLite<zzbcb$zzba, zzbcb$zzba$zza> implements zzbcb$zzbb {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    private static volatile Parser<zzbcb$zzba> zzg;
    static final zzbcb$zzba zzf = new zzbcb$zzba();
    // Presence bits of the optional fields.
    private int zzh;
    private zzbcb$zzaw zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzi = 1000;

    static {
        registerDefaultInstance(zzbcb$zzba.class, zzf);
    }

    private zzbcb$zzba() {
    }

    public static Parser<zzbcb$zzba> zzA() {
        return zzf.getParserForType();
    }

    // Merges into the current message unless it is unset or the default instance.
    final void zzR(zzbcb$zzaw value) {
        value.getClass();
        zzbcb$zzaw current = zzj;
        if (current != null && current != zzbcb$zzaw.zzg()) {
            zzbcb$zzaw$zza builder = zzbcb$zzaw.zze(current);
            builder.mergeFrom(value);
            value = builder.buildPartial();
        }
        zzj = value;
        zzh |= 2;
    }

    final void zzS(zzbcb$zzaw value) {
        value.getClass();
        zzj = value;
        zzh |= 2;
    }

    final void zzT(zzbcb$zzq value) {
        zzi = value.zza();
        zzh |= 1;
    }

    public static zzbcb$zzba$zza zzf() {
        return zzf.createBuilder();
    }

    public static zzbcb$zzba$zza zzg(zzbcb$zzba prototype) {
        return zzf.createBuilder(prototype);
    }

    public static zzbcb$zzba zzj(InputStream input) throws IOException {
        return parseDelimitedFrom(zzf, input);
    }

    public static zzbcb$zzba zzk(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(zzf, input, extensionRegistry);
    }

    public static zzbcb$zzba zzl(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(zzf, data);
    }

    public static zzbcb$zzba zzm(CodedInputStream input) throws IOException {
        return parseFrom(zzf, input);
    }

    public static zzbcb$zzba zzn(InputStream input) throws IOException {
        return parseFrom(zzf, input);
    }

    public static zzbcb$zzba zzo(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(zzf, data);
    }

    public static zzbcb$zzba zzp(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(zzf, data);
    }

    public static zzbcb$zzba zzq(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzf, data, extensionRegistry);
    }

    public static zzbcb$zzba zzw(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzf, input, extensionRegistry);
    }

    public static zzbcb$zzba zzx(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(zzf, input, extensionRegistry);
    }

    public static zzbcb$zzba zzy(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzf, data, extensionRegistry);
    }

    public static zzbcb$zzba zzz(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(zzf, data, extensionRegistry);
    }

    @Override
    public zzbcb$zzq zzd() {
        zzbcb$zzq value = zzbcb$zzq.zzb(zzi);
        return value == null ? zzbcb$zzq.ENUM_UNKNOWN : value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {"zzh", "zzj", "zzk", "zzl", "zzm", "zzi", zzbcb$zzq.zze()};
                    return newMessageInfo(zzf, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1009\u0001\u0002\u1004\u0002\u0003\u1004\u0003\u0004\u1004\u0004\u0005\u180c\u0000", objects);
                }
            case 3:
                return new zzbcb$zzba();
            case 4:
                return new zzbcb$zzba$zza();
            case 5:
                return zzf;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = zzg;
                    if (parser == null) {
                        synchronized (zzbcb$zzba.class) {
                            parser = zzg;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(zzf);
                                zzg = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public zzbcb$zzaw zze() {
        zzbcb$zzaw value = zzj;
        return value == null ? zzbcb$zzaw.zzg() : value;
    }

    final void zzM() {
        zzj = null;
        zzh &= ~2;
    }

    final void zzN() {
        zzh &= ~1;
        zzi = 1000;
    }

    final void zzO() {
        zzh &= ~0x10;
        zzm = 0;
    }

    final void zzP() {
        zzh &= ~4;
        zzk = 0;
    }

    final void zzQ() {
        zzh &= ~8;
        zzl = 0;
    }

    final void zzU(int value) {
        zzh |= 0x10;
        zzm = value;
    }

    final void zzV(int value) {
        zzh |= 4;
        zzk = value;
    }

    final void zzW(int value) {
        zzh |= 8;
        zzl = value;
    }

    public static zzbcb$zzba zzi() {
        return zzf;
    }

    @Override
    public int zza() {
        return zzm;
    }

    @Override
    public int zzb() {
        return zzk;
    }

    @Override
    public int zzc() {
        return zzl;
    }

    @Override
    public boolean zzr() {
        return (zzh & 2) != 0;
    }

    @Override
    public boolean zzs() {
        return (zzh & 1) != 0;
    }

    @Override
    public boolean zzt() {
        return (zzh & 0x10) != 0;
    }

    @Override
    public boolean zzu() {
        return (zzh & 4) != 0;
    }

    @Override
    public boolean zzv() {
        return (zzh & 8) != 0;
    }
}
