/*
 * Reports whether the implementing object currently allows a pull down or a pull up.
 */
package com.pribenix.velnedor.inteface;

public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
