/*
 * Supplies Retrofit a body converter only for calls whose declared result type is exactly String,
 * turning the body into its text.
 */
package app.network2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads plain-text answers: a call declared to return String gets the body text as it is.
 */
public final class ResponseBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        // The body is closed even when reading its text throws, so both paths
                        // release it.
                        value.close();
                    }
                }
            };
        }
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves
        // on to the next registered converter factory.
        return null;
    }
}
