/*
 * Holds one static array of two l elements, an an and an ao, each built from l.a output.
 */
package com.google.android.gms.common;

final class am {
    static final l[] a = {new an(l.a("")), new ao(l.a(""))};
}
