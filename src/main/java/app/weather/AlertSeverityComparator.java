/*
 * Comparator that LocationWeatherMapper passes to sortedWith to order the unexpired alerts.
 */
package app.weather;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.AlertSeverity;

import java.util.Comparator;

// Orders alerts by severity ordinal, highest first; alerts without a severity come first.
public final class AlertSeverityComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // The second alert's rank is compared with the first's, which reverses natural order:
      // ordinals 1 (first) and 3 (second) give compare(3, 1) > 0, so the ordinal-3 alert sorts
      // first. A null severity counts as Integer.MAX_VALUE, and two nulls tie.
      AlertSeverity severity = ((Alert) second).getSeverity();
      Integer rank;
      if (severity == null) {
         rank = Integer.MAX_VALUE;
      } else {
         rank = severity.ordinal();
      }

      severity = ((Alert) first).getSeverity();
      if (severity == null) {
         return Integer.compare(rank, Integer.MAX_VALUE);
      } else {
         return Integer.compare(rank, severity.ordinal());
      }
   }
}
