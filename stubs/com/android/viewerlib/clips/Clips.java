// Stand-in for the e-paper reader library's clip (a cut-out of a page), which can't be had here: a
// Parcelable bean with the setters ClipParser fills and the getters ClipsAdapter reads (getDate is
// the created date, getPage the page number, getImageUrl the thumbnail).
package com.android.viewerlib.clips;

import android.os.Parcel;
import android.os.Parcelable;

public class Clips implements Parcelable {
    private String id, x0, y0, x1, y1, pageId, volumeId, titleId, titleType, key, deleted, created, isFeatured, featuredOn, pageNum, titleName, volumeName, thumbUrl, originalUrl, caption;

    public Clips() {
    }

    protected Clips(Parcel in) {
        id = in.readString();
        x0 = in.readString();
        y0 = in.readString();
        x1 = in.readString();
        y1 = in.readString();
        pageId = in.readString();
        volumeId = in.readString();
        titleId = in.readString();
        titleType = in.readString();
        key = in.readString();
        deleted = in.readString();
        created = in.readString();
        isFeatured = in.readString();
        featuredOn = in.readString();
        pageNum = in.readString();
        titleName = in.readString();
        volumeName = in.readString();
        thumbUrl = in.readString();
        originalUrl = in.readString();
        caption = in.readString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setX0(String x0) {
        this.x0 = x0;
    }

    public void setY0(String y0) {
        this.y0 = y0;
    }

    public void setX1(String x1) {
        this.x1 = x1;
    }

    public void setY1(String y1) {
        this.y1 = y1;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setFeaturedOn(String featuredOn) {
        this.featuredOn = featuredOn;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDate() {
        return created;
    }

    public String getPage() {
        return pageNum;
    }

    public String getImageUrl() {
        return thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(x0);
        dest.writeString(y0);
        dest.writeString(x1);
        dest.writeString(y1);
        dest.writeString(pageId);
        dest.writeString(volumeId);
        dest.writeString(titleId);
        dest.writeString(titleType);
        dest.writeString(key);
        dest.writeString(deleted);
        dest.writeString(created);
        dest.writeString(isFeatured);
        dest.writeString(featuredOn);
        dest.writeString(pageNum);
        dest.writeString(titleName);
        dest.writeString(volumeName);
        dest.writeString(thumbUrl);
        dest.writeString(originalUrl);
        dest.writeString(caption);
    }

    public static final Creator<Clips> CREATOR = new Creator<Clips>() {
        @Override
        public Clips createFromParcel(Parcel in) {
            return new Clips(in);
        }

        @Override
        public Clips[] newArray(int size) {
            return new Clips[size];
        }
    };
}
