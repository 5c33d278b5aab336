/*
 * A trade record entry: a name with optional nested children. A custom Gson TypeAdapter lets
 * either a bare string or a {name, list} object deserialize into this type, while writing always
 * produces the object form and recurses into the children.
 */
package com.ralbetec.jalnoren.eshop.page.record.bean

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 一条交易记录：商品名与其下的子项。
 * JSON 中可以是商品名字符串（ShopManager 传入的 Map<String, List<String>>），也可以是 {name, list} 对象。
 */
@JsonAdapter(GoodsOrderBean.Adapter::class)
class GoodsOrderBean(val name: String, val list: MutableList<GoodsOrderBean>?) {

    class Adapter : TypeAdapter<GoodsOrderBean>() {
        override fun write(out: JsonWriter, value: GoodsOrderBean?) {
            if (value == null) {
                out.nullValue()
                return
            }
            // The "list" key is omitted when the list is null, so a string-born entry written and
            // read back keeps a null list.
            out.beginObject().name("name").value(value.name)
            value.list?.let { list ->
                out.name("list").beginArray()
                list.forEach { write(out, it) }
                out.endArray()
            }
            out.endObject()
        }

        override fun read(reader: JsonReader): GoodsOrderBean? {
            // Tokens other than null and an object start go to nextString, which Gson accepts for
            // strings and numbers; for example, 42 becomes name "42". Any other token throws.
            when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    return null
                }
                JsonToken.BEGIN_OBJECT -> {
                    // An object without a "name" key gets an empty name.
                    var name = ""
                    var list: MutableList<GoodsOrderBean>? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "name" -> name = reader.nextString()
                            "list" -> {
                                list = ArrayList()
                                reader.beginArray()
                                // Each child is read recursively, so children may be strings or
                                // objects; JSON nulls inside the array are dropped.
                                while (reader.hasNext()) read(reader)?.let { list.add(it) }
                                reader.endArray()
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    return GoodsOrderBean(name, list)
                }
                else -> return GoodsOrderBean(reader.nextString(), null)
            }
        }
    }
}
