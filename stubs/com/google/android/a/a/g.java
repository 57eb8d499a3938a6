// Stand-in for the video player SDK's player state change listener.
package com.google.android.a.a;

public interface g {

    /** Loading. */
    void a();

    /** Error. */
    void a(d reason);

    /** Loaded. */
    void a(String videoId);

    /** Ad started. */
    void b();

    /** Video started. */
    void c();

    /** Video ended. */
    void d();
}
