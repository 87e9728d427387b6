/*
 * Callback through which a mediation attempt reports failure as text.
 */
package app.mediation;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationCallback<MediationAdT, MediationAdCallbackT> {

    void onError(String errorMessage);
}
