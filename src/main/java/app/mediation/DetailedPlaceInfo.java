/*
 * Deprecated request options extended with a place's rating, link, name, phone, category,
 * description and content items.
 */
package app.mediation;

import java.util.List;

import app.formats.AdContent;

@Deprecated
public class DetailedPlaceInfo extends AdRequestOptions {
    public double rating;
    public String url;
    public String name;
    public String phone;
    public String category;
    public List<AdContent.Item> items;
    public String description;
    public AdContent.Item primaryItem;
}
