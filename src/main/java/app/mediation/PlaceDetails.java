/*
 * Mutable, non-deprecated holder for a place's display data, content items and mediation options.
 * Each instance starts with its own empty extras bundle, and score is boxed so it may be null.
 */
package app.mediation;

import android.os.Bundle;

import java.util.List;

import app.ads.MediationConfig;
import app.formats.AdContent;

public class PlaceDetails {
    public Object payload;
    public boolean visible;
    public boolean enabled;
    public String summary;
    public String subtitle;
    public String imageUrl;
    public String address;
    public String website;
    public List<AdContent.Item> items;
    public MediationConfig mediationOptions;
    public String title;
    public Bundle extras = new Bundle();
    public Double score;
    public AdContent.Item primaryItem;
}
