package unnamed;

/**
 * One entry of the background strip: a thumbnail drawable and the full-size drawable it stands for.
 */
public class BackgroundItem {

    private final int thumbnailId;
    private final int backgroundId;

    public BackgroundItem(int thumbnailId, int backgroundId) {
        this.thumbnailId = thumbnailId;
        this.backgroundId = backgroundId;
    }

    int getThumbnailId() {
        return thumbnailId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }
}
