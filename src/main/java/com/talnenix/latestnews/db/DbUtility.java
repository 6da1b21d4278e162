/*
 * Converts a TblNews to a HashMap<String, String> and back, with one entry per copied field.
 * Numbers and flags go out through String.valueOf. On the way back they are read by toInt and
 * toBool, which turn null, empty or unparsable text into 0 or false instead of throwing. The poll
 * is carried as a Gson JSON string. Fields without a key, such as isofflinevisited, isbeforread
 * and isBeforLike, are not carried across a round trip. listType is set from the type argument
 * rather than from the map.
 */
package com.talnenix.latestnews.db;

import com.google.gson.Gson;
import com.talnenix.latestnews.poll.model.PollsModel;

import java.util.HashMap;

/**
 * Maps a news item to and from the string map the XML feeds give (XmlParser records). The keys
 * are the TblNews field names. A category that is null or empty keeps the item's own category.
 */
public final class DbUtility {

    /**
     * Only static helpers live here, so the constructor is private and never called.
     */
    private DbUtility() {
    }

    /**
     * Keeps null as null rather than the text "null". The primitive fields passed in box to
     * non-null values, so they always produce text such as "0".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Trims, then parses a decimal int. null and "" give 0 without parsing. Text that is not a
     * number gives 1 only for "true" in any case, and 0 otherwise. Examples: " 42 " gives 42,
     * "TRUE" gives 1, "false", "1.5" and " " all give 0.
     */
    private static int toInt(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(value.trim()) ? 1 : 0;
        }
    }

    /**
     * True only for "true" in any case or exactly "1" after trimming. "0", "yes" and null are
     * false. str(true) writes "true", so boolean fields written by SetTableNewsFromHashmap read
     * back unchanged.
     */
    private static boolean toBool(String value) {
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    public static HashMap<String, String> SetTableNewsFromHashmap(String category, TblNews news) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", str(news.id));
        // A non-empty category argument overrides the item's own. For example, a category of ""
        // with news.category 7 stores "7", while "12" stores "12".
        map.put("category", category == null || category.isEmpty() ? str(news.category) : category);
        map.put("categoryTitle", news.categoryTitle);
        map.put("title", news.title);
        map.put("body", news.body);
        map.put("url", news.url);
        map.put("thumb", news.thumb);
        map.put("publishDate", news.publishDate);
        map.put("publishDateFa", news.publishDateFa);
        map.put("publishTime", news.publishTime);
        map.put("resourceId", str(news.resourceId));
        map.put("resourceTitle", news.resourceTitle);
        map.put("resourceImage", news.resourceImage);
        map.put("profileId", news.profileId);
        map.put("profileImage", news.profileImage);
        map.put("name", news.name);
        map.put("commentCount", str(news.commentCount));
        map.put("likeCount", str(news.likeCount));
        map.put("visitCount", str(news.visitCount));
        // The is* flags are int fields, so they are written as digits such as "0" or "1" and read
        // back with toInt.
        map.put("isBreakingNews", str(news.isBreakingNews));
        map.put("isImportant", str(news.isImportant));
        map.put("isChosen", str(news.isChosen));
        map.put("isVocal", str(news.isVocal));
        map.put("isImageReport", str(news.isImageReport));
        // isVideoStream is a boolean, so it is written as "true" or "false" and must be read with
        // toBool; toInt would also map "true" to 1, but the field type differs.
        map.put("isVideoStream", str(news.isVideoStream));
        map.put("streamUrl", news.streamUrl);
        map.put("isbookmark", str(news.isbookmark));
        map.put("BookmarkDate", news.BookmarkDate);
        map.put("tileId", str(news.tileId));
        map.put("adLink", news.adLink);
        map.put("adPlacementId", news.adPlacementId);
        map.put("adHeight", str(news.adHeight));
        map.put("adJsIsOn", str(news.adJsIsOn));
        // Without a poll the key is left out entirely. SetNewsFromHashmap treats a missing key the
        // same as an empty one.
        if (news.poll != null) {
            map.put("poll", new Gson().toJson(news.poll));
        }
        return map;
    }

    /**
     * Builds the item from the map. type is the list type the item was loaded for. The poll passes
     * as its JSON; the banners do not pass through a map.
     */
    public static TblNews SetNewsFromHashmap(String category, HashMap<String, String> map, String type) {
        // Each field whose key is absent keeps its default: null for text, 0 for ints and false
        // for booleans.
        TblNews news = new TblNews();
        news.id = toInt(map.get("id"));
        // The category argument is also parsed with toInt, so a non-numeric category gives 0
        // rather than an error.
        news.category = category == null || category.isEmpty() ? toInt(map.get("category")) : toInt(category);
        news.categoryTitle = map.get("categoryTitle");
        news.title = map.get("title");
        news.body = map.get("body");
        news.url = map.get("url");
        news.thumb = map.get("thumb");
        news.publishDate = map.get("publishDate");
        news.publishDateFa = map.get("publishDateFa");
        news.publishTime = map.get("publishTime");
        news.resourceId = toInt(map.get("resourceId"));
        news.resourceTitle = map.get("resourceTitle");
        news.resourceImage = map.get("resourceImage");
        news.profileId = map.get("profileId");
        news.profileImage = map.get("profileImage");
        news.name = map.get("name");
        news.commentCount = toInt(map.get("commentCount"));
        news.likeCount = toInt(map.get("likeCount"));
        news.visitCount = toInt(map.get("visitCount"));
        news.isBreakingNews = toInt(map.get("isBreakingNews"));
        news.isImportant = toInt(map.get("isImportant"));
        news.isChosen = toInt(map.get("isChosen"));
        news.isVocal = toInt(map.get("isVocal"));
        news.isImageReport = toInt(map.get("isImageReport"));
        // Read with toBool because it was written as "true" or "false".
        news.isVideoStream = toBool(map.get("isVideoStream"));
        news.streamUrl = map.get("streamUrl");
        news.isbookmark = toInt(map.get("isbookmark"));
        news.BookmarkDate = map.get("BookmarkDate");
        news.tileId = toInt(map.get("tileId"));
        news.adLink = map.get("adLink");
        news.adPlacementId = map.get("adPlacementId");
        news.adHeight = toInt(map.get("adHeight"));
        // adJsIsOn is a boolean, like isVideoStream, so toBool is needed here too.
        news.adJsIsOn = toBool(map.get("adJsIsOn"));
        // A missing or empty poll leaves news.poll null. Text that is not valid JSON for
        // PollsModel.Poll makes Gson throw out of this method.
        if (map.get("poll") != null && !map.get("poll").isEmpty()) {
            news.poll = new Gson().fromJson(map.get("poll"), PollsModel.Poll.class);
        }
        // type goes through toInt, so null or non-numeric text gives listType 0.
        news.listType = toInt(type);
        return news;
    }
}
