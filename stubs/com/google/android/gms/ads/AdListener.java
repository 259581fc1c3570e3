/* A plain stand-in for the ads SDK, which no package registry reachable here serves: only the members the app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
}
