/*
 * Holds one permission name as a constant for code to reference.
 */
package com.dortalor;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="jp.co.telralor.MosBurger.permission.MAPS_RECEIVE";
    }
}
