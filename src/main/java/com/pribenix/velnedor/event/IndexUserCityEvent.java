/*
 * Wraps one UserCity given at construction; there is no setter to replace it.
 */
package com.pribenix.velnedor.event;

import com.pribenix.velnedor.entities.Index.UserCity;

public class IndexUserCityEvent {

    private UserCity userCity;

    public IndexUserCityEvent(UserCity userCity) {
        this.userCity = userCity;
    }

    public UserCity getUserCity() {
        return userCity;
    }
}
