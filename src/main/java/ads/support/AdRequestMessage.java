/*
 * Non-instantiable holder, through its private constructor, for the nested AdInitiator enum
 * constants.
 */
package ads.support;

public final class AdRequestMessage {
    private AdRequestMessage() {
    }

    public enum AdInitiator {
        AD_INITIATER_UNSPECIFIED, BANNER, DFP_BANNER, INTERSTITIAL, DFP_INTERSTITIAL, NATIVE_EXPRESS, AD_LOADER,
        REWARD_BASED_VIDEO_AD, BANNER_SEARCH_ADS, GOOGLE_MOBILE_ADS_SDK_ADAPTER, APP_OPEN
    }
}
