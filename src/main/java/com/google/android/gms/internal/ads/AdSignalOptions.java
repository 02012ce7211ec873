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

/** Lite protobuf message holding a format value and an inner sub-message. */
public final class AdSignalOptions extends GeneratedMessageLite<AdSignalOptions, AdSignalOptionsBuilder> implements zzbcb$zzbk {

    private AdSignalOptions() {
    }

    // Presence bits: 1 = format, 2 = inner.
    private int bitField;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    @Override
    public zzbcb$zzaw zzb() {
        return this.inner_ == null ? zzbcb$zzaw.zzg(): this.inner_;
    }

    final void setInner(zzbcb$zzaw inner) {
        inner.getClass();
        this.inner_ = inner;
        this.bitField |= 2;
    }

    /** Merges into the current inner message unless it is unset or the default instance. */
    final void mergeInner(zzbcb$zzaw inner) {
        inner.getClass();
        zzbcb$zzaw signalsMessage = this.inner_;
        if (signalsMessage != null && signalsMessage != zzbcb$zzaw.zzg()) {
            zzbcb$zzaw$zza builder = zzbcb$zzaw.zze(this.inner_);
            builder.mergeFrom(inner);
            inner = builder.buildPartial();
        }
        this.inner_ = inner;
        this.bitField |= 2;
    }

    final void clearInner() {
        this.inner_ = null;
        this.bitField &= -3;
    }

    @Override
    public boolean zzi() {
        return (this.bitField & 2) != 0;
    }

    private int format_ = 1000;

    @Override
    public zzbcb$zzq zza() {
        zzbcb$zzq result = zzbcb$zzq.zzb(format_);
        return result == null ? zzbcb$zzq.ENUM_UNKNOWN : result;
    }

    final void setFormat(zzbcb$zzq refreshPolicy) {
        this.format_ = refreshPolicy.zza();
        this.bitField |= 1;
    }

    final void clearFormat() {
        this.bitField &= -2;
        this.format_ = 1000;
    }

    @Override
    public boolean zzj() {
        return (this.bitField & 1) != 0;
    }

    public static AdSignalOptionsBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AdSignalOptionsBuilder newBuilder(AdSignalOptions prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AdSignalOptions parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalOptions parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalOptions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalOptions parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalOptions parseFrom(
            InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalOptions parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdSignalOptions parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalOptions parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdSignalOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<AdSignalOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static AdSignalOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Runtime hook through which the message-lite base class builds, describes and parses this message. */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                break;
            case 3:
                return new AdSignalOptions();
            case 4:
                return new AdSignalOptionsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdSignalOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u180c\u0000\u0002\u1009\u0001",
                new Object[]{"bitField", "format_", zzbcb$zzq.zze(), "inner_"});
    }

    static final AdSignalOptions DEFAULT_INSTANCE;
    private static volatile Parser<AdSignalOptions> PARSER;
    private zzbcb$zzaw inner_;

    static {
        AdSignalOptions defaultInstance = new AdSignalOptions();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AdSignalOptions.class, defaultInstance);
    }

}
