/*
 * Reads a plain-text options file on the first lookup into a map of normalized keys to string
 * values, and answers presence, string and long queries from it. The first file found is used:
 * v4.options in the app's external files dir, otherwise one in a fixed folder on shared external
 * storage. All lookups share one cached instance under the class lock until forget drops it, and
 * the next lookup then reads the file again. A missing file or a failed read still caches the
 * instance, with whatever was loaded.
 */
package ru.selranex.qsdk;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class V4options
{
    private void load(Context context)
    {
        LogFile.d(TAG, "Loading V4options...");

        try
        {
            File path;
            File file;

            path = context.getExternalFilesDir(null);
            // Without an external files dir, no location is tried, not even the shared-storage
            // one, and the map stays empty.
            if (path == null)
            {
                LogFile.w(TAG, "Failed to get external files dir.");
                return;
            }

            file = new File(path.getPath() + "/v4.options");
            if (file.exists())
            {
                load(file);
                return;
            }

            file = new File(Environment.getExternalStorageDirectory() + "/2GisWorld/v4.options");
            if (file.exists())
            {
                load(file);
                return;
            }

            LogFile.d(TAG, "Options file not found.");
        }
        catch (Exception e)
        {
            LogFile.e(TAG, "Exception while loading v4.options: " + e);
        }
    }

    public static synchronized boolean contains(Context context, String op)
    {
        // A key given without "=" maps to "", so contains is the way to test flags.
        boolean ret = instance(context).data_.containsKey(normalizeOptionKey(op));
        if (ret)
            LogFile.i(TAG, "Found option: " + op);
        return ret;
    }

    public static synchronized String value(Context context, String op)
    {
        // Returns null for an absent key and "" for a flag without a value.
        String ret = instance(context).data_.get(normalizeOptionKey(op));
        if (ret != null && ret.length() > 0)
            LogFile.i(TAG, "Found option value: " + op + " => " + ret);
        return ret;
    }

    public static long longValue(Context context, String op, long def_value)
    {
        String v = value(context, op);
        // Missing, empty or non-decimal values all give def_value, e.g. "12x" logs an error and
        // returns the default.
        if (v == null || v.length() < 1)
            return def_value;
        try
        {
            return Long.parseLong(v, 10);
        }
        catch (NumberFormatException e)
        {
            LogFile.e(TAG, "Failed to parse value for " + op + " as long: " + v + ": " + e);
            return def_value;
        }
    }

    public static synchronized void forget()
    {
        if (instance_ != null)
        {
            LogFile.i(TAG, "Forgetting previously read options...");
            instance_ = null;
        }
    }

    private static String normalizeOptionKey(String op)
    {
        // Stored keys and lookup keys are normalized the same way, so "--Dev_Mode" and
        // "--dev-mode" match.
        return op.replace("_", "-").toLowerCase();
    }

    private static synchronized V4options instance(Context context)
    {
        if (instance_ == null)
        {
            instance_ = new V4options();
            instance_.load(context);
        }

        return instance_;
    }

    private void load(File f)
    {
        try (BufferedReader br = new BufferedReader(new FileReader(f)))
        {
            LogFile.i(TAG, "Loading options...");

            ArrayList<String> options = new ArrayList<>();

            for(String line; (line = br.readLine()) != null; )
            {
                line = line.trim();

                // Blank lines and lines whose first char is # or ; are skipped; the other lines
                // are split on whitespace into one flat token list, so options can span several
                // lines.
                if (line.length() <= 0)
                    continue;

                String fc = line.substring(0, 1);
                if (fc.equals("#") || fc.equals(";")) // Comment
                    continue;

                String[] parts = line.split("\\s+");
                for (int i = 0; i < parts.length; ++i)
                {
                    String p = parts[i].trim();
                    if (p.length() > 0)
                    {
                        options.add(p);
                    }
                }
            }

            // A token ending in a double quote loses the quote and is joined to the next token
            // with a space, e.g. the tokens title=a" and b become title=a b; passes repeat until
            // nothing is joined, and a last token ending in a quote gets a trailing space instead.
            boolean glued;
            do
            {
                glued = false;
                for (int i = 0; i < options.size(); ++i)
                {
                    if (!options.get(i).endsWith("\""))
                        continue;

                    if (i < options.size() - 1)
                    {
                        options.set(i, options.get(i).substring(0, options.get(i).length() - 1) + " " + options.get(i + 1));
                        options.remove(i + 1);
                        glued = true;
                    }
                    else
                    {
                        options.set(i, options.get(i).substring(0, options.get(i).length() - 1) + " ");
                    }
                }
            }
            while (glued);

            for (int i = 0; i < options.size(); ++i)
            {
                String key;
                String value;

                // Splits at the first "=", so a value may itself contain "=", e.g. k=a=b gives key
                // k and value a=b; a later duplicate key replaces the earlier value.
                int eqi = options.get(i).indexOf("=");
                if (eqi >= 0)
                {
                    key = options.get(i).substring(0, eqi);
                    value = options.get(i).substring(eqi + 1);
                }
                else
                {
                    key = options.get(i);
                    value = "";
                }

                data_.put(normalizeOptionKey(key), value);
                LogFile.d(TAG, "Found option: " + key + "=\"" + value + "\"");
            }
        }
        catch (Exception e)
        {
            LogFile.e(TAG, "Exception while reading options file:" + e);
        }
    }

    private HashMap<String, String> data_ = new HashMap<>();

    private static volatile V4options instance_ = null;

    private static final String TAG = "Grym/V4options";
}
