/*
 * Holds one static, shared l array with two entries: an ho at index 0 and an hp at index 1, each
 * built from l.a bytes.
 */
package com.google.android.gms.common;

final class hn {
   static final l[] a = new l[]{new ho(l.a("")), new hp(l.a(""))};
}
