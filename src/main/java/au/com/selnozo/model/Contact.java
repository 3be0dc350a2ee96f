/*
 * Holds the phone, email, website and social details of a centre, an offer, or a news item or
 * event. Each getter hands back the raw stored string, unchecked.
 */
package au.com.selnozo.model;

import java.io.Serializable;

/**
 * Contact details and social links. Any of them may be null or blank.
 */
public class Contact implements Serializable {
    private String phone;
    private String email;
    private String website;
    private String facebook;
    private String twitter;
    private String instagram;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }
}
