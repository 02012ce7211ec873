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

public final class FlagValue extends GeneratedMessageLite<FlagValue, zzbcb$zzac$zza> implements zzbcb$zzad {
    private static volatile Parser<FlagValue> PARSER;
    private int bitField0_;
    private zzbcb$zzap value_;
    private int mode_;

    private FlagValue() {
    }

    static final FlagValue DEFAULT_INSTANCE;
    public static final int MODE_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;

    @Override
    public boolean zzj() {
        return ((bitField0_ & 1) != 0);
    }

    @Override
    public zzbcb$zzq zza() {
        zzbcb$zzq n = zzbcb$zzq.zzb(mode_);
        return n == null ? zzbcb$zzq.ENUM_FALSE : n;
    }

    final void setMode(zzbcb$zzq value) {
        mode_ = value.zza();
        bitField0_ |= 0x00000001;
    }

    final void clearMode() {
        bitField0_ = (~0x00000001 & bitField0_);
        mode_ = 0;
    }

    @Override
    public boolean zzi() {
        return ((bitField0_ & 2) != 0);
    }

    @Override
    public zzbcb$zzap zzh() {
        return value_ == null ? zzbcb$zzap.zzf() : value_;
    }

    final void setValue(zzbcb$zzap value) {
        value.getClass();
        value_ = value;
        bitField0_ |= 0x00000002;
    }

    final void mergeValue(zzbcb$zzap value) {
        value.getClass();
        zzbcb$zzap tmp = value_;
        if (tmp != null && tmp != zzbcb$zzap.zzf()) {
            zzbcb$zzap$zza n = zzbcb$zzap.zzd(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        value_ = value;
        bitField0_ |= 0x00000002;
    }

    final void clearValue() {
        value_ = null;
        bitField0_ = (~0x00000002 & bitField0_);
    }

    public static FlagValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FlagValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static zzbcb$zzac$zza newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static zzbcb$zzac$zza newBuilder(FlagValue prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static FlagValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseFrom(ByteString data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static FlagValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseFrom(byte[] data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static FlagValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static FlagValue parseFrom(InputStream data) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseFrom(InputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static FlagValue parseFrom(CodedInputStream data) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseFrom(CodedInputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static FlagValue parseDelimitedFrom(InputStream data) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }

    public static FlagValue parseDelimitedFrom(InputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 3:
                return new FlagValue();
            case 4:
                return new zzbcb$zzac$zza();
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u180c\u0000\u0002\u1009\u0001", new Object[]{"bitField0_", "mode_", zzbcb$zzq.zze(), "value_"});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<FlagValue> tmp = PARSER;
                if (tmp == null) {
                    synchronized (FlagValue.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new FlagValue();
        registerDefaultInstance(FlagValue.class, DEFAULT_INSTANCE);
    }
}
