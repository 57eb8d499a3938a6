// Stand-in for the video player SDK's playback event listener.
package com.google.android.a.a;

public interface f {

    /** Playing. */
    void a();

    /** Seeked to the given position. */
    void a(int positionMillis);

    /** Buffering started or ended. */
    void a(boolean buffering);

    /** Paused. */
    void b();

    /** Stopped. */
    void c();
}
