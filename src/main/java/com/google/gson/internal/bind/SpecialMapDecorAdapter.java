/*
 * Serializes a SpecialMapDecor into a JSON object for Gson, with the factory supplying this
 * adapter only for that exact class. The write method walks the top-level keys and dispatches on
 * each value's runtime type. String values become JSON strings. A HashMap becomes a nested object
 * one level deep, and a JSONArray becomes an array of strings.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.SpecialMapDecor;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public final class SpecialMapDecorAdapter extends TypeAdapter<SpecialMapDecor> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<? super T> rawType = type.getRawType();
      // The raw type is compared by identity, so a subclass of SpecialMapDecor gets null here and
      // Gson goes on to other factories.
      if (rawType == SpecialMapDecor.class) {
        return (TypeAdapter<T>) new SpecialMapDecorAdapter();
      }
      return null; // this adapter only applies to SpecialMapDecor objects
    }
  };

  @Override
  public SpecialMapDecor read(JsonReader reader) throws IOException {
    return null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public synchronized void write(JsonWriter out, SpecialMapDecor value) throws IOException {
    // A null decor is written as JSON null rather than an empty object.
    if(null == value) {
      out.nullValue();
      return;
    }
    out.beginObject();
    Set<String> keys = value.keySet();
    Iterator<String> iterator = keys.iterator();
    String key;
    Object obj;
    // Each branch writes the key name itself, so a value that is not a String, HashMap or
    // JSONArray, null included, is dropped with no name and the object stays well formed.
    while(iterator.hasNext()) {
      key = iterator.next();
      obj = value.get(key);
      if(obj instanceof String) {
        out.name(key);
        out.value((String) obj);
      } else if(obj instanceof HashMap) {
        // Inside the nested map only String and JSONArray entries are written, so any deeper map
        // is dropped.
        out.name(key);
        Set<String> keys1 = ((HashMap<String,Object>)obj).keySet();
        Iterator<String> iterator1 = keys1.iterator();
        Object obj1;
        String key1;
        out.beginObject();
        while(iterator1.hasNext()) {
          key1 = iterator1.next();
          obj1 = ((HashMap<String,Object>)obj).get(key1);
          if(obj1 instanceof String) {
            out.name(key1);
            out.value((String)obj1);
          } else if(obj1 instanceof JSONArray) {
            out.name(key1);
            out.beginArray();
            JSONArray array = (JSONArray) obj1;
            // Elements are converted with optString, so mixed arrays come out as strings: for
            // example [1, true] is written as ["1","true"].
            for(int i=0;i<array.length();++i) {
              out.value(array.optString(i));
            }
            out.endArray();
          }
        }
        out.endObject();
      } else if(obj instanceof JSONArray) {
        out.name(key);
        out.beginArray();
        JSONArray jsonObject = (JSONArray) obj;
        for(int i=0;i<jsonObject.length();++i) {
          out.value(jsonObject.optString(i));
        }
        out.endArray();
      }
    }
    out.endObject();
  }
}
