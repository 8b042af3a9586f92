package app.navigation;

import j.a.a.g.c_2;

/**
 * Screen command carrying a key, an optional request code and a payload.
 */
public class NamedScreen implements c_2 {

    /**
     * May be null; backToRoot then uses the navigator's own container id.
     */
    private Integer requestCode;
    private String name;
    private Object data;

    public NamedScreen(String name, Integer requestCode, Object data) {
        this.name = name;
        this.requestCode = requestCode;
        this.data = data;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
