/*
 * Static JSON helpers that share one Gson instance to turn strings into objects or lists, and maps
 * into JSON text.
 */
package com.jallaza.dxapp.lib.helper;

import com.jallaza.dxapp.lib.net.BaseResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

//使用全局变量，减少gson的创建次数
public class GsonHelper {
    public static Gson gson = new Gson();

  
    public  static  <T> T jsonToObj(String json){
        Type        objectType = new TypeToken<T>(){}.getType();
        return      gson.fromJson(json, objectType);
    }
    public  static  <T> T jsonToObj(String json, Class<T> cls){
        return  gson.fromJson(json, cls);
    }
    public  static  String  mapToStr(Map    map){
        return   gson.toJson(map);
    }
    //模板的解决方案
    public  static  <T> T jsonToSpecialObj(String json){
        // Wrapping the input as a data field lets Gson parse it as a BaseResult, whose getData()
        // returns the inner value; for json [1,2] the parsed text is { "data" :[1,2]}.
        String data = "{ \"data\" :" + json + "}";
        Type        objectType = new TypeToken<BaseResult<T>>(){}.getType();
        return      gson.<BaseResult<T>>fromJson(data, objectType).getData();
    }
    public  static  <T> List<T>  jsonToList(String json, Class<T>   cls){
        // getParameterized builds the List-of-cls type at runtime, so Gson parses each element as
        // cls rather than as a generic map.
        Type        objectType = TypeToken.getParameterized(List.class, cls).getType();
        return      gson.fromJson(json, objectType);
    }
}
