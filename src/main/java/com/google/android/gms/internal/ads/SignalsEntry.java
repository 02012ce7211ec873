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

final public class SignalsEntry extends GeneratedMessageLite<SignalsEntry, zzbcb$zzv$zza> implements zzbcb$zzw {
    public static final int FIELD_NUMBER_1 = 1;
    public static final int FIELD_NUMBER_2 = 2;
    public static final int FIELD_NUMBER_3 = 3;
    public static final int FIELD_NUMBER_4 = 4;

    private String name_ = "";
    private Internal.IntList intValues_ = emptyIntList();

    private zzbcb$zzap config_;
    private int bitField_;
    private int typeValue_;

    static final SignalsEntry DEFAULT_INSTANCE = new SignalsEntry();
    private static volatile Parser<SignalsEntry> PARSER;

    private SignalsEntry() {
    }

    /**
     * Returns the name as bytes.
     */
    @Override
    public ByteString zzr() {
        return ByteString.copyFromUtf8(name_);
    }

    /**
     * Returns the name as a String.
     */
    @Override
    public String zzs() {
        return this.name_;
    }

    final void clearName() {
        this.bitField_ &= -2;
        this.name_ = getDefaultInstance().zzs();
    }

    final void setName(String value) {
        value.getClass();
        this.bitField_ |= 1;
        this.name_ = value;
    }

    final void setNameBytes(ByteString value) {
        this.name_ = value.toStringUtf8();
        this.bitField_ |= 1;
    }

    @Override
    public int zzb() {
        return this.intValues_.size();
    }

    /**
     * @param index of the elements in intValues
     * @return the int value for an element
     */
    @Override
    public int zza(int index) {
        return this.intValues_.getInt(index);
    }

    /**
     * clear all values
     */
    final void clearIntValues() {
        this.intValues_ = emptyIntList();
    }

    /**
     * add an element to intValues
     */
    final void addIntValue(int value) {
        ensureIntValuesMutable();
        this.intValues_.addInt(value);
    }

    /**
     * @param index position of the element in intValues
     * @param value the new value
     */
    final void setIntValue(int index, int value) {
        ensureIntValuesMutable();
        this.intValues_.setInt(index, value);
    }

    /**
     * add all elements from the list to intValues
     */
    final void addAllIntValues(Iterable<? extends Integer> iterable) {
        ensureIntValuesMutable();
        addAll(iterable, this.intValues_);
    }

    /**
     * make sure to have mutable elements in this.intValues
     */
    private void ensureIntValuesMutable() {
        Internal.IntList values = this.intValues_;
        if (!values.isModifiable()) {
            this.intValues_ = mutableCopy(values);
        }
    }

    /**
     * Returns the list of int values.
     */
    @Override
    public List<Integer> zzt() {
        return this.intValues_;
    }

    /**
     * Returns the config information, or its default instance when unset.
     */
    @Override
    public zzbcb$zzap zzq() {
        zzbcb$zzap option = this.config_;
        return option == null ? zzbcb$zzap.zzf() : option;
    }

    final void mergeConfig(zzbcb$zzap value) {
        value.getClass();
        zzbcb$zzap current = this.config_;
        if (current != null && current != zzbcb$zzap.zzf()) {
            zzbcb$zzap$zza builder = zzbcb$zzap.zzd(current);
            builder.mergeFrom(value);
            current = builder.buildPartial();
        } else {
            current = value;
        }
        this.config_ = current;

        this.bitField_ |= 4;
    }

    final void setConfig(zzbcb$zzap value) {
        value.getClass();
        this.config_ = value;
        this.bitField_ |= 4;
    }

    final void clearConfig() {
        this.config_ = null;
        this.bitField_ &= -5;
    }

    @Override
    public zzbcb$zzq zzc() {
        zzbcb$zzq type = zzbcb$zzq.zzb(this.typeValue_);
        return type == null ? zzbcb$zzq.ENUM_FALSE : type;
    }

    final void setType(zzbcb$zzq value) {
        this.typeValue_ = value.zza();
        this.bitField_ |= 2;
    }

    final void clearType() {
        this.bitField_ &= -3;
        this.typeValue_ = 0;
    }

    @Override
    public boolean zzu() {
        return (this.bitField_ & 1) != 0;
    }

    @Override
    public boolean zzv() {
        return (this.bitField_ & 4) != 0;
    }

    @Override
    public boolean zzw() {
        return (this.bitField_ & 2) != 0;
    }

    public static SignalsEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static zzbcb$zzv$zza newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static zzbcb$zzv$zza newBuilder(SignalsEntry prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SignalsEntry parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalsEntry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SignalsEntry parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalsEntry parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalsEntry parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalsEntry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalsEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalsEntry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SignalsEntry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SignalsEntry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SignalsEntry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SignalsEntry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<SignalsEntry> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Generated-message operations, selected by the operation's ordinal.
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] arrobject = new Object[]{"bitField_", "name_", "intValues_", "config_", "typeValue_", zzbcb$zzq.zze()};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1008\u0000\u0002\u0016\u0003\u1009\u0002\u0004\u180c\u0001", arrobject);
            }
            case 3:
                return new SignalsEntry();
            case 4:
                return new zzbcb$zzv$zza();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SignalsEntry.class) {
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
        registerDefaultInstance(SignalsEntry.class, DEFAULT_INSTANCE);
    }
}
