/*
 * Contributes a fixed bundle to a result Bundle under the "content_info" key.
 */
package ads.support;

import android.os.Bundle;

public final class ContentInfoBundleSetter implements ResultContributor {
    public final Bundle contentInfo;

    @Override
    public void contributeTo(Object result) {
        ((Bundle) result).putBundle("content_info", this.contentInfo);
    }

    public ContentInfoBundleSetter(Bundle contentInfo) {
        this.contentInfo = contentInfo;
    }
}
