/*
 * Request type that passes its ten arguments unchanged to MediationRequest and adds no fields or
 * behaviour of its own. The class annotation marks each constructor parameter as non-null by
 * default.
 */
package app.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LocationWeatherRequest extends MediationRequest {

    public LocationWeatherRequest(Context context, String endpointName, Bundle serverParameters,
        Bundle mediationExtras, boolean isTesting, Location location, int tagForChildDirectedTreatment,
        int tagForUnderAgeOfConsent, String maxAdContentRating, String relativeUrl) {
        super(context, endpointName, serverParameters, mediationExtras, isTesting,
                location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent,
                maxAdContentRating, relativeUrl);
    }
}
