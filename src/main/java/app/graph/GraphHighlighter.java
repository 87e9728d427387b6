/*
 * Finds the hourly entry whose time, divided by 100, equals the current hour of now, and tells the
 * graph to mark that entry's index.
 */
package app.graph;

import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.view.GraphView;

import java.util.List;

import calendar.CalendarDate;

/**
 * Marks the graph point of the hourly entry for the current hour.
 */
public final class GraphHighlighter {

    private GraphHighlighter() {
    }

    /** position (the first visible row) is not needed for the marker. */
    public static void highlight(GraphView graph, int position, List<WeatherData> hourly, CalendarDate now) {
        int hour = now.getHourOfDay();
        int index = -1;
        if (hourly != null) {
            // Example: a three-hourly list of 0, 300, ... 2100 checked at 14:20 has no entry for
            // hour 14, so index stays -1 and any old marker is cleared. The first match wins.
            for (int i = 0; i < hourly.size(); i++) {
                if (hourly.get(i).getTime() / 100 == hour) {
                    index = i;
                    break;
                }
            }
        }
        graph.setHighlightedIndex(index);
    }
}
