/*
 * Stand-in for the Umeng union ad SDK's slot config (a closed ad service, not served): the slot id
 * an ad is asked for.
 */
package com.umeng.union.api;

public final class UMAdConfig {
    private final String slotId;

    private UMAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static final class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(slotId);
        }
    }
}
