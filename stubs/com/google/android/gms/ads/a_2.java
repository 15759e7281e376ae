// Stand-in for the ads SDK's AdListener (obfuscated name a_2); c() is onAdClosed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void c() {
    }
}
