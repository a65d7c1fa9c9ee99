// Stand-in for the unserved gavin base library (gavin.util.JSONParser), written from its callers.
package gavin.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONParser {
    private static final Gson gson = new Gson();

    public static <T> List<T> listFromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
