/*
 * Stand-in for the Google Play licensing library's ServerManagedPolicy (an outside licence
 * service). The licence server's stand-in always refuses, so there is no verdict to keep.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
