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

/** Lite protobuf message holding an ad format type and an inner sub-message. */
public final class AdFormatSpec extends GeneratedMessageLite<AdFormatSpec, AdFormatSpecBuilder> implements zzbcb$zze {

    private AdFormatSpec() {
    }

    // Presence bits: 1 = format, 2 = inner.
    private int bitField;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    private zzbcb$zzal inner_;

    @Override
    public zzbcb$zzal zzh() {
        return this.inner_ == null ? zzbcb$zzal.zzf(): this.inner_;
    }

    final void setInner(zzbcb$zzal innerValue) {
        innerValue.getClass();
        this.inner_ = innerValue;
        this.bitField |= 2;
    }

    /** Merges into the current inner message unless it is unset or the default instance. */
    final void mergeInner(zzbcb$zzal innerValue) {
        innerValue.getClass();
        zzbcb$zzal formatMessage = this.inner_;
        if (formatMessage != null && formatMessage != zzbcb$zzal.zzf()) {
            zzbcb$zzal$zza builder = zzbcb$zzal.zzd(this.inner_);
            builder.mergeFrom(innerValue);
            innerValue = builder.buildPartial();
        }
        this.inner_ = innerValue;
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

    private int format_;

    @Override
    public zzbcb$zzd$zza zza() {
        zzbcb$zzd$zza result = zzbcb$zzd$zza.zzb(this.format_);
        return result == null ? zzbcb$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED : result;
    }

    final void setFormat(zzbcb$zzd$zza formatValue) {
        this.format_ = formatValue.zza();
        this.bitField |= 1;
    }

    final void clearFormat() {
        this.bitField &= -2;
        this.format_ = 0;
    }

    @Override
    public boolean zzj() {
        return (this.bitField & 1) != 0;
    }

    public static AdFormatSpecBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AdFormatSpecBuilder newBuilder(AdFormatSpec prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AdFormatSpec parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdFormatSpec parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdFormatSpec parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdFormatSpec parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdFormatSpec parseFrom(
            InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdFormatSpec parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdFormatSpec parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdFormatSpec parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdFormatSpec parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdFormatSpec parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdFormatSpec parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdFormatSpec parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<AdFormatSpec> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static AdFormatSpec getDefaultInstance() {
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
                return new AdFormatSpec();
            case 4:
                return new AdFormatSpecBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdFormatSpec.class) {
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
        return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0001\u0002\u180c\u0000",
                new Object[]{"bitField", "inner_", "format_", zzbcb$zzd$zza.zze()});
    }

    static final AdFormatSpec DEFAULT_INSTANCE;
    private static volatile Parser<AdFormatSpec> PARSER;

    static {
        AdFormatSpec defaultInstance = new AdFormatSpec();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AdFormatSpec.class, defaultInstance);
    }

}
