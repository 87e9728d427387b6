package com.bririlor.weatherlive.model;

import b8.l_2;

import java.util.List;

import s7.j_2;

/**
 * Each implementation supplies an icon resource, a name, a current value and its list of values.
 */
public interface Setting {
    int getIconResId();

    String getName();

    l_2<Integer, j_2> getUpdate();

    String getValue();

    List<String> getValues();
}
