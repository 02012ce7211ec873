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

/** Lite protobuf message holding a signal policy plus signals and options sub-messages. */
public final class AdSignalsConfig extends GeneratedMessageLite<AdSignalsConfig, AdSignalsConfigBuilder> implements zzbcb$zzbh {

    private AdSignalsConfig() {
    }

    // Presence bits: 1 = policy, 2 = signals, 4 = options.
    private int bitField;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    private int policy_ = 1000;

    @Override
    public zzbcb$zzq zza() {
        zzbcb$zzq result = zzbcb$zzq.zzb(policy_);
        return result == null ? zzbcb$zzq.ENUM_UNKNOWN : result;
    }

    final void setPolicy(zzbcb$zzq refreshPolicy) {
        this.policy_ = refreshPolicy.zza();
        this.bitField |= 1;
    }

    final void clearPolicy() {
        this.bitField &= -2;
        this.policy_ = 1000;
    }

    @Override
    public boolean zzp() {
        return (this.bitField & 1) != 0;
    }

    private zzbcb$zzap options_;

    @Override
    public zzbcb$zzap zzb() {
        return this.options_ == null ? zzbcb$zzap.zzf(): this.options_;
    }

    final void setOptions(zzbcb$zzap options) {
        options.getClass();
        this.options_ = options;
        this.bitField |= 4;
    }

    /** Merges into the current options unless they are unset or the default instance. */
    final void mergeOptions(zzbcb$zzap options) {
        options.getClass();
        zzbcb$zzap optionsMessage = this.options_;
        if (optionsMessage != null && optionsMessage != zzbcb$zzap.zzf()) {
            zzbcb$zzap$zza builder = zzbcb$zzap.zzd(this.options_);
            builder.mergeFrom(options);
            options = builder.buildPartial();
        }
        this.options_ = options;
        this.bitField |= 4;
    }

    final void clearOptions() {
        this.options_ = null;
        this.bitField &= -5;
    }

    @Override
    public boolean zzo() {
        return (this.bitField & 4) != 0;
    }

    private zzbcb$zzaw signals_;

    @Override
    public zzbcb$zzaw zzc() {
        return this.signals_ == null ? zzbcb$zzaw.zzg(): this.signals_;
    }

    final void setSignals(zzbcb$zzaw signals) {
        signals.getClass();
        this.signals_ = signals;
        this.bitField |= 2;
    }

    /** Merges into the current signals unless they are unset or the default instance. */
    final void mergeSignals(zzbcb$zzaw signals) {
        signals.getClass();
        zzbcb$zzaw signalsMessage = this.signals_;
        if (signalsMessage != null && signalsMessage != zzbcb$zzaw.zzg()) {
            zzbcb$zzaw$zza builder = zzbcb$zzaw.zze(this.signals_);
            builder.mergeFrom(signals);
            signals = builder.buildPartial();
        }
        this.signals_ = signals;
        this.bitField |= 2;
    }

    final void clearSignals() {
        this.signals_ = null;
        this.bitField &= -3;
    }

    @Override
    public boolean zzn() {
        return (this.bitField & 2) != 0;
    }

    public static AdSignalsConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AdSignalsConfigBuilder newBuilder(AdSignalsConfig prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AdSignalsConfig parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalsConfig parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalsConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalsConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalsConfig parseFrom(
            InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdSignalsConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalsConfig parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignalsConfig parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdSignalsConfig parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalsConfig parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdSignalsConfig parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdSignalsConfig parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<AdSignalsConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static AdSignalsConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Runtime hook through which the message-lite base class builds, describes and parses this message. */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                break;
            case 3:
                return new AdSignalsConfig();
            case 4:
                return new AdSignalsConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdSignalsConfig.class) {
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
        return newMessageInfo(DEFAULT_INSTANCE,
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u180c\u0000\u0002\u1009\u0002\u0003\u1009\u0001",
                new Object[]{
                        "bitField",
                        "policy_",
                        zzbcb$zzq.zze(),
                        "options_",
                        "signals_"
                });
    }

    static final AdSignalsConfig DEFAULT_INSTANCE;
    private static volatile Parser<AdSignalsConfig> PARSER;

    static {
        AdSignalsConfig defaultInstance = new AdSignalsConfig();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AdSignalsConfig.class, defaultInstance);
    }

}
