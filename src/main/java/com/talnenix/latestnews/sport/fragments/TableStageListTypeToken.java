/*
 * Gson type token for parsing JSON into a List<TableStageModel>.
 */
package com.talnenix.latestnews.sport.fragments;

import com.google.gson.reflect.TypeToken;
import com.talnenix.latestnews.sport.model.TableStageModel;

import java.util.List;

class TableStageListTypeToken extends TypeToken<List<TableStageModel>> {
}
