package app.download;

import com.google.gson.reflect.TypeToken;

import model.JsonPayload;

/** Gson type of NewsUtils.parseTypedJson. */
final class PayloadTypeToken extends TypeToken<JsonPayload> {
}
