package au.com.selnozo.model;

import java.io.Serializable;

/**
 * The server's content record behind an offer or a news item or event; its id matches copies of
 * the same item.
 */
public class Content implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
