/*
 * Checks that UnknownSubtitlesExtractor declares a single text track whose format carries the
 * unknown-text MIME type, with the given MIME type moved into codecs and the language kept, and
 * that it reports an unseekable seek map. A recording ExtractorOutput copies the track type,
 * format and seek map into fields for those assertions. The test then feeds 20,000 bytes through a
 * DefaultExtractorInput and checks that read keeps returning CONTINUE until every byte is
 * consumed.
 */
package com.brivavel.util

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnknownSubtitlesExtractorTest {
    /**
     * Set by track(); it stays -1 if init never asks for a track.
     */
    private var trackType = -1
    private var format: Format? = null
    private var seekMap: SeekMap? = null

    private val output = object : ExtractorOutput {
        override fun track(id: Int, type: Int): TrackOutput {
            trackType = type
            return object : TrackOutput {
                override fun format(format: Format) { this@UnknownSubtitlesExtractorTest.format = format }
                /**
                 * Sample data and metadata are ignored; the test asserts only on the declared
                 * track and on how far the input is read.
                 */
                override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int) = 0
                override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {}
                override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {}
            }
        }
        override fun endTracks() {}
        override fun seekMap(seekMap: SeekMap) { this@UnknownSubtitlesExtractorTest.seekMap = seekMap }
    }

    @Test
    fun declaresAnUnknownTextTrackAndConsumesTheInput() {
        val extractor = UnknownSubtitlesExtractor(Format.Builder().setSampleMimeType("text/x-ssa").setLanguage("en").build())
        extractor.init(output)
        assertEquals(C.TRACK_TYPE_TEXT, trackType)
        assertEquals(MimeTypes.TEXT_UNKNOWN, format!!.sampleMimeType)
        assertEquals("text/x-ssa", format!!.codecs)
        assertEquals("en", format!!.language)
        assertFalse(seekMap!!.isSeekable)

        val data = ByteArray(20_000) { it.toByte() }
        var offset = 0
        // Hands out at most the requested length per call from offset, and END_OF_INPUT once all
        // 20,000 bytes are gone.
        val reader = DataReader { buffer, at, length ->
            if (offset == data.size) C.RESULT_END_OF_INPUT
            else minOf(length, data.size - offset).also { data.copyInto(buffer, at, offset, offset + it); offset += it }
        }
        // With LENGTH_UNSET the extractor is not told the size, so it can only stop on
        // END_OF_INPUT.
        val input = DefaultExtractorInput(reader, 0, C.LENGTH_UNSET.toLong())
        var reads = 0
        while (extractor.read(input, PositionHolder()) == Extractor.RESULT_CONTINUE) reads++
        assertEquals(data.size.toLong(), input.position)
        assertEquals(true, reads > 0)
    }
}
