/*
 * Captures the generic type List<String> so Gson can read JSON into it.
 */
package com.garnevik.activity

import com.google.gson.reflect.TypeToken

class HistoryTagTypeToken : TypeToken<List<String>>()
