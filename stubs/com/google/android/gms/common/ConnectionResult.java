// Stand-in for Play services' connection failure result; the stand-in client never fails, so nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
