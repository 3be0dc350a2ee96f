package au.com.selnozo.util;

import au.com.selnozo.model.ContentItem;

import java.util.Comparator;

/**
 * Orders offers or news items and events by start time, earliest first; those without one go last.
 */
public class StartDateComparator implements Comparator<ContentItem> {
    @Override
    public int compare(ContentItem first, ContentItem second) {
        if (first.getStartTime() == null || second.getStartTime() == null) {
            return Boolean.compare(first.getStartTime() == null, second.getStartTime() == null);
        }
        return first.getStartTime().compareTo(second.getStartTime());
    }
}
