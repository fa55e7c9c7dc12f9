/*
 * Holds one topic's image name, the only column that DatabaseAccess reads for topics.
 */
package torrorel.khawabnama.Models;

public class TopicsModel {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
