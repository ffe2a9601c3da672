// Stand-in for Quilt parsers' JSON5 reader: it only carries the source to GsonReader, which reads it leniently.
package org.quiltmc.parsers.json;

import java.io.Reader;

public final class JsonReader {
    final Reader source;

    private JsonReader(Reader source) {
        this.source = source;
    }

    public static JsonReader json5(Reader source) {
        return new JsonReader(source);
    }

    public Reader source() {
        return source;
    }
}
