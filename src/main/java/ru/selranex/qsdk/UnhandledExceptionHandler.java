package ru.selranex.qsdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Process-wide default handler that writes uncaught exceptions and their stack traces to the error
 * log, then hands them on to the default handler it replaced.
 */
class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler
{
    static synchronized public void install()
    {
        // Installed at most once per process.
        if (instance_ == null)
        {
            instance_ = new UnhandledExceptionHandler();
            instance_.previous_ = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(instance_);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        // Renders the full trace, including causes, into a string.
        ex.printStackTrace(ps);
        String trace = baos.toString();
        LogFile.e(TAG, "UNHANDLED EXCEPTION IN THREAD id=" + thread.getId() + ": " + thread.getName() + "\n\n" + trace);
        if (previous_ != null)
            previous_.uncaughtException(thread, ex);
    }

    private Thread.UncaughtExceptionHandler previous_ = null;
    private static UnhandledExceptionHandler instance_ = null;

    private static final String TAG = "Grym/UnhandledExceptionHandler";
}
