/*
 * Gson factory that wraps the adapter of every requested type so server envelopes are unwrapped
 * before normal parsing. On read, the whole value is parsed into a tree first. A JSON object whose
 * "code" is negative becomes an ApiError cast to the requested type. An object with a non-null
 * "obj" has only that field handed to the normal adapter. Writing is passed straight through.
 */
package team.pnx.forceupdate.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Unwraps the "obj" field of responses and turns negative codes into {@link ApiError}.
 */

public final class ResponseAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Asking for the delegate with this factory skipped gives the adapter Gson would use
        // without it, so delegating does not loop back here.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
        // nullSafe makes a JSON null read as null and a null value write as null without calling
        // read or write.
        return new ResponseTypeAdapter<T>(delegate, elementAdapter) {
        }.nullSafe();
    }

    public class ResponseTypeAdapter<T> extends TypeAdapter<T> {

        TypeAdapter<T> delegate;
        TypeAdapter<JsonElement> elementAdapter;

        public ResponseTypeAdapter(TypeAdapter<T> delegate, TypeAdapter<JsonElement> elementAdapter) {
            this.delegate = delegate;
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {

            // Reading into a tree lets the code inspect fields before choosing how to parse;
            // non-objects such as arrays or numbers go straight to the delegate.
            JsonElement jsonElement = elementAdapter.read(in);
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();

                // The code is compared as an integer: {"code":-1,...} takes the error path, while
                // a code of 0 or no code at all falls through to unwrapping.
                if (jsonObject.has("code") && jsonObject.get("code").getAsInt() < 0) {
                    /*
                     * Error payload:
                     * code -- error code
                     * obj -- error object
                     * message -- error message
                     * logout_reason -- logout reason
                     * status -- status
                     */
                    String code = jsonObject.get("code").getAsString();
                    String obj = jsonObject.get("obj").getAsString();
                    String size = jsonObject.get("size").getAsString();
                    String message = jsonObject.get("message").getAsString();
                    int logoutReason = jsonObject.get("logout_reason").getAsInt();
                    String status = jsonObject.get("status").getAsString();

                    // Only the exact message "login_required" keeps the payload status and logout
                    // reason.
                    if (message.equals("login_required")) {
                        return (T) new ApiError(message, logoutReason, status);
                    } else {
                        // Here the status is a fixed string, not the one sent in the payload.
                        return (T) new ApiError(code, message, obj, "our status code");
                    }


                } else if (jsonObject.has("obj")) {
                    // When obj is JSON null, the whole envelope is parsed instead; for example
                    // {"code":1,"obj":{"a":2}} is parsed as {"a":2}.
                    if (!jsonObject.get("obj").isJsonNull()) {
                        jsonElement = jsonObject.get("obj");
                        Log.e(getClass().getName(), "red: jsonElement" + ">" + jsonElement.toString());
                    }
                }
            }
            // The delegate builds the result from the tree already read, so the stream is not read
            // twice.
            return delegate.fromJsonTree(jsonElement);
        }
    }

}
