package app.download;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/** Gson type of NewsUtils.parseListJson: a list of records. */
final class NewsListTypeToken extends TypeToken<List<HashMap<String, String>>> {
}
