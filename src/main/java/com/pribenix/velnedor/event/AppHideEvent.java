/*
 * Empty marker class whose type alone is the signal; it carries no data.
 */
package com.pribenix.velnedor.event;

public class AppHideEvent {
}
