package com.google.googlenav;

/**
 * One photo result: the title and the name and description shown under it, the url of its image,
 * and an optional alternative url that a gallery may use instead. altUrl stays null until
 * assigned.
 */
public class PhotoResult
{
    public final String title;
    public final String name;
    public final String description;
    public final String url;
    public String altUrl;

    public PhotoResult(String title, String name, String description, String url)
    {
        this.title = title;
        this.name = name;
        this.description = description;
        this.url = url;
    }
}
