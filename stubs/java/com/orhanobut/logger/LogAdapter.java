// Stand-in for the Orhanobut Logger library (an AAR, not on Maven Central as a jar): the adapter type Logger.addLogAdapter takes.
package com.orhanobut.logger;

public interface LogAdapter {
    void log(int priority, String tag, String message);
}
