/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the bytes as an OkHttp request body
 * of type UTF-8 JSON. convert is the Retrofit entry point; it casts its argument to T and hands it
 * to toRequestBody.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public Object convert(Object value) throws IOException {
        return toRequestBody((T) value);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        DataBuffer buffer = new DataBuffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Going through the Gson instance applies its writer settings to the output.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the JsonWriter and the OutputStreamWriter, so every byte reaches the
        // buffer before it is read; without it the body could be cut short.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readBytes());
    }
}
