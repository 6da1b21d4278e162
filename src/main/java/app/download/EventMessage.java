package app.download;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * EventBus message carrying a fresh or cached server response (a JSONArray, JSONObject or text)
 * to the screen named className; type tells which request of that screen it answers. The no-arg
 * and int forms carry no data (a bookmark list refresh, and its end with code 0).
 */
public final class EventMessage {
    private String className;
    private int type = -1;
    private Object data;

    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(String className, int type, JSONArray data) {
        this.className = className;
        this.type = type;
        this.data = data;
    }

    public EventMessage(String className, int type, JSONObject data) {
        this.className = className;
        this.type = type;
        this.data = data;
    }

    public EventMessage(String className, int type, String data) {
        this.className = className;
        this.type = type;
        this.data = data;
    }

    public String getClassName() {
        return className;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
