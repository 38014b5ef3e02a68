// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's AdSlot, which is not served.
// Only the builder calls the app's ad wrappers make. Values are kept but the stand-in never fills.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int imageWidth;
    private final int imageHeight;
    private final float expressWidth;
    private final float expressHeight;
    private final int adCount;

    private AdSlot(Builder b) {
        this.codeId = b.codeId;
        this.imageWidth = b.imageWidth;
        this.imageHeight = b.imageHeight;
        this.expressWidth = b.expressWidth;
        this.expressHeight = b.expressHeight;
        this.adCount = b.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int imageWidth;
        private int imageHeight;
        private float expressWidth;
        private float expressHeight;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Size in px of the image the caller can show. */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        /** Size in dp of an express (template) ad view. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
