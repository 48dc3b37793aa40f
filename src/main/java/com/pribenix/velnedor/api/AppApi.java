/*
 * An API interface with no endpoint methods.
 */
package com.pribenix.velnedor.api;

public interface AppApi {
}
