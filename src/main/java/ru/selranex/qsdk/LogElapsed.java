/*
 * Logs the milliseconds elapsed since construction, optionally with a phase name; every report
 * counts from construction, not from the previous phase.
 */
package ru.selranex.qsdk;

public class LogElapsed
{
    public LogElapsed(String text)
    {
        text_ = text;
        startTimeNano_ = System.nanoTime();
    }

    private long msPassed()
    {
        long diff_nano = System.nanoTime() - startTimeNano_;
        // Rounds to the nearest millisecond: 1,499,999 ns gives 1 and 1,500,000 ns gives 2.
        return (diff_nano + 500000) / 1000000;
    }

    public void endPhase(String stage)
    {
        LogFile.d(TAG, "[Performance] " + text_ + "::" + stage + " " + msPassed() + " ms");
    }

    public void end()
    {
        LogFile.d(TAG, "[Performance] " + text_ + " " + msPassed() + " ms");
    }

    private static final String TAG = "Grym/LogElapsed";
    private long startTimeNano_ = 0;
    private String text_ = "";
}
