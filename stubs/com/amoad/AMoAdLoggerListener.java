/* Stand-in for the AMoAd SDK (not served as a jar): receives the SDK's log lines. */
package com.amoad;

/** Receives what the AMoAd stand-in logs while logging is enabled. */
public interface AMoAdLoggerListener {
    void onLog(int level, String tag, String msg, Throwable throwable);
}
