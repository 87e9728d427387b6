/*
 * Deprecated request options carrying a place's link, name, category, description and content
 * items, without rating or phone.
 */
package app.mediation;

import java.util.List;

import app.formats.AdContent;

@Deprecated
public class PlaceInfo extends AdRequestOptions {
    public String url;
    public String name;
    public String category;
    public List<AdContent.Item> items;
    public String description;
    public AdContent.Item primaryItem;
}
