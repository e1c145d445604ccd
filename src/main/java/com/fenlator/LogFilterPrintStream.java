/*
 * A PrintStream that drops any string given to print(String) or println(String) when it is null or
 * contains one of a fixed set of substrings, and passes every other string on to the wrapped
 * stream. The check is done by isNoisyLog, which is static and public, so other code can run the
 * same test without a stream. Only these two String overloads are overridden here; the other print
 * and write overloads are inherited from PrintStream unchanged.
 */
package com.fenlator;

import java.io.OutputStream;
import java.io.PrintStream;

public final class LogFilterPrintStream extends PrintStream {
    @Override
    public final void print(String str) {
        // Null is dropped, whereas plain PrintStream would print "null"; returning here also keeps
        // null away from isNoisyLog, where contains would throw NullPointerException.
        if(str == null) return;
        if(isNoisyLog(str)) return;
        super.print(str);
    }

    @Override
    public final void println(String str) {
        // A filtered or null line prints nothing at all, not even the line separator.
        if(str == null) return;
        if (isNoisyLog(str)) return;
        super.println(str);
    }

    public static boolean isNoisyLog(String str) {
        // Matching is plain case-sensitive substring search, which is why the okhttp tag is listed
        // in two casings. JSONException is the single conditional entry: "JSONException: bad
        // input" is dropped, while "JSONException ----message bad input" is kept because it also
        // contains "----message".
        return (str.contains("[okhttp]") ||
                str.contains("[OkHttp]") ||
                str.contains("check permission begin") ||
                str.contains("not MMS!") ||
                str.contains("not Email!") ||
                str.contains("com.mediatek") ||
                str.contains("MsyncFactory") ||
                str.contains("ClassNotFoundException:") ||
                str.contains("NoClassDefFoundError:") ||
                (str.contains("JSONException") && !str.contains("----message")) ||
                str.contains("Accessing hidden method") ||
                str.contains("Accessing hidden field") ||
                str.contains("ClassLoader referenced unknown path") ||
                str.contains("A resource failed to call close") ||
                str.contains("streamingapp.example") ||
                str.contains("avc: denied") ||
                str.contains("ioctl") ||
                str.contains("MiuiMultiWindowUtils") ||
                str.contains("DecorViewMultiWinStub") ||
                str.contains("No value for cannon") ||
                str.contains("BufferQueueConsumer") ||
                str.contains("BufferQueueProducer") ||
                str.contains("BLASTBufferQueue") ||
                str.contains("SurfaceFactory") ||
                str.contains("meow new tls") ||
                str.contains("meow reload") ||
                str.contains("applied 0 plugin") ||
                str.contains("meow delete tls") ||
                str.contains("ViewContentFetcher") ||
                str.contains("createInterceptor took") ||
                str.contains("getInitialApplication took") ||
                str.contains("initViewContentFetcherClass took") ||
                str.contains("packageInfo.packageName")
        );
    }

    /**
     * PrintStream(OutputStream) creates the stream without automatic flushing.
     */
    public LogFilterPrintStream(OutputStream out) {
        super(out);
    }
}
