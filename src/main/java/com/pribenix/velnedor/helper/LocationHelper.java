/*
 * Process-wide Observable singleton; locationChanged calls setChanged first because
 * notifyObservers skips observers unless the changed flag is set.
 */
package com.pribenix.velnedor.helper;

import java.util.Observable;

public class LocationHelper extends Observable {

    private LocationHelper() {

    }

    private static LocationHelper mInstance = new LocationHelper();

    public static LocationHelper getInstance() {

        return mInstance;
    }

    public void locationChanged() {
        setChanged();
        notifyObservers();
    }
}
