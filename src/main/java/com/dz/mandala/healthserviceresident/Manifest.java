/*
 * Declares the custom permission string the app uses for receiving messages.
 */
package com.dz.mandala.healthserviceresident;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.dz.mandala.healthserviceresident.permission.RECEIVE_MSG";
    }
}
