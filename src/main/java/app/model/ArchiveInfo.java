/*
 * Holds the archive's content-type counts unparsed, as raw JSON text.
 */
package app.model;

/**
 * The archive's available content types, kept as the JSON text of the count per type.
 */
public final class ArchiveInfo {
    public String availableTypes;
}
