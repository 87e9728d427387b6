package app.weather;

import ads.support.ParamChecks;

import app.functions.PredicateFunction;
import app.lambdas.AdaptedFunction;

import com.bririlor.weatherlive.api.wwo.model.Alert;

import java.util.Date;

// Accepts alerts that expire after the given time.
public final class UnexpiredAlertFilter extends AdaptedFunction implements PredicateFunction {
   /**
    * Fixed at construction, so every alert this filter checks is compared with the same cutoff.
    */
   public final Date now;

   @Override
   public Object invoke(Object o) {
      Alert alert = (Alert) o;
      ParamChecks.checkParameter(alert, "alert");
      // Strictly later: an alert expiring exactly at now counts as expired.
      return alert.getExpires().compareTo(this.now) > 0;
   }

   public UnexpiredAlertFilter(Date now) {
      super(1);
      this.now = now;
   }
}
