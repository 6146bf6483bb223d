package unnamed;

/**
 * Options of the swipe lists (BaseListAdapter).
 */
public class ListOptions {

    /**
     * Single keeps at most one row open at a time; Multiple lets several rows stay open.
     */
    public enum SelectionMode {
        Single, Multiple
    }
}
