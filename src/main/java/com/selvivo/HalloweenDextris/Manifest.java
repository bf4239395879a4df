/*
 * Holds this package's cloud-to-device message permission string as a constant.
 */
package com.selvivo.HalloweenDextris;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.selvivo.HalloweenDextris.permission.C2D_MESSAGE";
    }
}
