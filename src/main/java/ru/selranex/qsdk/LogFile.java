/*
 * Sends each log message to the Android log, to a rotating text file and to any registered extra
 * sinks. init creates the single file-backed instance once per process and installs the
 * uncaught-exception handler; until then, messages reach only the Android log and the sinks. The
 * file sits in a logs folder under the app's external files dir and is named after the process
 * unless a base name is given. It is rotated when a size counter passes a limit. Error-level
 * messages also raise a counter that is passed to the optional ErrorHandler.
 */
package ru.selranex.qsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ru.selranex.statistic.FabricProvider;

public class LogFile
{
    private LogFile(Context ctx, String filename_base, ErrorHandler error_handler)
    {
        if (error_handler != null)
        {
            Log.d(TAG, "Setting up error handler...");
            errorHandler_ = error_handler;
            // The handler gets the application context rather than the context passed in here.
            errorHandler_.setContext(ctx.getApplicationContext());
        }
        else
        {
            Log.d(TAG, "No error handler set.");
        }

        if (filename_base == null || filename_base.length() == 0)
        {
            String process = getProcessName(ctx);

            if (process == null || process.length() == 0)
            {
                Log.e(TAG, "Could not get process name, using evil fallback!");
                process = "unknown_process";
            }
            else
            {
                // Colons from secondary process names become hyphens, e.g. "pkg:svc" gives the
                // file name "pkg-svc.txt".
                process = process.replace(':', '-');
            }

            filename_base = process + ".txt";
        }
        Log.i(TAG, "LogFile constructed for: " + filename_base);

        try
        {
            String dir_name = ctx.getExternalFilesDir(null).getPath() + "/logs/";
            File dir = new File(dir_name);
            if (!dir.exists())
            {
                // A failed mkdir is only reported; path_ is still set, and the file open in
                // doLogRotate then fails and turns file logging off.
                if (!dir.mkdir())
                {
                    Log.e(TAG, "Failed to create directory for storing logs: " + dir_name);
                }
            }
            path_ = dir_name + filename_base;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not create log directory: " + e);
            path_ = null;
        }

        // Rotating at startup keeps the previous run's log as the .1 file and opens an empty
        // current file.
        doLogRotate();
    }

    public interface ErrorHandler
    {
        void setContext(Context context);
        void onError(long count);
    }

    /**
     * The sinks are kept in a HashSet, so adding the same sink again has no effect; a sink
     * receives only messages logged after it is added.
     */
    public static synchronized void addAdditionalSink(AdditionalSink sink)
    {
        v(TAG, "Installing additional sink...");
        additionalSinks_.add(sink);
    }

    protected static synchronized void toAdditionalSinks(String level_tag, String tag, String message)
    {
        // Gives e.g. "D/MyTag hello"; this runs under the class lock, so sinks are called one
        // message at a time.
        String out_string = level_tag + "/" + tag + " " + message;
        for (AdditionalSink current_sink : additionalSinks_)
            current_sink.log(out_string);
    }

    private static String getProcessName(Context ctx)
    {
        try
        {
            int pid = android.os.Process.myPid();

            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches the current pid against the running app processes; the /proc cmdline read
            // below is reached only when this lookup throws.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses())
                if (processInfo.pid == pid)
                    return processInfo.processName;

            Log.e(TAG, "Failed to detect process name (2)!");
            return null;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exeption while trying to detect process name (will use fallback): " + e);
        }

        try
        {
            BufferedReader cmdlineReader = new BufferedReader(new InputStreamReader(
                            new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                            "iso-8859-1"
            ));

            StringBuilder processName = new StringBuilder();

            int c;
            // read returns 0 at the NUL after the first argument and -1 at end of stream, so the
            // loop keeps just the process name; ISO-8859-1 maps each byte to one char.
            while ((c = cmdlineReader.read()) > 0)
                processName.append((char)c);

            cmdlineReader.close();

            return processName.toString();
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exeption while trying to detect process name (fallback failed): " + e);
        }

        Log.e(TAG, "Failed to detect process name (1)!");

        return null;
    }

    /**
     * Only the first call has an effect, and later calls with another context or handler are
     * ignored; the exception handler is installed after instance_ exists, so uncaught exceptions
     * reach the file.
     */
    public static synchronized void init(Context ctx, ErrorHandler error_handler)
    {
        if (instance_ == null)
        {
            instance_ = new LogFile(ctx, null, error_handler);
            UnhandledExceptionHandler.install();
        }
    }

    public static void i(String tag, String m, Throwable tr)
    {
        // The throwable's toString is appended to the message, and the throwable is also passed to
        // FabricProvider.logException; the d, w, e and v overloads do the same.
        i(tag, m + tr);
        FabricProvider.logException(tr);
    }
    public static void i(String tag, String m)
    {
        // Before init, the message still goes to the Android log with a marker, but not to the
        // file.
        if (instance_ != null)
        {
            Log.i(tag, m);
            instance_.writeToFile("I", tag, m);
        }
        else
        {
            Log.i(tag, m + " [LOG FILE NOT INITALIZED YET!]");
        }

        // Sinks get the message whether or not the file logger exists.
        toAdditionalSinks("I", tag, m);
    }

    public static void d(String tag, String m, Throwable tr)
    {
        d(tag, m + tr);
        FabricProvider.logException(tr);
    }
    public static void d(String tag, String m)
    {
        if (instance_ != null)
        {
            Log.d(tag, m);
            instance_.writeToFile("D", tag, m);
        }
        else
        {
            Log.d(tag, m + " [LOG FILE NOT INITALIZED YET!]");
        }

        toAdditionalSinks("D", tag, m);
    }

    public static void w(String tag, String m, Throwable tr)
    {
        w(tag, m + tr);
        FabricProvider.logException(tr);
    }
    public static void w(String tag, String m)
    {
        if (instance_ != null)
        {
            Log.w(tag, m);
            instance_.writeToFile("W", tag, m);
        }
        else
        {
            Log.w(tag, m + " [LOG FILE NOT INITALIZED YET!]");
        }

        toAdditionalSinks("W", tag, m);
    }

    public static void e(String tag, String m, Throwable tr)
    {
        e(tag, m + tr);
        FabricProvider.logException(tr);
    }
    public static void e(String tag, String m)
    {
        if (instance_ != null)
        {
            Log.e(tag, m);
            instance_.writeToFile("E", tag, m);

            // The counter advances only once the file logger exists. The handler receives the
            // running total on every error.
            // The handler is called outside the lock, since it may log and read V4options.
            long error_count;
            synchronized (instance_)
            {
                error_count = ++instance_.errorCount_;
            }
            if (instance_.errorHandler_ != null)
                instance_.errorHandler_.onError(error_count);
        }
        else
        {
            Log.e(tag, m + " [LOG FILE NOT INITALIZED YET!]");
        }

        toAdditionalSinks("E", tag, m);
    }

    public static void v(String tag, String m, Throwable tr)
    {
        v(tag, m + tr);
        FabricProvider.logException(tr);
    }
    public static void v(String tag, String m)
    {
        if (instance_ != null)
        {
            Log.v(tag, m);
            instance_.writeToFile("V", tag, m);
        }
        else
        {
            Log.v(tag, m + " [LOG FILE NOT INITALIZED YET!]");
        }

        toAdditionalSinks("V", tag, m);
    }

    // Index 0 is the current log, higher indexes are older rotated logs.
    private String fileName(int index)
    {
        // For path_ "/d/logs/app.txt", index 0 gives the path itself and index 2 gives
        // "/d/logs/app.txt.2"; with no path, every index gives null.
        return path_ == null? null : index == 0? path_ : path_ + "." + index;
    }

    private synchronized void doLogRotate()
    {
        Log.i(TAG, "doLogRotate");
        count_ = 0;

        if (path_ == null)
        {
            Log.e(TAG, "Log path is not set or logging is disabled, won't rotate logs.");
            return;
        }

        try
        {
            if (writer_ != null)
            {
                writer_.close();
                writer_ = null;
            }

            // With maxLogs_ 3, this deletes .2, renames .1 to .2 and the current file to .1, then
            // opens a new current file; delete and renameTo report failure through their return
            // values, which are not checked, so absent files are simply passed over.
            String oldest_file = fileName(maxLogs_ - 1);
            try
            {
                new File(oldest_file).delete();
            }
            catch(Exception e)
            {
                Log.d(TAG, "Did not delete: " + oldest_file, e);
            }

            for (int i = maxLogs_ - 1; i > 0; --i)
            {
                File to = new File(fileName(i));
                File from = new File(fileName(i - 1));
                try
                {
                    from.renameTo(to);
                }
                catch (Exception e)
                {
                    Log.d(TAG, "Did not rename: " + from.getPath() + " to " + to.getPath(), e);
                }
            }

            // FileOutputStream opened without append truncates, so the current file starts empty;
            // if opening fails, path_ becomes null and file logging stays off from then on.
            writer_ = new OutputStreamWriter(new FileOutputStream(new File(path_)), "UTF-8");
        }
        catch (Exception e)
        {
            Log.e(TAG, "Log rotation exception, logs won't be recorded anymore: " + e);
            writer_ = null;
            path_ = null;
        }
    }

    private synchronized void writeToFile(String level, String tag, String message)
    {
        try
        {
            if (writer_ != null)
            {
                String out = level + " " + dateFormat_.format(new Date()) + " [" + tag + "] " + message + "\n";
                // count_ holds the chars of the formatted lines written since the last rotation;
                // once this line takes it past maxSize_, the files are rotated before the line is
                // written.
                count_ += out.length();
                if (count_ > maxSize_)
                {
                    doLogRotate();
                    if (writer_ == null)
                    {
                        Log.e(TAG, "Log rotation failed, the unwritten log message is: " + out);
                        return;
                    }
                }
                writer_.write(out, 0, out.length());
                // Flushing after each line keeps the file complete up to the last message if the
                // process dies.
                writer_.flush();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Log write exception, logs won't be recorded anymore: " + e);
            try
            {
                writer_.close();
            }
            catch (Exception close_e)
            {
                // The file is given up either way.
            }
            writer_ = null;
            path_ = null;
        }
    }

    public interface AdditionalSink
    {
        void log(String message);
    }

    Writer writer_ = null;
    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside the synchronized
     * writeToFile.
     */
    SimpleDateFormat dateFormat_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static LogFile instance_ = null;
    private String path_ = null;
    /**
     * Total number of files kept, the current one included.
     */
    private int maxLogs_ = 3;
    /**
     * Rotation threshold, in chars of formatted output.
     */
    private int maxSize_ = 131072;
    private int count_ = 0;
    private long errorCount_ = 0;
    private ErrorHandler errorHandler_ = null;

    private static Set <AdditionalSink> additionalSinks_ = new HashSet <AdditionalSink> ();

    private static final String TAG = "Grym/LogFile";
}
