package com.obmedex.watch.cloudlibrary.entity;

/**
 * One banner of the product: its name, image url, the link it opens and whether it is active.
 * filePath is not sent by the server; it is set once the image has been saved on the phone.
 */
public class Banner {

    private String name;
    private String url;
    private String link;
    private boolean active;
    private String filePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
