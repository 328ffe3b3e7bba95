/*
 * Reads a whole stream as UTF-8 text and returns it as one string. parse only delegates to
 * readString, and an empty stream yields an empty string.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StringStreamParser implements StreamParser<String>
{
    public StringStreamParser()
    {
    }

    public StringStreamParser(String value)
    {
    }

    @Override
    public final String parse(InputStream inputStream) throws IOException
    {
        return readString(inputStream);
    }

    public final String readString(InputStream inputStream) throws IOException
    {
        StringBuilder buffer = new StringBuilder();
        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            // readLine strips line terminators and nothing is appended between lines, so a body of
            // "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null)
            {
                buffer.append(line);
            }
        }
        finally
        {
            // Closing the reader also closes the caller's stream, and this runs even when reading
            // throws.
            if (br != null)
            {
                br.close();
            }
        }

        return buffer.toString();
    }
}
