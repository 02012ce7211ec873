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

public final class AdSignals extends GeneratedMessageLite<AdSignals, zzbcb$zza$zzb> implements zzbcb$zzf {
    private static volatile Parser<AdSignals> PARSER;
    private int bitField0_;
    private Internal.ProtobufList<AdFormatSpec> items_;
    private zzbcb$zzg adSlot_;
    private zzbcb$zzi userInfo_;
    private zzbcb$zzk deviceConfig_;
    private int latencyMode_;
    private zzbcb$zzx clientInfo_;
    private zzbcb$zzz appInfo_;
    private FlagValue flags_;
    private zzbcb$zzah requestInfo_;
    private Internal.ProtobufList<zzbcb$zzat> components_;
    private int initiater_;

    private AdSignals() {
        this.items_ = emptyProtobufList();
        this.latencyMode_ = 1000;
        this.components_ = emptyProtobufList();
    }

    static final AdSignals DEFAULT_INSTANCE;
    public static final int ADSLOT_FIELD_NUMBER = 7;
    public static final int USER_FIELD_NUMBER = 8;
    public static final int CONFIG_FIELD_NUMBER = 9;
    public static final int LATENCY_FIELD_NUMBER = 10;

    @Override
    public List<AdFormatSpec> zzal() {
        return items_;
    }

    public List<? extends zzbcb$zze> getItemsView() {
        return items_;
    }

    @Override
    public int zza() {
        return items_.size();
    }

    @Override
    public AdFormatSpec zzab(int index) {
        return items_.get(index);
    }

    public zzbcb$zze getItemAt(int index) {
        return items_.get(index);
    }

    private void ensureItemsMutable() {
        Internal.ProtobufList<AdFormatSpec> tmp = items_;
        if (!tmp.isModifiable()) {
            items_ = mutableCopy(tmp);
        }
    }

    final void setItem(int index, AdFormatSpec value) {
        value.getClass();
        ensureItemsMutable();
        items_.set(index, value);
    }

    final void addItem(AdFormatSpec value) {
        value.getClass();
        ensureItemsMutable();
        items_.add(value);
    }

    final void insertItem(int index, AdFormatSpec value) {
        value.getClass();
        ensureItemsMutable();
        items_.add(index, value);
    }

    final void addAllItems(Iterable<? extends AdFormatSpec> values) {
        ensureItemsMutable();
        addAll(values, items_);
    }

    final void clearItems() {
        items_ = emptyProtobufList();
    }

    final void removeItem(int index) {
        ensureItemsMutable();
        items_.remove(index);
    }

    @Override
    public boolean zzas() {
        return ((bitField0_ & 4) != 0);
    }

    @Override
    public zzbcb$zzg zzac() {
        return adSlot_ == null ? zzbcb$zzg.zzg() : adSlot_;
    }

    final void setAdSlot(zzbcb$zzg value) {
        value.getClass();
        adSlot_ = value;
        bitField0_ |= 0x00000004;
    }

    final void mergeAdSlot(zzbcb$zzg value) {
        value.getClass();
        zzbcb$zzg tmp = adSlot_;
        if (tmp != null && tmp != zzbcb$zzg.zzg()) {
            zzbcb$zzg$zza n = zzbcb$zzg.zze(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        adSlot_ = value;
        bitField0_ |= 0x00000004;
    }

    final void clearAdSlot() {
        adSlot_ = null;
        bitField0_ = (~0x00000004 & bitField0_);
    }

    @Override
    public boolean zzat() {
        return ((bitField0_ & 8) != 0);
    }

    @Override
    public zzbcb$zzi zzad() {
        return userInfo_ == null ? zzbcb$zzi.zzg() : userInfo_;
    }

    final void setUserInfo(zzbcb$zzi value) {
        value.getClass();
        userInfo_ = value;
        bitField0_ |= 0x00000008;
    }

    final void mergeUserInfo(zzbcb$zzi value) {
        value.getClass();
        zzbcb$zzi tmp = userInfo_;
        if (tmp != null && tmp != zzbcb$zzi.zzg()) {
            zzbcb$zzi$zza n = zzbcb$zzi.zze(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        userInfo_ = value;
        bitField0_ |= 0x00000008;
    }

    final void clearUserInfo() {
        userInfo_ = null;
        bitField0_ = (~0x00000008 & bitField0_);
    }

    @Override
    public boolean zzav() {
        return ((bitField0_ & 16) != 0);
    }

    @Override
    public zzbcb$zzk zzae() {
        return deviceConfig_ == null ? zzbcb$zzk.zzg() : deviceConfig_;
    }

    final void setDeviceConfig(zzbcb$zzk value) {
        value.getClass();
        deviceConfig_ = value;
        bitField0_ |= 0x00000010;
    }

    final void mergeDeviceConfig(zzbcb$zzk value) {
        value.getClass();
        zzbcb$zzk tmp = deviceConfig_;
        if (tmp != null && tmp != zzbcb$zzk.zzg()) {
            zzbcb$zzk$zza n = zzbcb$zzk.zze(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        deviceConfig_ = value;
        bitField0_ |= 0x00000010;
    }

    final void clearDeviceConfig() {
        deviceConfig_ = null;
        bitField0_ = (~0x00000010 & bitField0_);
    }

    @Override
    public boolean zzap() {
        return ((bitField0_ & 2) != 0);
    }

    @Override
    public zzbcb$zzq zzaf() {
        zzbcb$zzq n = zzbcb$zzq.zzb(latencyMode_);
        return n == null ? zzbcb$zzq.ENUM_UNKNOWN : n;
    }

    final void setLatencyMode(zzbcb$zzq value) {
        latencyMode_ = value.zza();
        bitField0_ |= 0x00000002;
    }

    final void clearLatencyMode() {
        bitField0_ = (~0x00000002 & bitField0_);
        latencyMode_ = 1000;
    }

    public static final int CLIENT_FIELD_NUMBER = 11;

    @Override
    public boolean zzao() {
        return ((bitField0_ & 128) != 0);
    }

    @Override
    public zzbcb$zzx zzag() {
        return clientInfo_ == null ? zzbcb$zzx.zzg() : clientInfo_;
    }

    final void setClientInfo(zzbcb$zzx value) {
        value.getClass();
        clientInfo_ = value;
        bitField0_ |= 0x00000080;
    }

    final void mergeClientInfo(zzbcb$zzx value) {
        value.getClass();
        zzbcb$zzx tmp = clientInfo_;
        if (tmp != null && tmp != zzbcb$zzx.zzg()) {
            zzbcb$zzx$zza n = zzbcb$zzx.zze(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        clientInfo_ = value;
        bitField0_ |= 0x00000080;
    }

    final void clearClientInfo() {
        clientInfo_ = null;
        bitField0_ = (~0x00000080 & bitField0_);
    }

    public static final int APP_FIELD_NUMBER = 12;

    @Override
    public boolean zzaq() {
        return ((bitField0_ & 256) != 0);
    }

    @Override
    public zzbcb$zzz zzah() {
        return appInfo_ == null ? zzbcb$zzz.zzg() : appInfo_;
    }

    final void setAppInfo(zzbcb$zzz value) {
        value.getClass();
        appInfo_ = value;
        bitField0_ |= 0x00000100;
    }

    final void mergeAppInfo(zzbcb$zzz value) {
        value.getClass();
        zzbcb$zzz tmp = appInfo_;
        if (tmp != null && tmp != zzbcb$zzz.zzg()) {
            zzbcb$zzz$zza n = zzbcb$zzz.zze(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        appInfo_ = value;
        bitField0_ |= 0x00000100;
    }

    final void clearAppInfo() {
        appInfo_ = null;
        bitField0_ = (~0x00000100 & bitField0_);
    }

    public static final int FLAGS_FIELD_NUMBER = 13;

    @Override
    public boolean zzar() {
        return ((bitField0_ & 64) != 0);
    }

    @Override
    public FlagValue zzai() {
        return flags_ == null ? FlagValue.getDefaultInstance() : flags_;
    }

    final void setFlags(FlagValue value) {
        value.getClass();
        flags_ = value;
        bitField0_ |= 0x00000040;
    }

    final void mergeFlags(FlagValue value) {
        value.getClass();
        FlagValue tmp = flags_;
        if (tmp != null && tmp != FlagValue.getDefaultInstance()) {
            zzbcb$zzac$zza n = FlagValue.newBuilder(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        flags_ = value;
        bitField0_ |= 0x00000040;
    }

    final void clearFlags() {
        flags_ = null;
        bitField0_ = (~0x00000040 & bitField0_);
    }

    public static final int REQUEST_FIELD_NUMBER = 14;

    @Override
    public boolean zzau() {
        return ((bitField0_ & 32) != 0);
    }

    @Override
    public zzbcb$zzah zzaj() {
        return requestInfo_ == null ? zzbcb$zzah.zzn() : requestInfo_;
    }

    final void setRequestInfo(zzbcb$zzah value) {
        value.getClass();
        requestInfo_ = value;
        bitField0_ |= 0x00000020;
    }

    final void mergeRequestInfo(zzbcb$zzah value) {
        value.getClass();
        zzbcb$zzah tmp = requestInfo_;
        if (tmp != null && tmp != zzbcb$zzah.zzn()) {
            zzbcb$zzah$zza n = zzbcb$zzah.zzl(tmp);
            n.mergeFrom(value);
            value = n.buildPartial();
        }
        requestInfo_ = value;
        bitField0_ |= 0x00000020;
    }

    final void clearRequestInfo() {
        requestInfo_ = null;
        bitField0_ = (~0x00000020 & bitField0_);
    }

    public static final int ITEMS_FIELD_NUMBER = 15;
    public static final int COMPONENTS_FIELD_NUMBER = 16;

    @Override
    public List<zzbcb$zzat> zzam() {
        return components_;
    }

    public List<? extends zzbcb$zzbi> getComponentsView() {
        return components_;
    }

    @Override
    public int zzb() {
        return components_.size();
    }

    @Override
    public zzbcb$zzat zzak(int index) {
        return components_.get(index);
    }

    public zzbcb$zzbi getComponentAt(int index) {
        return components_.get(index);
    }

    private void ensureComponentsMutable() {
        Internal.ProtobufList<zzbcb$zzat> tmp = components_;
        if (!tmp.isModifiable()) {
            components_ = mutableCopy(tmp);
        }
    }

    final void setComponent(int index, zzbcb$zzat value) {
        value.getClass();
        ensureComponentsMutable();
        components_.set(index, value);
    }

    final void addComponent(zzbcb$zzat value) {
        value.getClass();
        ensureComponentsMutable();
        components_.add(value);
    }

    final void insertComponent(int index, zzbcb$zzat value) {
        value.getClass();
        ensureComponentsMutable();
        components_.add(index, value);
    }

    final void addAllComponents(Iterable<? extends zzbcb$zzat> values) {
        ensureComponentsMutable();
        addAll(values, components_);
    }

    final void clearComponents() {
        components_ = emptyProtobufList();
    }

    final void removeComponent(int index) {
        ensureComponentsMutable();
        components_.remove(index);
    }

    public static final int INITIATER_FIELD_NUMBER = 17;

    @Override
    public boolean zzan() {
        return ((bitField0_ & 1) != 0);
    }

    @Override
    public zzbcb$zza$zza zzc() {
        zzbcb$zza$zza n = zzbcb$zza$zza.zzb(initiater_);
        return n == null ? zzbcb$zza$zza.AD_INITIATER_UNSPECIFIED : n;
    }

    final void setInitiater(zzbcb$zza$zza value) {
        initiater_ = value.zza();
        bitField0_ |= 0x00000001;
    }

    final void clearInitiater() {
        bitField0_ = (~0x00000001 & bitField0_);
        initiater_ = 0;
    }

    public static AdSignals getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AdSignals> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static zzbcb$zza$zzb newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static zzbcb$zza$zzb newBuilder(AdSignals prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AdSignals parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseFrom(ByteString data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static AdSignals parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseFrom(byte[] data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static AdSignals parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseFrom(ByteBuffer data, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static AdSignals parseFrom(InputStream data) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseFrom(InputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static AdSignals parseFrom(CodedInputStream data) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseFrom(CodedInputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    public static AdSignals parseDelimitedFrom(InputStream data) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }

    public static AdSignals parseDelimitedFrom(InputStream data, ExtensionRegistryLite extensions) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 3:
                return new AdSignals();
            case 4:
                return new zzbcb$zza$zzb();
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u000b\u0000\u0001\u0007\u0011\u000b\u0000\u0002\u0000\u0007\u1009\u0002\u0008\u1009\u0003\u0009\u1009\u0004\n\u180c\u0001\u000b\u1009\u0007\u000c\u1009\u0008\r\u1009\u0006\u000e\u1009\u0005\u000f\u001b\u0010\u001b\u0011\u180c\u0000", new Object[]{"bitField0_", "adSlot_", "userInfo_", "deviceConfig_", "latencyMode_", zzbcb$zzq.zze(), "clientInfo_", "appInfo_", "flags_", "requestInfo_", "items_", AdFormatSpec.class, "components_", zzbcb$zzat.class, "initiater_", zzbcb$zza$zza.zze()});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AdSignals> tmp = PARSER;
                if (tmp == null) {
                    synchronized (AdSignals.class) {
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
        DEFAULT_INSTANCE = new AdSignals();
        registerDefaultInstance(AdSignals.class, DEFAULT_INSTANCE);
    }
}
