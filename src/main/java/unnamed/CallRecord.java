package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder for a call entry; only level can change after construction.
 */
public class CallRecord implements Serializable {
    private String title;
    private String subtitle;
    private String note;
    private int count;
    private int level;

    /**
     * Parameter order differs from field order: date comes between level and subtitle.
     */
    public CallRecord(String title, int count, int level, Date date, String subtitle, String note) {
        this.title = title;
        this.count = count;
        this.level = level;
        this.date = date;
        this.subtitle = subtitle;
        this.note = note;
    }

    private Date date;

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
