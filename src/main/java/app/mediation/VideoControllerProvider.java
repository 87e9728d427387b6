/*
 * Implemented by objects that can hand out an ad video controller.
 */
package app.mediation;

import ads.support.AdVideoController;

public interface VideoControllerProvider {
    AdVideoController getVideoController();
}
