// Stand-in for the video player SDK's error reason handed to g.a(d).
package com.google.android.a.a;

public final class d {
}
