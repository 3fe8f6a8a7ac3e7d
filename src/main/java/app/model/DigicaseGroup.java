package app.model;

import java.util.ArrayList;

/**
 * A group of plans, split into one-time and recurring ones.
 */
public final class DigicaseGroup {
    public String name;
    /**
     * HTML text.
     */
    public String description;
    public final ArrayList<Digicase> oneTimeDigicases = new ArrayList<>();
    public final ArrayList<Digicase> recurringDigicases = new ArrayList<>();
}
