/*
 * Holds one static array of two l elements, an ak and an al, each constructed from an l.a result.
 */
package com.google.android.gms.common;

final class aj {
    static final l[] a = {new ak(l.a("")), new al(l.a(""))};
}
