package com.createchance.network.bean.photoedittemplate;

/**
 * Holds the photo editor's templates last fetched from the server.
 */
public class PhotoEditTemplateManager {
    private static final PhotoEditTemplateManager INSTANCE = new PhotoEditTemplateManager();
    private volatile PhotoEditTemplateResp templates;

    public static PhotoEditTemplateManager getInstance() {
        return INSTANCE;
    }

    public void setTemplates(PhotoEditTemplateResp templates) {
        this.templates = templates;
    }
}
