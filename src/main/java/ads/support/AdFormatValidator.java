/*
 * Checks whether an int is one of the eleven codes, 0 through 10, that map to an
 * AdRequestMessage.AdInitiator constant, exposed as a shared stateless INSTANCE.
 */
package ads.support;

public final class AdFormatValidator implements IntValidator {
    public static final IntValidator INSTANCE = new AdFormatValidator();

    @Override
    public final boolean isValid(int value) {
        AdRequestMessage.AdInitiator initiator;
        // Each listed code picks one enum constant, so for example 7 yields REWARD_BASED_VIDEO_AD
        // and the result is true, while -1 or 11 falls to the default.
        switch (value) {
            case 0:
                initiator = AdRequestMessage.AdInitiator.AD_INITIATER_UNSPECIFIED;
                break;
            case 1:
                initiator = AdRequestMessage.AdInitiator.BANNER;
                break;
            case 2:
                initiator = AdRequestMessage.AdInitiator.DFP_BANNER;
                break;
            case 3:
                initiator = AdRequestMessage.AdInitiator.INTERSTITIAL;
                break;
            case 4:
                initiator = AdRequestMessage.AdInitiator.DFP_INTERSTITIAL;
                break;
            case 5:
                initiator = AdRequestMessage.AdInitiator.NATIVE_EXPRESS;
                break;
            case 6:
                initiator = AdRequestMessage.AdInitiator.AD_LOADER;
                break;
            case 7:
                initiator = AdRequestMessage.AdInitiator.REWARD_BASED_VIDEO_AD;
                break;
            case 8:
                initiator = AdRequestMessage.AdInitiator.BANNER_SEARCH_ADS;
                break;
            case 9:
                initiator = AdRequestMessage.AdInitiator.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
                break;
            case 10:
                initiator = AdRequestMessage.AdInitiator.APP_OPEN;
                break;
            default:
                initiator = null;
                break;
        }
        // Enum constants are never null, so only the default branch makes this false.
        return initiator != null;
    }
}
