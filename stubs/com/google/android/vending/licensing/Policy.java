/*
 * Stand-in for the Google Play licensing library's Policy (an outside licence service): the
 * reasons a refusal carries.
 */
package com.google.android.vending.licensing;

public interface Policy {

    /** The server could not be asked; try again later. */
    int RETRY = 291;

    /** The server says this user holds no licence. */
    int NOT_LICENSED = 561;
}
