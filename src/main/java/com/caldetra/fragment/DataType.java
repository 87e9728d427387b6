/*
 * Names the four measures GraphFragment can chart.
 */
package com.caldetra.fragment;

enum DataType {
	Temperature,
	WindSpeed,
	Pressure,
	Precipitation
}
