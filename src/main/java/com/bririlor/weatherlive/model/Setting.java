/*
 * Describes one option: its icon and name, current value, list of values, and an update callback
 * that takes an Integer.
 */
package com.bririlor.weatherlive.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public interface Setting {
    int getIconResId();

    String getName();

    Function1<Integer, Unit> getUpdate();

    String getValue();

    List<String> getValues();
}
