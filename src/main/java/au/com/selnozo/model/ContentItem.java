package au.com.selnozo.model;

import java.io.Serializable;
import java.util.Date;

/**
 * What offers and news items or events have in common: a dated, favourable piece of centre
 * content. Copies of one item share the id of their content.
 */
public abstract class ContentItem implements Serializable, Favourable {
    private Content content;
    private String headline;
    private String description;
    private Images images;
    private Date startTime;
    private Date endTime;
    private Contact contact;
    private boolean favourited;

    public Content getContent() {
        return content;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * HTML.
     */
    public String getDescription() {
        return description;
    }

    public Images getImages() {
        return images;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Contact getContact() {
        return contact;
    }

    @Override
    public String getText() {
        return headline;
    }

    @Override
    public String getFavouriteId() {
        return content.getId();
    }

    @Override
    public Class<?> getFavouriteType() {
        return getClass();
    }

    @Override
    public boolean isFavourited() {
        return favourited;
    }

    @Override
    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }
}
