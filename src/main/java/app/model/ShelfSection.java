package app.model;

import java.util.ArrayList;

/**
 * One title on the shelf with the first of its purchased volumes.
 */
public final class ShelfSection {
    public String title, titleId, titleName, titleType;
    public String fromDate, tillDate;
    public ArrayList<ShelfVolume> volumes = new ArrayList<>();
    /**
     * Number of volumes of the title on the shelf, which may exceed volumes.size().
     */
    public int totalCount;
}
