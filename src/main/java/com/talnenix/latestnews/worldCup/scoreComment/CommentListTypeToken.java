/*
 * A Gson TypeToken that captures the generic type List<Player>, so a JSON array can be
 * deserialized into a typed list.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<Player>> {
    CommentListTypeToken() {
    }
}
