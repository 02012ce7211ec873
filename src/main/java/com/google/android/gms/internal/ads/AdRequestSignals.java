package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

final public class AdRequestSignals extends GeneratedMessageLite<AdRequestSignals, zzbcb$zzt$zza> implements zzbcb$zzu {
    public static final int FIELD_NUMBER_9 = 9;
    public static final int FIELD_NUMBER_10 = 10;
    public static final int FIELD_NUMBER_11 = 11;
    public static final int FIELD_NUMBER_12 = 12;
    public static final int FIELD_NUMBER_13 = 13;
    public static final int FIELD_NUMBER_14 = 14;
    public static final int FIELD_NUMBER_15 = 15;
    public static final int FIELD_NUMBER_16 = 16;
    public static final int FIELD_NUMBER_17 = 17;
    public static final int FIELD_NUMBER_18 = 18;
    public static final int FIELD_NUMBER_19 = 19;
    public static final int FIELD_NUMBER_20 = 20;
    public static final int FIELD_NUMBER_21 = 21;

    private AdSignals appInfo;
    private zzbcb$zzb batteryInfo;
    private zzbcb$zzm adInfo;
    private zzbcb$zzo clientInfo;
    private String signalValue_ = "";
    private int deviceType_ = 1000;
    private Internal.LongList longValues_ = emptyLongList();
    private zzbcb$zzab geoInfo_;
    private zzbcb$zzaf networkInfo_;
    private zzbcb$zzar timingInfo_;
    private int version_;
    private int flags_;
    private zzbcb$zzbl screenInfo_;

    private int bitField_;

    static final AdRequestSignals DEFAULT_INSTANCE = new AdRequestSignals();
    private static volatile Parser<AdRequestSignals> PARSER;

    private AdRequestSignals() {
    }

    /**
     * Returns the app info, or its default instance when unset.
     */
    @Override
    public AdSignals zze() {
        AdSignals current = appInfo;
        return current == null?AdSignals.getDefaultInstance():current;
    }

    final void clearAppInfo() {
        appInfo = null;
        bitField_ &= -257;
    }

    final void mergeAppInfo(AdSignals value) {
        value.getClass();
        AdSignals current = this.appInfo;
        if (current != null && current != AdSignals.getDefaultInstance()) {
            zzbcb$zza$zzb builder = AdSignals.newBuilder(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.appInfo = current;

        this.bitField_ |= 256;
    }

    final void setAppInfo(AdSignals value) {
        value.getClass();
        this.appInfo = value;
        this.bitField_ |= 256;
    }

    /**
     * Returns the battery information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzb zzf() {
        zzbcb$zzb current = this.batteryInfo;
        return current == null?zzbcb$zzb.zzg():current;
    }

    final void clearBatteryInfo() {
        batteryInfo = null;
        bitField_ &= -2049;
    }

    final void mergeBatteryInfo(zzbcb$zzb value) {
        value.getClass();
        zzbcb$zzb current = this.batteryInfo;
        if (current != null && current != zzbcb$zzb.zzg()) {
            zzbcb$zzb$zzc builder = zzbcb$zzb.zze(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.batteryInfo = current;

        this.bitField_ |= 2048;
    }

    final void setBatteryInfo(zzbcb$zzb value) {
        value.getClass();
        this.batteryInfo = value;
        this.bitField_ |= 2048;
    }

    /**
     * Returns the ad information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzm zzg() {
        zzbcb$zzm current = this.adInfo;
        return current == null?zzbcb$zzm.zzf():current;
    }

    final void clearAdInfo() {
        adInfo = null;
        bitField_ &= -33;
    }

    final void mergeAdInfo(zzbcb$zzm value) {
        value.getClass();
        zzbcb$zzm current = this.adInfo;
        if (current != null && current != zzbcb$zzm.zzf()) {
            zzbcb$zzm$zza builder = zzbcb$zzm.zzd(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.adInfo = current;

        this.bitField_ |= 32;
    }

    final void setAdInfo(zzbcb$zzm value) {
        value.getClass();
        this.adInfo = value;
        this.bitField_ |= 32;
    }

    /**
     * Returns the client information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzo zzh() {
        zzbcb$zzo current = this.clientInfo;
        return current == null?zzbcb$zzo.zze():current;
    }

    final void clearClientInfo() {
        clientInfo = null;
        bitField_ &= -65;
    }

    final void mergeClientInfo(zzbcb$zzo value) {
        value.getClass();
        zzbcb$zzo current = this.clientInfo;
        if (current != null && current != zzbcb$zzo.zze()) {
            zzbcb$zzo$zza builder = zzbcb$zzo.zzc(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.clientInfo = current;

        this.bitField_ |= 64;
    }

    final void setClientInfo(zzbcb$zzo value) {
        value.getClass();
        this.clientInfo = value;
        this.bitField_ |= 64;
    }

    /**
     * Returns the signal value.
     */
    @Override
    public String zzah() {
        return this.signalValue_;
    }

    /**
     * Returns the signal value as bytes.
     */
    @Override
    public ByteString zzag() {
        return ByteString.copyFromUtf8(this.signalValue_);
    }

    final void setSignalValueBytes(ByteString value) {
        this.signalValue_ = value.toStringUtf8();
        this.bitField_ |= 2;
    }

    final void clearSignalValue() {
        this.bitField_ &= -3;
        this.signalValue_ = getDefaultInstance().zzah();
    }

    final void setSignalValue(String value) {
        value.getClass();
        this.bitField_ |= 2;
        this.signalValue_ = value;
    }

    /**
     * Returns the device type, falling back to ENUM_UNKNOWN for unrecognized values.
     */
    @Override
    public zzbcb$zzq zzi() {
        zzbcb$zzq deviceType = zzbcb$zzq.zzb(this.deviceType_);
        return deviceType == null ? zzbcb$zzq.ENUM_UNKNOWN : deviceType;
    }

    final void setDeviceType(zzbcb$zzq value) {
        this.deviceType_ = value.zza();
        this.bitField_ |= 8;
    }

    final void clearDeviceType() {
        this.bitField_ &= -9;
        this.deviceType_ = 1000;
    }

    /**
     * Returns the version information.
     */
    @Override
    public int zzb() {
        return this.version_;
    }

    final void clearVersion() {
        this.bitField_ &= -2;
        this.version_ = 0;
    }

    final void setVersion(int value) {
        this.bitField_ |= 1;
        this.version_ = value;
    }

    /**
     * Returns the geo-location information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzab zzac() {
        zzbcb$zzab current = this.geoInfo_;
        return current == null?zzbcb$zzab.zzi():current;
    }

    final void clearGeoInfo() {
        this.geoInfo_ = null;
        this.bitField_ &= -129;
    }

    final void mergeGeoInfo(zzbcb$zzab value) {
        value.getClass();
        zzbcb$zzab current = this.geoInfo_;
        if (current != null && current != zzbcb$zzab.zzi()) {
            zzbcb$zzab$zza builder = zzbcb$zzab.zzc(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.geoInfo_ = current;

        this.bitField_ |= 128;
    }

    final void setGeoInfo(zzbcb$zzab value) {
        value.getClass();
        this.geoInfo_ = value;
        this.bitField_ |= 128;
    }

    /**
     * Returns the network information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzaf zzad() {
        zzbcb$zzaf current = this.networkInfo_;
        return current == null?zzbcb$zzaf.zzl():current;
    }

    final void clearNetworkInfo() {
        this.networkInfo_ = null;
        this.bitField_ &= -513;
    }

    final void mergeNetworkInfo(zzbcb$zzaf value) {
        value.getClass();
        zzbcb$zzaf current = this.networkInfo_;
        if (current != null && current != zzbcb$zzaf.zzl()) {
            zzbcb$zzaf$zza builder = zzbcb$zzaf.zzj(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.networkInfo_ = current;

        this.bitField_ |= 512;
    }

    final void setNetworkInfo(zzbcb$zzaf value) {
        value.getClass();
        this.networkInfo_ = value;
        this.bitField_ |= 512;
    }

    /**
     * Returns the timing information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzar zzae() {
        zzbcb$zzar current = this.timingInfo_;
        return current == null?zzbcb$zzar.zzg():current;
    }

    final void clearTimingInfo() {
        this.timingInfo_ = null;
        this.bitField_ &= -17;
    }

    final void mergeTimingInfo(zzbcb$zzar value) {
        value.getClass();
        zzbcb$zzar current = this.timingInfo_;
        if (current != null && current != zzbcb$zzar.zzg()) {
            zzbcb$zzar$zza builder = zzbcb$zzar.zze(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.timingInfo_ = current;

        this.bitField_ |= 16;
    }

    final void setTimingInfo(zzbcb$zzar value) {
        value.getClass();
        this.timingInfo_ = value;
        this.bitField_ |= 16;
    }

    /**
     * Returns the flags.
     */
    @Override
    public int zzc() {
        return this.flags_;
    }

    final void clearFlags() {
        this.bitField_ &= -5;
        this.flags_ = 0;
    }

    final void setFlags(int value) {
        this.bitField_ |= 4;
        this.flags_ = value;
    }

    /**
     * Returns the screen information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzbl zzaf() {
        zzbcb$zzbl current = this.screenInfo_;
        return current == null?zzbcb$zzbl.zzi():current;
    }

    final void clearScreenInfo() {
        this.screenInfo_ = null;
        this.bitField_ &= -1025;
    }

    final void mergeScreenInfo(zzbcb$zzbl value) {
        value.getClass();
        zzbcb$zzbl current = this.screenInfo_;
        if (current != null && current != zzbcb$zzbl.zzi()) {
            zzbcb$zzbl$zza builder = zzbcb$zzbl.zzd(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.screenInfo_ = current;

        this.bitField_ |= 1024;
    }

    final void setScreenInfo(zzbcb$zzbl value) {
        value.getClass();
        this.screenInfo_ = value;
        this.bitField_ |= 1024;
    }

    /**
     * Returns the number of long values.
     */
    @Override
    public int zza() {
        return this.longValues_.size();
    }

    /**
     * Returns the long value at the given index.
     */
    @Override
    public long zzd(int index) {
        return this.longValues_.getLong(index);
    }

    final void clearLongValues() {
        this.longValues_ = emptyLongList();
    }

    final void addLongValue(long value) {
        ensureLongValuesMutable();
        this.longValues_.addLong(value);
    }

    final void setLongValue(int index, long value) {
        ensureLongValuesMutable();
        this.longValues_.setLong(index, value);
    }

    final void addAllLongValues(Iterable<? extends Long> iterable) {
        ensureLongValuesMutable();
        addAll(iterable, this.longValues_);
    }

    // Replaces an immutable list with a mutable copy before it is written to.
    private void ensureLongValuesMutable() {
        Internal.LongList values = this.longValues_;
        if (!values.isModifiable()) {
            this.longValues_ = mutableCopy(values);
        }
    }

    /**
     * @return the list of long values
     */
    @Override
    public List<Long> zzai() {
        return this.longValues_;
    }

    @Override
    public boolean zzaj() {
        return (this.bitField_ & 256) != 0;
    }

    @Override
    public boolean zzak() {
        return (this.bitField_ & 2048) != 0;
    }

    @Override
    public boolean zzal() {
        return (this.bitField_ & 32) != 0;
    }

    @Override
    public boolean zzam() {
        return (this.bitField_ & 64) != 0;
    }

    @Override
    public boolean zzan() {
        return (this.bitField_ & 2) != 0;
    }

    @Override
    public boolean zzao() {
        return (this.bitField_ & 8) != 0;
    }

    @Override
    public boolean zzap() {
        return (this.bitField_ & 1) != 0;
    }

    @Override
    public boolean zzaq() {
        return (this.bitField_ & 128) != 0;
    }

    @Override
    public boolean zzar() {
        return (this.bitField_ & 512) != 0;
    }

    @Override
    public boolean zzas() {
        return (this.bitField_ & 16) != 0;
    }

    @Override
    public boolean zzat() {
        return (this.bitField_ & 4) != 0;
    }

    @Override
    public boolean zzau() {
        return (this.bitField_ & 1024) != 0;
    }

    public static AdRequestSignals getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static zzbcb$zzt$zza newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static zzbcb$zzt$zza newBuilder(AdRequestSignals prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AdRequestSignals parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestSignals parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdRequestSignals parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdRequestSignals parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestSignals parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdRequestSignals parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdRequestSignals parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdRequestSignals parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdRequestSignals parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdRequestSignals parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdRequestSignals parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdRequestSignals parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<AdRequestSignals> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Generated-message operations, selected by the operation's ordinal.
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2: {
                Object[] arrobject = new Object[]{"bitField_", "appInfo", "batteryInfo", "adInfo", "clientInfo", "signalValue_", "deviceType_", zzbcb$zzq.zze(), "longValues_", "geoInfo_", "networkInfo_", "timingInfo_", "version_", "flags_", "screenInfo_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\r\u0000\u0001\u0009\u0015\r\u0000\u0001\u0000\u0009\u1009\u0008\n\u1009\u000b\u000b\u1009\u0005\u000c\u1009\u0006\r\u1008\u0001\u000e\u180c\u0003\u000f\u0014\u0010\u1009\u0007\u0011\u1009\u0009\u0012\u1009\u0004\u0013\u1004\u0000\u0014\u1004\u0002\u0015\u1009\n", arrobject);
            }
            case 3:
                return new AdRequestSignals();
            case 4:
                return new zzbcb$zzt$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (AdRequestSignals.class) {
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

    static {
        registerDefaultInstance(AdRequestSignals.class, DEFAULT_INSTANCE);
    }
}
