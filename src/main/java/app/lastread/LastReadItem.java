/*
 * Plain holder for one last-read entry: public fields are set directly by whoever builds the list,
 * and the getters return them unchanged.
 */
package app.lastread;

import java.util.Date;

/**
 * An issue opened in the reader, as the last-read list shows it.
 */
public final class LastReadItem {
    /**
     * Ids are kept as text, as given; nothing here parses or checks them.
     */
    public String idString, brinetraId, title, coverUrl;
    /**
     * "pdf" or "epub".
     */
    public String format;
    public Date lastReadDate;
    public int totalPages, downloadedPages;

    public String getIdString() {
        return idString;
    }

    public String getBrinetraId() {
        return brinetraId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFormat() {
        return format;
    }

    public Date getLastReadDate() {
        return lastReadDate;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getDownloadedPages() {
        return downloadedPages;
    }
}
