/*
 * Empty final specialization of base.BaseComponent, adding no members.
 */
package ads.support;

public final class AdViewBase extends base.BaseComponent {
}
