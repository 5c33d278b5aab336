/*
 * Wraps one lazily created Gson instance to turn objects into JSON text and back; parse methods
 * return null on malformed JSON rather than throwing.
 */
package com.jalnoren.plugin.parentcenter.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Description:解析json的工具类
 */
object JsonHelper {

    private val gson: Gson by lazy { Gson() }

    fun toJson(src: Any): String = gson.toJson(src)

    fun toJson(src: Any, typeOfSrc: Type): String = gson.toJson(src, typeOfSrc)

    /**
     * A null JSONObject gives null; otherwise its text goes through the Class-based parse below.
     */
    fun <T> fromJson(json: org.json.JSONObject?, classOfT: Class<T>): T?
            = json?.run { json.toString().let { fromJson(it, classOfT) } }

    fun <T> fromJson(json: String, classOfT: Class<T>): T? {
        return try {
            gson.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    fun <T> fromJson(json: String, typeOfT: Type): T? {
        return try {
            gson.fromJson(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
