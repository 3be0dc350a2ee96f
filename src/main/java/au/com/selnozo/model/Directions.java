package au.com.selnozo.model;

import java.io.Serializable;

/**
 * How to reach the centre by bus, shuttle and train, as HTML. Blank means none.
 */
public class Directions implements Serializable {
    private String bus;
    private String shuttle;
    private String train;

    public String getBus() {
        return bus;
    }

    public String getShuttle() {
        return shuttle;
    }

    public String getTrain() {
        return train;
    }
}
