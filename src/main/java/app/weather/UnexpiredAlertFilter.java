/*
 * Kotlin predicate that LocationWeatherMapper uses to drop expired alerts before sorting them.
 */
package app.weather;

import com.bririlor.weatherlive.api.wwo.model.Alert;

import java.util.Date;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Accepts alerts that expire after the given time.
public final class UnexpiredAlertFilter extends Lambda implements Function1 {
   public final Date now;

   @Override
   public Object invoke(Object o) {
      Alert alert = (Alert) o;
      Intrinsics.checkNotNullParameter(alert, "alert");
      // Strictly after: an alert that expires exactly at now is dropped.
      return alert.getExpires().compareTo(this.now) > 0;
   }

   public UnexpiredAlertFilter(Date now) {
      // Arity 1 declares that this lambda takes one argument.
      super(1);
      this.now = now;
   }
}
