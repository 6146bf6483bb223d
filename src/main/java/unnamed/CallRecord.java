package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder for a call entry; only callCount can change after construction.
 */
public class CallRecord implements Serializable {
    private String name;
    private String number;
    private String duration;
    private int type;
    private int callCount;

    /**
     * Parameter order differs from field order: date comes between callCount and number.
     */
    public CallRecord(String name, int type, int callCount, Date date, String number, String duration) {
        this.name = name;
        this.type = type;
        this.callCount = callCount;
        this.date = date;
        this.number = number;
        this.duration = duration;
    }

    private Date date;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public int getCallCount() {
        return callCount;
    }

    public String getNumber() {
        return number;
    }
}
