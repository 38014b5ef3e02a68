package example.ricktextview.view.richtext;

/**
 * A #topic in a RichEditText. Its name is stored as typed, e.g. "cat", "#cat" or "#cat ".
 */
public class TopicModel {
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * The name without the leading "#" and surrounding spaces, e.g. "#cat " gives "cat".
     */
    public String getTopicOnlyName() {
        String name = topicName == null ? "" : topicName.trim();
        return name.startsWith("#") ? name.substring(1).trim() : name;
    }
}
