package com.google.android.gms.internal.ads;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of AdSignalsConfig. */
public final class AdSignalsConfigBuilder extends GeneratedMessageLite.Builder<AdSignalsConfig, AdSignalsConfigBuilder> {
    /**
     * Package-private; starts from the default AdSignalsConfig.
     */
    AdSignalsConfigBuilder() {
        super(AdSignalsConfig.DEFAULT_INSTANCE);
    }

    /**
     * Each setter copies a built message before writing and returns this, so calls chain.
     */
    public AdSignalsConfigBuilder setPolicy(zzbcb$zzq refreshPolicy) {
        copyOnWrite();
        instance.setPolicy(refreshPolicy);
        return this;
    }

    public AdSignalsConfigBuilder setOptions(zzbcb$zzap options) {
        copyOnWrite();
        instance.setOptions(options);
        return this;
    }

    public AdSignalsConfigBuilder setSignals(zzbcb$zzaw signals) {
        copyOnWrite();
        instance.setSignals(signals);
        return this;
    }
}
