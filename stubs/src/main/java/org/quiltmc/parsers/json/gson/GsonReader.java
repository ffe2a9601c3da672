// Stand-in for Quilt parsers' Gson bridge: hands on to Gson's lenient reader (comments, unquoted names).
package org.quiltmc.parsers.json.gson;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

public class GsonReader extends JsonReader {
    public GsonReader(org.quiltmc.parsers.json.JsonReader reader) {
        super(reader.source());
        setStrictness(Strictness.LENIENT);
    }
}
