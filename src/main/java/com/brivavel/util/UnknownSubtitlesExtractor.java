/*
 * Accepts any input and exposes it as a single text track with an unknown MIME type, discarding
 * every byte it reads. init declares track 0, an unseekable seek map with unset duration, and a
 * track format copied from the constructor's format, with the original sample MIME type moved into
 * the codecs field. read then skips input until the end.
 */
package com.brivavel.util;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

public class UnknownSubtitlesExtractor implements Extractor {

    private final Format format;

    public UnknownSubtitlesExtractor(Format format) {
        this.format = format;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Reports a match without reading any bytes.
        return true;
    }

    @Override
    public void init(ExtractorOutput output) {
        TrackOutput trackOutput = output.track(/* id= */ 0, C.TRACK_TYPE_TEXT);
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
        output.endTracks();
        trackOutput.format(
                format.buildUpon().setSampleMimeType(MimeTypes.TEXT_UNKNOWN).setCodecs(format.sampleMimeType).build());
    }

    @Override
    public void seek(long position, long timeUs) {
        // Unsupported.
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Skips as much as one call allows. Each RESULT_CONTINUE lets the caller call read again,
        // until skip reports end of input.
        if (input.skip(Integer.MAX_VALUE) == C.RESULT_END_OF_INPUT) {
            return Extractor.RESULT_END_OF_INPUT;
        }
        return Extractor.RESULT_CONTINUE;
    }

    @Override
    public void release() {
        // Do nothing
    }
}
