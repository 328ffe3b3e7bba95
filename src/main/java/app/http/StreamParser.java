/*
 * Contract for turning an InputStream into a typed value, possibly throwing IOException.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;

public interface StreamParser<T>
{
    T parse(InputStream inputStream) throws IOException;
}
