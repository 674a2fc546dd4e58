// Stand-in for ByteDance AppLog: keeps the configuration it is given.
package com.bytedance.applog;

public interface ILogger {
    void log(String s, Throwable throwable);
}
