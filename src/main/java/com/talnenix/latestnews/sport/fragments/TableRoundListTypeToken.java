/*
 * Gson type token for parsing JSON into a List<TableRoundModel>.
 */
package com.talnenix.latestnews.sport.fragments;

import com.google.gson.reflect.TypeToken;
import com.talnenix.latestnews.sport.model.TableRoundModel;

import java.util.List;

class TableRoundListTypeToken extends TypeToken<List<TableRoundModel>> {
}
