// Stand-in for the Orhanobut Logger library: how an adapter writes one log line.
package com.orhanobut.logger;

public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
