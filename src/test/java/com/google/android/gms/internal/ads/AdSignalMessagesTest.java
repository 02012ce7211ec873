/*
 * Checks the generated protobuf-lite messages by building fully populated instances, serializing
 * them and parsing them back. The parse paths are each parseFrom overload, delimited streams, the
 * parser and a builder. held() gives each nested message an unknown field so its bytes are
 * non-empty and must survive the trip. request() nests signals(), which nests spec(), so one round
 * trip of AdRequestSignals reaches all three. The other tests cover enum defaults and unrecognised
 * enum numbers, merge semantics for lists and nested messages, and InvalidProtocolBufferException
 * from each entry point on malformed input.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;

public class AdSignalMessagesTest {
    /**
     * The empty registry holds no extensions, so each EXT overload must parse exactly like its
     * plain twin.
     */
    private static final ExtensionRegistryLite EXT = ExtensionRegistryLite.getEmptyRegistry();

    /**
     * A java.util.function.Function cannot throw the checked IOException that parseFrom declares,
     * so method references go through this interface.
     */
    interface Parse<I, T> {
        T from(I in) throws IOException;
    }

    /** A message of the ones the files only hold, carrying field 1 = value as an unknown field. */
    @SuppressWarnings("unchecked")
    private static <T extends MessageLite> T held(T empty, int value) throws IOException {
        // 0x08 is the tag of field 1 with varint wire type (1 << 3 | 0); the cast byte is a
        // one-byte varint only for values 0 to 127, which every call here keeps to. The unchecked
        // cast holds because toBuilder() and build() stay on the message's own type.
        return (T) empty.toBuilder().mergeFrom(new byte[] {0x08, (byte) value}).build();
    }

    private static AdFormatSpec spec() throws IOException {
        return AdFormatSpec.newBuilder().setFormat(zzbcb$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED)
                .setInner(held(zzbcb$zzal.zzf(), 2)).build();
    }

    private static AdSignals signals() throws IOException {
        // The default AdFormatSpec still counts as a list element, so the list has two items,
        // which the merge test reads back as zza() == 2.
        return AdSignals.newBuilder().addItem(spec()).addItem(AdFormatSpec.getDefaultInstance())
                .setFlags(FlagValue.newBuilder().setMode(zzbcb$zzq.ENUM_UNKNOWN).setValue(held(zzbcb$zzap.zzf(), 1)).build())
                .setLatencyMode(zzbcb$zzq.ENUM_FALSE).setInitiater(zzbcb$zza$zza.AD_INITIATER_UNSPECIFIED)
                .setAdSlot(held(zzbcb$zzg.zzg(), 3)).setRequestInfo(held(zzbcb$zzah.zzn(), 5))
                .setUserInfo(held(zzbcb$zzi.zzg(), 10)).setDeviceConfig(held(zzbcb$zzk.zzg(), 11))
                .setClientInfo(held(zzbcb$zzx.zzg(), 12)).setAppInfo(held(zzbcb$zzz.zzg(), 13))
                .addComponent(held(zzbcb$zzat.DEFAULT_INSTANCE, 4)).build();
    }

    private static AdRequestSignals request() throws IOException {
        zzbcb$zzb battery = zzbcb$zzb.zzd().zzD(held(zzbcb$zzb$zza.DEFAULT_INSTANCE, 8))
                .zzD(zzbcb$zzb$zza.DEFAULT_INSTANCE).build();
        // addLongValue and addAllLongValues fill the same list, later read back as [1 << 40, -2,
        // 3], so negative and large values are part of the round trip.
        return AdRequestSignals.newBuilder().setAppInfo(signals()).setBatteryInfo(battery).setSignalValue("sig")
                .setVersion(3).setFlags(-7).addLongValue(1L << 40).addAllLongValues(Arrays.asList(-2L, 3L))
                .setDeviceType(zzbcb$zzq.ENUM_FALSE).setGeoInfo(held(zzbcb$zzab.zzi(), 6))
                .setScreenInfo(held(zzbcb$zzbl.zzi(), 7)).setAdInfo(held(zzbcb$zzm.zzf(), 14))
                .setClientInfo(held(zzbcb$zzo.zze(), 15)).setNetworkInfo(held(zzbcb$zzaf.zzl(), 16))
                .setTimingInfo(held(zzbcb$zzar.zzg(), 17)).build();
    }

    /** p, parsed back from m, is the same message with the same bytes, and its lists are of the list type. */
    private static void assertParsedBack(MessageLite m, MessageLite p) throws Exception {
        // Identical bytes are asserted besides equality, which also pins the order in which fields
        // and the unknown fields from held() are written.
        assertEquals(m, p);
        assertArrayEquals(m.toByteArray(), p.toByteArray());
        // Each declared field whose type is a ProtobufList subtype must hold an instance of that
        // type after parsing; a null there fails too, as isInstance(null) is false.
        for (Field f : p.getClass().getDeclaredFields()) {
            if (Internal.ProtobufList.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                assertTrue(f.getType().isInstance(f.get(p)));
            }
        }
    }

    private static <T extends MessageLite> void assertParsesBack(T m, Parse<byte[], T> parse) throws Exception {
        // parse is a byte-array parser reference such as AdSignals::parseFrom.
        assertParsedBack(m, parse.from(m.toByteArray()));
    }

    @Test
    public void theRequestRoundTripsThroughEveryParsePathAndEachMessageThroughOne() throws Exception {
        AdRequestSignals m = request();
        byte[] b = m.toByteArray();
        assertTrue(b.length > 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.writeTo(out);
        // writeTo must produce exactly the bytes of toByteArray.
        assertArrayEquals(b, out.toByteArray());
        // reset clears the stream so only the two delimited copies follow.
        out.reset();
        // Two length-prefixed copies are written because the two parseDelimitedFrom calls in the
        // list below each consume one; the list arguments are evaluated left to right, and the
        // stream is then at its end.
        m.writeDelimitedTo(out);
        m.writeDelimitedTo(out);
        InputStream twice = new ByteArrayInputStream(out.toByteArray());
        for (MessageLite p : Arrays.asList(AdRequestSignals.parseFrom(b), AdRequestSignals.parseFrom(b, EXT),
                AdRequestSignals.parseFrom(ByteString.copyFrom(b)),
                AdRequestSignals.parseFrom(ByteString.copyFrom(b), EXT),
                AdRequestSignals.parseFrom(ByteBuffer.wrap(b)), AdRequestSignals.parseFrom(ByteBuffer.wrap(b), EXT),
                AdRequestSignals.parseFrom(new ByteArrayInputStream(b)),
                AdRequestSignals.parseFrom(new ByteArrayInputStream(b), EXT),
                AdRequestSignals.parseFrom(CodedInputStream.newInstance(b)),
                AdRequestSignals.parseFrom(CodedInputStream.newInstance(b), EXT),
                AdRequestSignals.parseDelimitedFrom(twice), AdRequestSignals.parseDelimitedFrom(twice, EXT),
                m.getParserForType().parseFrom(b), m.newBuilderForType().mergeFrom(b).build())) {
            assertParsedBack(m, p);
        }
        // A clean end of stream makes parseDelimitedFrom return null rather than throw.
        assertNull(AdRequestSignals.parseDelimitedFrom(twice));

        assertParsesBack(signals(), AdSignals::parseFrom);
        assertParsesBack(spec(), AdFormatSpec::parseFrom);
        // zzai() yields the message given to setFlags, which is why FlagValue::parseFrom reads it
        // back.
        assertParsesBack(signals().zzai(), FlagValue::parseFrom);
        assertParsesBack(SignalsEntry.newBuilder().setName("n").addIntValue(-1)
                .addAllIntValues(Arrays.asList(2, 300)).setConfig(held(zzbcb$zzap.zzf(), 1))
                .setType(zzbcb$zzq.ENUM_UNKNOWN).build(), SignalsEntry::parseFrom);
        assertParsesBack(AdSignalOptions.newBuilder().setFormat(zzbcb$zzq.ENUM_FALSE)
                .setInner(held(zzbcb$zzaw.zzg(), 9)).build(), AdSignalOptions::parseFrom);
        assertParsesBack(AdSignalsConfig.newBuilder().setPolicy(zzbcb$zzq.ENUM_FALSE).setOptions(held(zzbcb$zzap.zzf(), 1))
                .setSignals(held(zzbcb$zzaw.zzg(), 9)).build(), AdSignalsConfig::parseFrom);
        // zzf() yields the zzbcb$zzb given to setBatteryInfo.
        assertParsesBack(request().zzf(), zzbcb$zzb::zzo);
        assertParsesBack(zzbcb$zzb$zze.zzc().zzC(true).zzD(5).build(), zzbcb$zzb$zze::zzp);
        assertParsesBack(zzbcb$zzb$zzg.zzc().zzH(true).zzI(false).zzJ(6).build(), zzbcb$zzb$zzg::zzr);
        assertParsesBack(zzbcb$zzba.zzf().zzT(zzbcb$zzq.ENUM_FALSE).zzS(held(zzbcb$zzaw.zzg(), 9))
                .zzU(1).zzV(2).zzW(3).build(), zzbcb$zzba::zzp);
    }

    @Test
    public void enumsDefaultAndKeepUnknownValuesAsUnknownFields() throws Exception {
        AdSignals empty = AdSignals.getDefaultInstance();
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, empty.zzaf());
        assertEquals(zzbcb$zza$zza.AD_INITIATER_UNSPECIFIED, empty.zzc());
        assertEquals(zzbcb$zzq.ENUM_FALSE, FlagValue.getDefaultInstance().zza());
        assertEquals(zzbcb$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED, AdFormatSpec.getDefaultInstance().zza());
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, AdRequestSignals.getDefaultInstance().zzi());
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, zzbcb$zzba.zzi().zzd());

        // latency (field 10) = 7 and initiater (field 17) = 9: neither is a known constant.
        byte[] unknown = {0x50, 0x07, (byte) 0x88, 0x01, 0x09};
        AdSignals parsed = AdSignals.parseFrom(unknown);
        // Neither zzap() nor zzan() reports true and the getters fall back to the defaults checked
        // above. Yet the bytes re-serialize unchanged, so the unrecognised numbers are kept as
        // unknown fields.
        assertFalse(parsed.zzap() || parsed.zzan());
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, parsed.zzaf());
        assertEquals(zzbcb$zza$zza.AD_INITIATER_UNSPECIFIED, parsed.zzc());
        assertArrayEquals(unknown, parsed.toByteArray());
        // Field 1 = 5 is likewise unrecognised for FlagValue, whose getter falls back to
        // ENUM_FALSE.
        FlagValue flag = FlagValue.parseFrom(CodedInputStream.newInstance(new byte[] {0x08, 0x05}));
        assertFalse(flag.zzj());
        assertEquals(zzbcb$zzq.ENUM_FALSE, flag.zza());
    }

    @Test
    public void mergeAppendsListsAndMergesHeldMessages() throws Exception {
        AdSignals a = signals();
        AdSignals b = AdSignals.newBuilder().addItem(spec()).setLatencyMode(zzbcb$zzq.ENUM_UNKNOWN)
                .setFlags(FlagValue.newBuilder().setValue(held(zzbcb$zzap.zzf(), 11)).build()).build();
        // Merging appends b's list item to a's two, overwrites the enum b set, and merges the
        // nested flags message rather than replacing it.
        AdSignals merged = a.toBuilder().mergeFrom(b).build();
        assertEquals(3, merged.zza());
        // toBuilder copies, so a itself keeps its two items.
        assertEquals(2, a.zza());
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, merged.zzaf());
        // b's flags leave the mode unset, so a's ENUM_UNKNOWN survives.
        assertEquals(zzbcb$zzq.ENUM_UNKNOWN, merged.zzai().zza());
        // a's held value gave 08 01 and b's gave 08 0B; merging the nested message concatenates
        // their unknown fields.
        assertArrayEquals(new byte[] {0x08, 0x01, 0x08, 11}, merged.zzai().zzh().toByteArray());
        // Merging from b's bytes must equal merging from b itself, and merging only the flags
        // messages must give the same nested result.
        assertEquals(merged, a.toBuilder().mergeFrom(b.toByteArray()).build());
        assertEquals(merged.zzai(), a.zzai().toBuilder().mergeFrom(b.zzai()).build());

        // request()'s app info is built by signals(), the same content as a, so merging b into it
        // must give merged.
        AdRequestSignals r = request().toBuilder().mergeAppInfo(b).addLongValue(9L).build();
        assertEquals(Arrays.asList(1L << 40, -2L, 3L, 9L), r.zzai());
        assertEquals(merged, r.zze());
        assertEquals(3, request().zza());
    }

    @Test
    public void malformedBytesRaiseTheDeclaredException() {
        // 0x0a announces field 1 as length-delimited with length 5, but only one byte follows.
        byte[] truncated = {0x0a, 0x05, 0x01};
        // 0x0f is field 1 with wire type 7, which does not exist.
        byte[] badWireType = {0x0f};
        for (byte[] bad : Arrays.asList(truncated, badWireType)) {
            assertThrows(InvalidProtocolBufferException.class, () -> AdRequestSignals.parseFrom(bad));
            assertThrows(InvalidProtocolBufferException.class, () -> AdRequestSignals.parseFrom(bad, EXT));
            assertThrows(InvalidProtocolBufferException.class, () -> AdSignals.parseFrom(ByteString.copyFrom(bad)));
            assertThrows(InvalidProtocolBufferException.class, () -> SignalsEntry.parseFrom(ByteBuffer.wrap(bad)));
            assertThrows(InvalidProtocolBufferException.class, () -> zzbcb$zzba.zzp(bad));
            assertThrows(InvalidProtocolBufferException.class,
                    () -> FlagValue.parseFrom(new ByteArrayInputStream(bad)));
            assertThrows(InvalidProtocolBufferException.class,
                    () -> AdSignals.parseFrom(CodedInputStream.newInstance(bad)));
            assertThrows(InvalidProtocolBufferException.class,
                    () -> AdSignals.newBuilder().mergeFrom(bad));
        }
        // Unlike the clean end of stream above, a length prefix of 5 followed by one byte is a
        // truncated message and throws.
        assertThrows(InvalidProtocolBufferException.class,
                () -> AdSignals.parseDelimitedFrom(new ByteArrayInputStream(new byte[] {0x05, 0x50})));
    }
}
