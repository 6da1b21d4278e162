package com.talnenix.latestnews.sport.fragments;

import com.google.gson.reflect.TypeToken;
import com.talnenix.latestnews.sport.model.TableStandingModel;

import java.util.List;

/**
 * Gson type of the standings answer: a list of groups.
 */
class TableStandingListTypeToken extends TypeToken<List<TableStandingModel>> {
    TableStandingListTypeToken() {
    }
}
