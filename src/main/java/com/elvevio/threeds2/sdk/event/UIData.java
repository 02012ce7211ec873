package com.elvevio.threeds2.sdk.event;

/** What the challenge page shows, handed to a merchant that draws it himself. */
public class UIData {
    /**
     * Set once in the constructor and never changed; any of them may be null, since nothing is
     * checked.
     */
    private final String acsTransactionID;
    private final String acsRenderingType;
    private final Image issuerImage;
    private final Image paymentSystemImage;

    /**
     * Stores the arguments exactly as given; nulls pass straight through to the getters.
     */
    public UIData(String acsTransactionID, String acsRenderingType, Image issuerImage, Image paymentSystemImage) {
        this.acsTransactionID = acsTransactionID;
        this.acsRenderingType = acsRenderingType;
        this.issuerImage = issuerImage;
        this.paymentSystemImage = paymentSystemImage;
    }

    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public String getAcsRenderingType() {
        return acsRenderingType;
    }

    public Image getIssuerImage() {
        return issuerImage;
    }

    public Image getPaymentSystemImage() {
        return paymentSystemImage;
    }

    /** An image's URLs at three densities. */
    public static class Image {
        /**
         * Each URL is kept as given, and any may be null; the class doesn't pick a density.
         */
        private final String medium;
        private final String high;
        private final String extraHigh;

        public Image(String medium, String high, String extraHigh) {
            this.medium = medium;
            this.high = high;
            this.extraHigh = extraHigh;
        }

        public String getMedium() {
            return medium;
        }

        public String getHigh() {
            return high;
        }

        public String getExtraHigh() {
            return extraHigh;
        }
    }
}
