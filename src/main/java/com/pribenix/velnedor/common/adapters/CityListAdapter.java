/*
 * Declares a class with no fields or methods.
 */
package com.pribenix.velnedor.common.adapters;

public class CityListAdapter {
}
